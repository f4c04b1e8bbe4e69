/*
 * Shows the meeting summary's outline data as a schema view in a WebView and forwards captured PNG
 * images to the share layout. The page loaded into the WebView reports readiness through the
 * "Android" JavaScript object with code 1. Only after that do renderSchema and capture inject
 * script, posted to the activity's UI thread as a SchemaFragmentRunnable. The static INSTANCE is
 * set in onCreate and cleared in onDestroy so the summary and share code can reach the live
 * fragment.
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
public class MeetingDetailSchemaFragment extends Fragment {

    public static MeetingDetailSchemaFragment INSTANCE = null;
    private static View rootView;

    private BrowserService browserService;
    /**
     * False on every new instance until the page sends code 1. It gates renderSchema and capture
     * but not renderLoading.
     */
    private boolean ready = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_meeting_record_schema, container, false);

        WebView webView = rootView.findViewById(R.id.fragment_meeting_record_schema_web_view);
        browserService = new BrowserService();
        browserService.initWebView(webView, BrowserService.JS_CODE_INJECT);

        // Registered before loadUrl so the page's script can call sendMessage and capturePNG on
        // the Android object.
        webView.addJavascriptInterface(this, "Android");

        webView.loadUrl(Helper.GetMeetingPreviewPage());

        // On a fresh instance this is skipped because ready is false. The schema is drawn when the
        // page's ready message calls renderSchema.
        renderSchema();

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

    public void renderSchema() {
        // Kind 1 selects the schema render in SchemaFragmentRunnable. This method is called both
        // from sendMessage and from MeetingDetailSummaryFragment.render, so either can trigger it
        // once the other condition holds.
        if (MeetingDetailActivity.MEETING_SUMMARY != null && ready)
            MeetingDetailActivity.INSTANCE.runOnUiThread(new SchemaFragmentRunnable(this, 1));
    }

    public void renderLoading() {
        // Kind 0 selects loading, and it is posted without checking ready or the summary.
        MeetingDetailActivity.INSTANCE.runOnUiThread(new SchemaFragmentRunnable(this, 0));
    }

    public void capture() {
        if (MeetingDetailActivity.MEETING_SUMMARY != null  && ready)
            MeetingDetailActivity.INSTANCE.runOnUiThread(new SchemaFragmentRunnable(this, 2));
    }

    /**
     * WebView runs this off the UI thread, so the render it triggers is posted to the UI thread.
     */
    @JavascriptInterface
    public void sendMessage(int code) {
        if (code == 1) {
            ready = true;
            renderSchema();
        }
    }

    @JavascriptInterface
    public void capturePNG(String base64) {
        MeetingDetailShareFragment fragment = MeetingDetailShareFragment.INSTANCE;
        if (fragment != null)
            fragment.shareFile(base64);
    }

    private void doRenderSchema() {
        // Double encoding turns the outline object into a JSON string literal that replaces the
        // backtick-wrapped `%s` placeholder. For example, an object with a = 1 becomes
        // "{\"a\":1}".
        browserService.injectJavascript(BrowserService.JS_CODE_SCHEMA.replace("`%s`", new Gson().toJson(new Gson().toJson(MeetingDetailActivity.MEETING_SUMMARY.outlineData))));
    }

    private void doRenderLoading() {
        browserService.injectJavascript(BrowserService.JS_CODE_LOADING);
    }

    private void doCapture() {
        browserService.injectJavascript(BrowserService.JS_CODE_CAPTURE);
    }

    // Entry points used by SchemaFragmentRunnable on the UI thread
    public static void invokeCapture(MeetingDetailSchemaFragment fragment) {
        fragment.doCapture();
    }

    public static void invokeRenderSchema(MeetingDetailSchemaFragment fragment) {
        fragment.doRenderSchema();
    }

    public static void invokeRenderLoading(MeetingDetailSchemaFragment fragment) {
        fragment.doRenderLoading();
    }
}
