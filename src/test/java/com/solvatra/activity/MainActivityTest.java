/*
 * Robolectric tests that drive MainActivity through its WebView shadow, the MyJsData bridge object
 * and its buttons. They check the loaded URLs, the toasts and the files written. The Umeng stub
 * builds its sign-in account from umeng.<PLATFORM>.<key> system properties. Each test sets the
 * properties it needs, and signOut clears them afterwards.
 */
package com.solvatra.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import com.solvatra.R;
import com.solvatra.Utils.MyJsData;
import com.solvatra.WealthApp;
import com.solvatra.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ShadowWebView web;

    @Before
    public void start() {
        // setup() runs create, start and resume, so the WebView has loaded and the bridge is
        // registered before any test looks.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        web = shadowOf((WebView) activity.findViewById(R.id.activity_main_webView));
    }

    @After
    public void signOut() {
        // System properties are process-wide and outlive a test. Without this, an account set by
        // one test would let signInWithoutAccountFails or the QQ share in shareTellsResult
        // succeed.
        System.getProperties().stringPropertyNames().stream().filter(n -> n.startsWith("umeng."))
                .forEach(System::clearProperty);
    }

    private MyJsData bridge() {
        // Returns null if no object is registered under "MyJsData", which the first test checks.
        return (MyJsData) web.getJavascriptInterface("MyJsData");
    }

    private String demoshopFile(File dir, String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, "demoshop/" + name).toPath()), "UTF-8");
    }

    /**
     * Polls up to 200 times at 50 ms (about 10 seconds) for the download thread. Each round idles
     * the main looper so the toast Runnable posted by runOnUiThread can run. A timeout returns
     * silently and leaves the next assertions to fail.
     */
    private void awaitToasts(int count) throws InterruptedException {
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() < count; i++) {
            Thread.sleep(50);
            shadowOf(activity.getMainLooper()).idle();
        }
    }

    @Test
    public void opensShopAndLeavesOnSecondBack() {
        assertTrue(activity.getApplication() instanceof WealthApp);
        assertEquals("https://m.demoshop.example", web.getLastLoadedUrl());
        assertTrue(((WebView) activity.findViewById(R.id.activity_main_webView)).getSettings().getUserAgentString().endsWith("/android_app"));
        assertNotNull(bridge());

        // Both presses come immediately one after the other, well inside the three-second window
        // the toast mentions.
        activity.onBackPressed();
        assertEquals("3秒内再次点击返回，即可退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkOpensInAppBrowser() {
        // The view argument may be null because MyWebViewClient never reads it; only the started
        // Intent is checked.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(null, "http://m.demoshop.example/goods/1"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://m.demoshop.example/goods/1", started.getStringExtra("url"));
    }

    @Test
    public void qqSignInLoadsCallbackAndSavesProfile() throws IOException {
        // The stub hands these three keys to the auth listener as the account map.
        System.setProperty("umeng.QQ.openid", "OQ1");
        System.setProperty("umeng.QQ.screen_name", "小 明");
        System.setProperty("umeng.QQ.profile_image_url", "http://q.example/a.png");
        activity.findViewById(R.id.btn_login_qq).performClick();

        // The nickname "小 明" is percent-encoded as UTF-8 with the space as '+', and the avatar URL
        // has ':' and '/' encoded.
        String url = "https://m.demoshop.example/index.php/api/appqqlogin/callback/?phonefrom=android&openid=OQ1"
                + "&nickname=%E5%B0%8F+%E6%98%8E&face=http%3A%2F%2Fq.example%2Fa.png";
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals(url, demoshopFile(activity.getFilesDir(), "reLoadUrl.txt"));
        assertTrue(demoshopFile(activity.getFilesDir(), "userInfo.txt").contains("Key = screen_name, Value = 小 明\r\n"));
        // The progress dialog shown during sign-in must be dismissed once the answer arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signInWithoutAccountFails() {
        // No umeng.QQ.* property is set, so the stub calls onError at once.
        activity.findViewById(R.id.btn_login_qq).performClick();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("https://m.demoshop.example", web.getLastLoadedUrl());
    }

    @Test
    public void weChatSignInFromPageAndButton() {
        System.setProperty("umeng.WEIXIN.openid", "W1");
        System.setProperty("umeng.WEIXIN.nickname", "n");
        System.setProperty("umeng.WEIXIN.headimgurl", "h");
        String url = "https://m.demoshop.example/index.php/api/appwxlogin/callback/?phonefrom=android&openid=W1&nickname=n&face=h";
        bridge().login("WEIXIN");
        // Runs anything the bridge call posted to the main looper before the URL is checked.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(url, web.getLastLoadedUrl());
        // Changing openid shows that the button asks for the account again rather than reusing the
        // first sign-in.
        System.setProperty("umeng.WEIXIN.openid", "W2");
        activity.findViewById(R.id.btn_login_wx).performClick();
        assertEquals(url.replace("W1", "W2"), web.getLastLoadedUrl());
    }

    @Test
    public void shareTellsResult() {
        // QQ has no account properties here, so the share fails, while WEIXIN below has one and
        // succeeds.
        bridge().share("QQ", "hi");
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("QQ 分享失败", ShadowToast.getTextOfLatestToast());
        System.setProperty("umeng.WEIXIN.openid", "W1");
        bridge().share("WEIXIN", "hi");
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("WEIXIN 分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savesNetImageOrToastsFailure() throws Exception {
        // Port 0 lets the system pick a free port on loopback; the handler answers every path
        // under /pic/ with the three bytes "JPG".
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic/", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write("JPG".getBytes());
            exchange.close();
        });
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            bridge().saveNetImage(host + "/pic/1771.jpg");
            awaitToasts(1);
            assertEquals("JPG", demoshopFile(Environment.getExternalStorageDirectory(), "1771.jpg"));
            assertTrue(ShadowToast.getTextOfLatestToast().endsWith("demoshop/1771.jpg"));
            // No context matches /missing.jpg, so the server replies 404, openStream throws and
            // the failure toast is the second one shown.
            bridge().saveNetImage(host + "/missing.jpg");
            awaitToasts(2);
            assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void weChatAnswerReachesEntryActivity() throws Exception {
        // WeChat can only deliver its answer to an exported activity; the activity then finishes
        // right after setup.
        assertTrue(activity.getPackageManager().getActivityInfo(new ComponentName(activity, WXEntryActivity.class), 0).exported);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
