/*
 * Subclasses WebViewActivity and overrides its lifecycle callbacks and page-finished handler, each
 * marked @JavascriptInterface, only to call the parent version. handOnPageFinished passes view,
 * url and isFirst straight through, so behavior matches WebViewActivity.
 */
package com.yq.activity;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class HigherWebViewActivity extends WebViewActivity {

    @Override
    @JavascriptInterface
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @JavascriptInterface
    protected void onResume() {
        super.onResume();
    }

    @Override
    @JavascriptInterface
    protected void onPause() {
        super.onPause();
    }

    @Override
    @JavascriptInterface
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @JavascriptInterface
    public void handOnPageFinished(WebView view, String url, boolean isFirst) {
        super.handOnPageFinished(view, url, isFirst);
    }
}
