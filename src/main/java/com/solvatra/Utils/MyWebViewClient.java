/*
 * Intercepts every link the main page tries to follow and opens it in a new WebViewActivity
 * instead, passing the target as the "url" extra.
 */
package com.solvatra.Utils;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvatra.activity.MainActivity;
import com.solvatra.activity.WebViewActivity;

public class MyWebViewClient extends WebViewClient {
    private MainActivity activity;

    public MyWebViewClient(MainActivity context) {
        activity = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        // Returning true tells the WebView the load is handled, so the main page stays where it is
        // and only the new activity loads the link.
        return true;
    }
}
