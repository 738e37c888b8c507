/*
 * Application subclass that keeps the WebView handed to setWebView.
 */
package com.solvatra;

import android.app.Application;
import android.webkit.WebView;

public class WealthApp extends Application {
    private WebView webView;

    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}
