/*
 * Exposes sign-in, sharing and image saving to the page's JavaScript. The sign-in and share calls
 * arrive off the UI thread, so they only post work to the activity's UI thread. There, the Umeng
 * calls report back through the listeners handed to the constructor. saveNetImage instead starts
 * its own thread for the download and posts only the result toast back to the UI thread.
 */
package com.solvatra.Utils;

import android.os.Environment;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solvatra.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** 网页通过 MyJsData 调用的接口；网页的调用不在 UI 线程，界面部分交给 activity 的 UI 线程 */
public class MyJsData {
    private UMShareAPI mShareAPI;
    private MainActivity activity;
    private UMAuthListener umAuthListener;
    private UMShareListener umShareListener;
    private IWXAPI msgApi;

    /**
     * login needs mShareAPI and umAuthListener, share needs umShareListener, and all three bridge
     * calls need activity; nothing here checks them for null.
     */
    public MyJsData(UMShareAPI mShareAPI, MainActivity activity, UMAuthListener umAuthListener,
                    UMShareListener umShareListener, IWXAPI msgApi) {
        this.mShareAPI = mShareAPI;
        this.activity = activity;
        this.umAuthListener = umAuthListener;
        this.umShareListener = umShareListener;
        this.msgApi = msgApi;
    }

    /** platform: WEIXIN 或 QQ */
    @JavascriptInterface
    public void login(final String platform) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // SHARE_MEDIA.valueOf throws IllegalArgumentException for a name outside the enum
                // and NullPointerException for null. Because it runs inside the posted Runnable,
                // that exception is thrown on the UI thread, not returned to the page.
                mShareAPI.doOauthVerify(activity, SHARE_MEDIA.valueOf(platform), umAuthListener);
            }
        });
    }

    @JavascriptInterface
    public void share(final String platform, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The platform name is resolved the same way as in login, so an unknown name fails
                // on the UI thread; the outcome reaches the page only through umShareListener.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.valueOf(platform)).withText(text)
                        .setCallback(umShareListener).share();
            }
        });
    }

    /** 下载图片，存到外部存储的 demoshop/ 下 */
    @JavascriptInterface
    public void saveNetImage(final String url) {
        // Each call gets a fresh thread, so blocking network and file I/O never runs on the
        // JavaScript bridge thread or the UI thread; several saves can run at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    File file = new File(Environment.getExternalStorageDirectory() + File.separator + "demoshop",
                            url.substring(url.lastIndexOf('/') + 1));
                    file.getParentFile().mkdirs();
                    // FileOutputStream replaces any earlier file with the same name, and
                    // try-with-resources closes both streams even when a read or write throws.
                    try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    message = "图片已保存到 " + file.getPath();
                } catch (Exception e) {
                    // Any failure, such as a malformed URL, an HTTP error reply or an unwritable
                    // folder, ends up here and produces one generic message.
                    message = "图片保存失败";
                }
                // message is assigned on two paths, so it is not effectively final; the inner
                // Runnable needs this final copy.
                final String text = message;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
