/*
 * Shows the meeting summary's markdown in a WebView and fans render and loading calls out to the
 * mind map and schema fragments. It uses the same ready handshake as those fragments: sendMessage
 * with code 1 marks the page ready, after which renderMarkdown and capture inject script on the
 * activity's UI thread. render and renderLoading also call the other two fragments through their
 * INSTANCE when set, so one call refreshes all three views. capturePNG forwards the captured image
 * to the registered share layout.
 */
package com.lantevan.aiot.hyper.ui.fragment.MeetingDetail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MeetingDetailActivity;
import com.lantevan.aiot.hyper.service.BrowserService;
import com.lantevan.aiot.hyper.service.Helper;

@SuppressLint("StaticFieldLeak")
public class MeetingDetailSummaryFragment extends Fragment {

    public static MeetingDetailSummaryFragment INSTANCE = null;
    private static View rootView;

    private BrowserService browserService;
    /**
     * Stays false until the page sends code 1. It gates renderMarkdown and capture.
     */
    private boolean ready = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_meeting_record_summary, container, false);

        WebView webView = rootView.findViewById(R.id.fragment_meeting_record_summary_web_view);
        browserService = new BrowserService();
        browserService.initWebView(webView, BrowserService.JS_CODE_INJECT);

        // Registered before loadUrl so page script can call back into sendMessage and capturePNG.
        webView.addJavascriptInterface(this, "Android");

        webView.loadUrl(Helper.GetMeetingPreviewPage());

        // The markdown part is skipped on a new instance until ready, but the mind map and schema
        // fragments are still asked to render.
        render();

        return rootView;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        INSTANCE = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        INSTANCE = null;
    }

    public void renderMarkdown() {
        // Requires both a loaded summary and a ready page. Script injection is posted to the UI
        // thread because callers include the WebView callback thread.
        if (MeetingDetailActivity.MEETING_SUMMARY != null && ready)
            MeetingDetailActivity.INSTANCE.runOnUiThread(() -> doRenderMarkdown());
    }

    public void render() {
        renderMarkdown();

        // Each sibling applies its own summary and ready check, so calling it early is harmless.
        if (MeetingDetailMindFragment.INSTANCE != null)
            MeetingDetailMindFragment.INSTANCE.renderMindMap();

        if (MeetingDetailSchemaFragment.INSTANCE != null)
            MeetingDetailSchemaFragment.INSTANCE.renderSchema();
    }

    public void renderLoading() {
        // Loading is shown without checking ready or the summary, and it is pushed to both sibling
        // fragments as well.
        MeetingDetailActivity.INSTANCE.runOnUiThread(() -> doRenderLoading());

        if (MeetingDetailMindFragment.INSTANCE != null)
            MeetingDetailMindFragment.INSTANCE.renderLoading();

        if (MeetingDetailSchemaFragment.INSTANCE != null)
            MeetingDetailSchemaFragment.INSTANCE.renderLoading();
    }

    public void capture() {
        if (MeetingDetailActivity.MEETING_SUMMARY != null && ready)
            MeetingDetailActivity.INSTANCE.runOnUiThread(() -> doCapture());
    }

    @JavascriptInterface
    public void sendMessage(int code) {
        if (code == 1) {
            ready = true;
            // Only the markdown is redrawn here. The other fragments redraw on their own ready
            // messages.
            renderMarkdown();
        }
    }

    @JavascriptInterface
    public void capturePNG(String base64) {
        MeetingDetailShareFragment fragment = MeetingDetailShareFragment.INSTANCE;
        if (fragment != null)
            fragment.shareFile(base64);
    }

    private void doRenderMarkdown() {
        // The markdown string is JSON-encoded once, so the backtick-wrapped `%s` placeholder
        // becomes a quoted literal with escapes. For example, a, newline, b becomes "a\nb". The
        // sibling fragments encode twice because they start from an object.
        browserService.injectJavascript(BrowserService.JS_CODE_SUMMARY.replace("`%s`", new Gson().toJson(MeetingDetailActivity.MEETING_SUMMARY.markdownData)));
    }

    private void doRenderLoading() {
        browserService.injectJavascript(BrowserService.JS_CODE_LOADING);
    }

    private void doCapture() {
        browserService.injectJavascript(BrowserService.JS_CODE_CAPTURE);
    }
}
