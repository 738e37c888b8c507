/*
 * Robolectric tests for WebViewActivity, which is started with the "url" extra. They check that
 * the back button first steps back through the links followed inside the page and then closes the
 * activity. They also check that the close button, or an empty url, finishes the activity at once.
 */
package com.solvatra.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.solvatra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private WebViewActivity open(String url) {
        // Builds the same Intent shape that MyWebViewClient sends, with the target under "url".
        Intent intent = new Intent().putExtra("url", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void backStepsThroughFollowedLinksThenCloses() {
        WebViewActivity activity = open("http://m.demoshop.example/a");
        WebView webView = activity.findViewById(R.id.activity_web_view_webView);
        ShadowWebView web = shadowOf(webView);
        assertEquals("http://m.demoshop.example/a", web.getLastLoadedUrl());
        // Links followed inside this activity load in its own WebView, so the last loaded URL
        // becomes /c.
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://m.demoshop.example/b");
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://m.demoshop.example/c");
        assertEquals("http://m.demoshop.example/c", web.getLastLoadedUrl());
        web.setCanGoBack(true);

        // With two links followed, the first two presses call goBack. The third press finds
        // nothing left and finishes, so the counts 2, then false, then true depend on this exact
        // order.
        activity.findViewById(R.id.activity_web_view_webView_back).performClick();
        activity.findViewById(R.id.activity_web_view_webView_back).performClick();
        assertEquals(2, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.activity_web_view_webView_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeButtonAndEmptyUrlClose() {
        WebViewActivity activity = open("http://m.demoshop.example/a");
        activity.findViewById(R.id.activity_web_view_webView_finish).performClick();
        assertTrue(activity.isFinishing());
        // An empty url closes the activity during setup, before any page loads.
        assertTrue(open("").isFinishing());
    }
}
