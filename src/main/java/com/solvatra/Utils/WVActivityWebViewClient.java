/*
 * Loads each tapped link in the same WebView and counts it through backStepsPlus so
 * WebViewActivity's back button can undo it. The finish button hides whenever a page finishes and
 * reappears when a load starts that no link tap began, such as going back.
 */
package com.solvatra.Utils;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.solvatra.activity.WebViewActivity;

public class WVActivityWebViewClient extends WebViewClient {
    private ImageButton finish;
    private WebViewActivity activity;
    /**
     * Set once a page finishes; a link tap clears it.
     */
    private boolean is_back = false;
    public WVActivityWebViewClient(WebViewActivity context, ImageButton finish) {
        activity = context;
        this.finish = finish;
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (is_back) {
            finish.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        is_back = false;
        view.loadUrl(url);
        activity.backStepsPlus();
        return true;
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        finish.setVisibility(View.GONE);
        is_back = true;
    }
}
