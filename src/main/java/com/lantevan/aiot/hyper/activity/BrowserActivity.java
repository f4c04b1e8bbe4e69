/*
 * Shows a web page with a title bar; the page and title come from static fields that must be
 * filled before the screen starts.
 */
package com.lantevan.aiot.hyper.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.service.BrowserService;

/**
 * In-app browser: shows TITLE and loads URL (both set by Helper.OpenUrl before the start).
 */
public class BrowserActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both fields are read only once, in onCreate, so changing them does not affect a browser
     * screen that is already open.
     */
    public static String URL = "";
    public static String TITLE = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        TextView title = findViewById(R.id.browser_title);
        title.setText(TITLE);

        WebView webView = findViewById(R.id.browser_web_view);
        // The WebView is configured before loadUrl so that its settings already apply to the first
        // load.
        new BrowserService().initWebView(webView, "");
        webView.loadUrl(URL);

        findViewById(R.id.browser_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.browser_back) {
            finish();
        }
    }
}
