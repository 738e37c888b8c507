/*
 * Shows the page whose address arrives in the "url" extra, in a WebView with a back button and a
 * finish button. The back button walks back one page per link tapped, as counted by
 * WVActivityWebViewClient through backStepsPlus, and closes the activity once none remain.
 */
package com.solvatra.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.solvatra.R;
import com.solvatra.Utils.WVActivityWebViewClient;

public class WebViewActivity extends BaseActivity {
    private ImageButton finish;
    private WebView webView;
    /**
     * Number of link taps not yet undone by the back button; never negative, since it is
     * decremented only while positive.
     */
    private int backSteps = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // finish() doesn't stop onCreate: the setup below still runs before the activity closes.
        if (getIntent().getStringExtra("url").isEmpty()) {
            finish();
        }

        findViewById(R.id.activity_web_view_webView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: after two link taps backSteps is 2; two presses go back twice, and the
                // third closes the activity.
                if (backSteps>0) {
                    webView.goBack();
                    backSteps--;
                }else{
                    finish();
                }
            }
        });

        // This button closes the activity at once; the client also shows and hides it as pages
        // load.
        finish = findViewById(R.id.activity_web_view_webView_finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.activity_web_view_webView);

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

        webView.setWebChromeClient(new WebChromeClient());

        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "/android_app");

        webView.loadUrl(getIntent().getStringExtra("url"));
        // The client needs this activity for backStepsPlus and the button for its visibility
        // changes.
        webView.setWebViewClient(new WVActivityWebViewClient(WebViewActivity.this, finish));
    }

    /**
     * Called by the WebView client once per link tap.
     */
    public void backStepsPlus(){
        backSteps++;
    }
}
