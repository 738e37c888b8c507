/*
 * Adds nothing to WXCallbackActivity; all behavior is inherited from that Umeng class.
 */
package com.solvatra.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
