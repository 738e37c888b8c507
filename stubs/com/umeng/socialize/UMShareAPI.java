/*
 * Stand-in for Umeng's social SDK (a sign-in service, not rebuilt). It signs in the account that the
 * system properties umeng.<PLATFORM>.<key> give, e.g. umeng.QQ.openid, and answers at once.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /** The account's keys and values for the platform; empty when none is set. */
    static Map<String, String> account(SHARE_MEDIA platform) {
        String prefix = "umeng." + platform.name() + ".";
        Map<String, String> data = new HashMap<String, String>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(prefix)) {
                data.put(name.substring(prefix.length()), System.getProperty(name));
            }
        }
        return data;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // No authorization page is ever shown; unlike Umeng, the answer comes synchronously from
        // umeng.* properties before doOauthVerify returns.
        getPlatformInfo(activity, platform, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = account(platform);
        if (data.isEmpty()) {
            listener.onError(platform, 0, new IllegalStateException("no " + platform + " account"));
        } else {
            listener.onComplete(platform, 0, data);
        }
    }

    /**
     * Empty, whereas Umeng's onActivityResult passes the platform's reply on to the listeners.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
