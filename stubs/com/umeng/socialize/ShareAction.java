/* Stand-in for Umeng's social SDK (share service): shares when the platform has an account (see UMShareAPI). */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Answers at once from umeng.* properties and ignores the text, whereas Umeng's ShareAction
     * opens the platform app instead.
     */
    public void share() {
        if (UMShareAPI.account(platform).isEmpty()) {
            listener.onError(platform, new IllegalStateException("no " + platform + " account"));
        } else {
            listener.onResult(platform);
        }
    }
}
