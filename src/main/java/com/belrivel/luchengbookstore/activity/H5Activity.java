/*
 * A single-screen web viewer whose whole content is one WebView built in code, not inflated from a
 * layout.
 */
package com.belrivel.luchengbookstore.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.belrivel.luchengbookstore.base.BaseActivity;

/**
 * Shows the page at the "url" extra.
 */
public class H5Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // Because setContentView gets the WebView itself, it is the only child of the content
        // frame, which is where the test finds it.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
