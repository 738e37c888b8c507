/* Stand-in for Umeng's social SDK: the activity WeChat answers to. It has nothing to hand on, so it closes. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Umeng's activity handles WeChat's reply; this one only closes.
        finish();
    }
}
