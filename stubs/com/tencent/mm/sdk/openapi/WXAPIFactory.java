/* Stand-in for WeChat's SDK (com.tencent.mm.sdk.openapi): registering an app id always succeeds. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Always true and ignores the app id, context and signature flag, unlike the
                // WeChat SDK, whose registerApp can return false.
                return true;
            }
        };
    }
}
