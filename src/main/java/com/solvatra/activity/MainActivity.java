/*
 * Hosts the shop site in a WebView, lets native buttons start WeChat or QQ login through the Umeng
 * SDK, and hands the same Umeng listeners to a JavaScript bridge. A login shows a blocking
 * progress dialog and asks for authorization. On success it asks for the user profile, writes what
 * it received to files under the app's private directory, and loads the site's callback URL with
 * the user's id, name and picture. Every listener outcome dismisses the dialog.
 */
package com.solvatra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.bm.base.ToastTools;
import com.bm.base.widget.ProgressDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solvatra.R;
import com.solvatra.Utils.MyJsData;
import com.solvatra.Utils.MyWebViewClient;
import com.solvatra.Utils.Util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {
    /**
     * Set by the first back press and cleared by a timer 3000 ms later; a second press while it is
     * set leaves the activity.
     */
    private boolean back_pressed = false;

    private ProgressDialog progressDialog;

    private WebView webView;
    private IWXAPI msgApi;

    /**
     * Assigned in onCreate before any listener or the bridge can use it.
     */
    UMShareAPI mShareAPI = null;
    /**
     * Chooses the dump file name in umgetInfoListener; only umAuthListener sets it, and nothing
     * here clears it.
     */
    private boolean isGetInfo = false;
    /**
     * Share results only toast the outcome and close the dialog; a cancel shows no toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MainActivity.this, platform + " 分享成功", Toast.LENGTH_SHORT).show();
            dissmissDialog();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MainActivity.this, platform + " 分享失败", Toast.LENGTH_SHORT).show();
            dissmissDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dissmissDialog();
        }
    };

    /**
     * Receives the profile requested after a successful authorization; every outcome ends by
     * dismissing the progress dialog.
     */
    private UMAuthListener umgetInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "获取用户信息成功", Toast.LENGTH_SHORT).show();
            if (data != null){
                StringBuffer stringBuffer = new StringBuffer();
                // Each pair becomes a line like "Key = openid, Value = abc" ending in CRLF.
                for(Map.Entry<String,String> entry : data.entrySet()){
                    stringBuffer.append("Key = " + entry.getKey() + ", Value = " + entry.getValue()  + "\r\n");
                }

                // Because this listener is only used after umAuthListener sets isGetInfo, the dump
                // goes to userInfo.txt in the demoshop folder of the app's files directory.
                Util.saveText2File(stringBuffer.toString()
                        ,getFilesDir()+File.separator+"demoshop"
                        ,isGetInfo ? "userInfo.txt" : "demoshop.txt");

                String nickname = "";
                String openid = "";
                String sex = "";
                String headimgurl = "";
                // The two platforms report the same profile fields under different keys; any other
                // platform leaves all four empty, and a key missing from the map gives null.
                if (platform == SHARE_MEDIA.WEIXIN) {
                    nickname = data.get("nickname");
                    openid = data.get("openid");
                    sex = data.get("sex");
                    headimgurl = data.get("headimgurl");
                } else if (platform == SHARE_MEDIA.QQ) {
                    nickname = data.get("screen_name");
                    openid = data.get("openid");
                    sex = data.get("gender");
                    headimgurl = data.get("profile_image_url");
                }

                // Only WeChat and QQ have a callback; for any other platform the URL below starts
                // with "openid=" and has no host.
                String reLoadUrl = "";
                if (platform == SHARE_MEDIA.WEIXIN){
                    reLoadUrl = "https://m.demoshop.example/index.php/api/appwxlogin/callback/?phonefrom=android&";
                }else if(platform == SHARE_MEDIA.QQ){
                    reLoadUrl = "https://m.demoshop.example/index.php/api/appqqlogin/callback/?phonefrom=android&";
                }

                dissmissDialog();
                // Example: openid "a b" and nickname null give
                // ...openid=a+b&nickname=null&face=... after encodeParam.
                webView.loadUrl(reLoadUrl + "openid=" + encodeParam(openid) + "&nickname=" + encodeParam(nickname) +"&face=" + encodeParam(headimgurl));
                // The same URL is written to reLoadUrl.txt beside the profile dump.
                Util.saveText2File(reLoadUrl + "openid=" + encodeParam(openid) + "&nickname=" + encodeParam(nickname) +"&face=" + encodeParam(headimgurl)
                        ,getFilesDir()+File.separator+"demoshop"
                        ,"reLoadUrl.txt");
            }else{
                dissmissDialog();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "获取用户信息失败", Toast.LENGTH_SHORT).show();
            dissmissDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "获取用户信息取消", Toast.LENGTH_SHORT).show();
            dissmissDialog();
        }
    };

    /**
     * First step of login: on success it requests the profile with umgetInfoListener and leaves
     * the dialog open until that answer arrives; a null data map ends the login with no profile
     * request.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
            if (data != null){
                isGetInfo = true;
                mShareAPI.getPlatformInfo(MainActivity.this, platform, umgetInfoListener);
            }else{
                dissmissDialog();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
            dissmissDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_SHORT).show();
            dissmissDialog();
        }
    };

    // URL-encodes a query parameter value; null stays the literal "null" as in plain concatenation
    private static String encodeParam(String value) {
        if (value == null) {
            return "null";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch returning the raw value is not reached in
            // practice.
            return value;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mShareAPI = UMShareAPI.get(this);

        // The same app id is used to create and to register the WeChat API object, which is then
        // passed to the bridge below.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        msgApi.registerApp("YOUR_WX_APP_ID");

        webView = findViewById(R.id.activity_main_webView);
        webView.setScrollContainer(false);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        WebSettings webSettings = webView.getSettings();

        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //设置缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        //设置字体默认缩放大小
        webSettings.setDefaultFontSize(16);

        //该属性为设置是否允许webview使用content url访问内容
        webSettings.setAllowContentAccess(true);

        //是否允许访问文件，默认允许。
        webSettings.setAllowFileAccess(true);

        //该属性为设置是否开启应用缓存支持
        webSettings.setAppCacheEnabled(false);

        //数据库开启
        webSettings.setDatabaseEnabled(true);

        //是否显示缩放按钮，默认false。
        webSettings.setDisplayZoomControls(false);

        //该属性为设置是否启用对Dom Storage API的支持
        webSettings.setDomStorageEnabled(true);

        //设置可以支持javascript，开启JS支持
        webSettings.setJavaScriptEnabled(true);

        // Page script reaches this object as MyJsData; it holds the same Umeng API, listeners and
        // WeChat API that the native login buttons use.
        MyJsData myJsData = new MyJsData(mShareAPI, MainActivity.this, umAuthListener, umShareListener, msgApi);
        webView.addJavascriptInterface(myJsData, "MyJsData");

        webView.setWebChromeClient(new WebChromeClient());

        // Appending "/android_app" to the default agent string marks requests from this WebView
        // for the site.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "/android_app");

        webView.loadUrl("https://m.demoshop.example");
        webView.setWebViewClient(new MyWebViewClient(MainActivity.this));

        findViewById(R.id.btn_login_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLogin(SHARE_MEDIA.WEIXIN);
            }
        });

        findViewById(R.id.btn_login_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLogin(SHARE_MEDIA.QQ);
            }
        });

        getWealthApp().setWebView(webView);
    }
    @Override
    protected void onResume() {
        super.onResume();
        getIntent().getIntExtra("", -1);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so the SDK can complete the authorizations
        // started by onLogin and report them to the listeners.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Entry point for both login buttons: shows the dialog, then starts authorization; the chain
     * continues in umAuthListener.
     */
    public void onLogin(SHARE_MEDIA platform) {
        showDialog();
        mShareAPI.doOauthVerify(MainActivity.this, platform, umAuthListener);
    }

    /**
     * Created once and reused; the user can't cancel it, so only a listener callback closes it.
     */
    private void showDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, since several callbacks
     * may call it.
     */
    private void dissmissDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Example: presses at 0 s and 2 s exit; presses at 0 s and 4 s show the toast twice,
        // because the timer cleared the flag at 3 s.
        if (back_pressed == false) {
            ToastTools.show(getApplicationContext(), "3秒内再次点击返回，即可退出应用");
            back_pressed = true;
            // Each first press starts a new Timer whose thread resets the flag.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    back_pressed = false;
                }
            }, 3000);
        } else {
            super.onBackPressed();
        }
    }
}
