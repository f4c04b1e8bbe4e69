/*
 * Sets up a WebView for a preview page and drives it through injected JavaScript. initWebView
 * enables JavaScript and re-injects a bridge script on each page start. The script saves the
 * page's control object when the page calls window.previewReady, and it exposes show and capture
 * functions that report back through an object named Android via sendMessage or capturePNG. The
 * JS_CODE_* strings are calls to those functions, and three of them are format templates whose
 * single %s sits inside a backtick template literal.
 */
package com.lantevan.aiot.hyper.service;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BrowserService {

    /**
     * 注入代码
     */
    public static String JS_CODE_INJECT = "" +
            "window.previewReady = function (pageControl) {\n" +
            "    window.meeting_jsbrige_pageControl = pageControl;\n" +
            "    Android.sendMessage(1);\n" +
            "}\n" +
            "\n" +
            "function showLoading() {\n" +
            "    let control = window.meeting_jsbrige_pageControl;\n" +
            "    if (control) {\n" +
            "        control.setPreview(control.PREVIEW_STATUS_LOADING);\n" +
            "    }\n" +
            "}\n" +
            "function showMarkDown(data) {\n" +
            "    let control = window.meeting_jsbrige_pageControl;\n" +
            "    if (control) {\n" +
            "        control.setPreview(control.PREVIEW_STATUS_MARKDOWN, data);\n" +
            "        Android.sendMessage(2);\n" +
            "    }\n" +
            "}\n" +
            "\n" +
            "function showMindMap(data) {\n" +
            "    let control = window.meeting_jsbrige_pageControl;\n" +
            "    if (control) {\n" +
            "        control.setPreview(control.PREVIEW_STATUS_MINDMAP, data);\n" +
            "        Android.sendMessage(3);\n" +
            "    }\n" +
            "}\n" +
            "\n" +
            "function showSchema(data) {\n" +
            "    let control = window.meeting_jsbrige_pageControl;\n" +
            "    if (control) {\n" +
            "        control.setPreview(control.PREVIEW_STATUS_SCHEMA, data);\n" +
            "        Android.sendMessage(4);\n" +
            "    }\n" +
            "}\n" +
            "\n" +
            "function capturePNG() {\n" +
            "    let control = window.meeting_jsbrige_pageControl;\n" +
            "    if (control) {\n" +
            "        control.capturePNG(function(dataURL) {\n" +
            "            Android.capturePNG(dataURL);\n" +
            "        });\n" +
            "    }\n" +
            "}\n";

    public static String JS_CODE_LOADING = "window.showLoading()";
    /**
     * Format template: the caller's text replaces %s and becomes the JavaScript template-literal
     * argument.
     */
    public static String JS_CODE_SUMMARY = "window.showMarkDown(`%s`)";
    public static String JS_CODE_MIND_MAP = "window.showMindMap(`%s`)";
    public static String JS_CODE_SCHEMA = "window.showSchema(`%s`)";
    public static String JS_CODE_CAPTURE = "window.capturePNG()";

    /**
     * Set by initWebView, which must run before injectJavascript.
     */
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(WebView webView, final String injectCode) {
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        //启用Js
        settings.setJavaScriptEnabled(true);
        //缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setWebViewClient(new WebViewClient() {
            // Injecting on every page start gives each navigation or reload the bridge again; an
            // empty injectCode skips injection, and a null one would throw.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 注入js端代码
                if (!injectCode.isEmpty()) injectJavascript(injectCode);
            }
        });
    }

    public void injectJavascript(String code) {
        String jsCode = "javascript:" + code;
        // The null callback discards whatever the script returns.
        webView.evaluateJavascript(jsCode, null);
    }

}
