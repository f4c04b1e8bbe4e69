/*
 * Drives the in-app update flow on one overlay view inside the activity layout. Check fetches the
 * latest build info, compares its build number with the installed versionCode on the UI thread,
 * and shows the overlay only when the remote number is higher. The update button starts
 * AppDownloadTask on a new thread. downloadApp runs a Downloader and, on success, enables the
 * install button, which hands the APK to the system installer. All state is static: Check sets the
 * activity and ShowDialog sets the root view, and every later step reads them, so those two must
 * run first.
 */
package com.lantevan.aiot.hyper.service.Version;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.bean.PgyerApp;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.Http;

@SuppressLint("StaticFieldLeak")
public class VersionUpdate {
    /**
     * Held statically, which is why StaticFieldLeak is suppressed. Every UI step posts to or reads
     * from it.
     */
    private static Activity ACTIVITY;
    private static View ROOT_VIEW;
    /**
     * Set only by downloadApp. onCancelClick skips it while no download has started.
     */
    private static Downloader DOWNLOADER;
    /**
     * Blocks overlapping checks: set before the request and cleared first thing in the callback,
     * whether or not build info came back.
     */
    private static boolean UPDATE_CHECKING = false;

    public static void Check(Activity ctx, boolean checkLatestVersionTips) {
        if (UPDATE_CHECKING) return;

        // Reads the installed version from MainActivity.INSTANCE rather than from ctx. Without
        // package info nothing happens and the flag stays clear.
        PackageInfo packageInfo = Helper.GetPackageInfo(MainActivity.INSTANCE);
        if (packageInfo == null) return;

        ACTIVITY = ctx;
        UPDATE_CHECKING = true;

        Http.GetAppInfo(new Http.GetAppInfoCallback() {
            @Override
            public void run(PgyerApp pgyerApp) {
                UPDATE_CHECKING = false;

                if (pgyerApp == null) return;

                // The comparison and ShowDialog touch views, so they are posted to the UI thread.
                ACTIVITY.runOnUiThread(() -> {
                    // buildVersionNo arrives as a string, and a non-numeric value throws
                    // NumberFormatException here. For example, installed 41 against remote 42
                    // opens the dialog. 42 against 42 only toasts, and only when
                    // checkLatestVersionTips is set.
                    int buildVersionNo = Integer.parseInt(pgyerApp.buildVersionNo);
                    if (packageInfo.versionCode >= buildVersionNo) {
                        if (checkLatestVersionTips) {
                            String toast = ACTIVITY.getText(R.string.latest_version).toString();
                            Helper.ToastText(ACTIVITY, toast);
                        }
                        return;
                    }
                    ShowDialog(pgyerApp);
                });
            }
        });
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility", "UseCompatLoadingForDrawables"})
    public static void ShowDialog(PgyerApp pgyerApp) {
        ROOT_VIEW = ACTIVITY.findViewById(R.id.layout_main_update);
        // Kind 0 consumes every touch, so taps do not reach views behind the overlay.
        ROOT_VIEW.setOnTouchListener(new ViewTouchDispatcher(0));
        ROOT_VIEW.setVisibility(View.VISIBLE);

        TextView version = ROOT_VIEW.findViewById(R.id.layout_main_update_title);
        version.setText(ACTIVITY.getText(R.string.version_update) + " " + pgyerApp.buildVersion);

        TextView description = ROOT_VIEW.findViewById(R.id.layout_main_update_description);
        // An empty description keeps its layout visibility. buildUpdateDescription must not be
        // null.
        if (!pgyerApp.buildUpdateDescription.isEmpty()) {
            description.setText(pgyerApp.buildUpdateDescription);
            description.setVisibility(View.VISIBLE);
        }

        final View downloading = ROOT_VIEW.findViewById(R.id.layout_main_update_downloading);
        final View progress = ROOT_VIEW.findViewById(R.id.layout_main_update_progress);
        final View install = ROOT_VIEW.findViewById(R.id.layout_main_update_install);
        final View update = ROOT_VIEW.findViewById(R.id.layout_main_update_update);
        // Resets the four sections to the pre-download state each time the dialog is shown.
        downloading.setVisibility(View.GONE);
        update.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        install.setVisibility(View.GONE);

        ROOT_VIEW.findViewById(R.id.layout_main_update_cancel).setOnClickListener(
                new ViewClickDispatcher(0));

        // Switches to the download layout and shows install greyed out with no click listener yet.
        // It then starts the download and draws the bar at zero.
        ROOT_VIEW.findViewById(R.id.layout_main_update_update).setOnClickListener(view -> {
            description.setVisibility(View.GONE);
            downloading.setVisibility(View.VISIBLE);
            update.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            install.setVisibility(View.VISIBLE);
            install.setBackground(ACTIVITY.getDrawable(R.drawable.background_button_gray3));

            VersionUpdate.Download(pgyerApp);
            VersionUpdate.UpdateProgress(0f);
        });
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public static void Download(PgyerApp pgyerApp) {
        Thread thread = new Thread(new AppDownloadTask(pgyerApp));
        thread.start();
    }

    /**
     * Always returns true, so the overlay swallows every touch.
     */
    public static boolean consumeTouch(View v, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Hides the overlay and, if a download exists, flags it to stop after its current chunk. The
     * partial file stays on disk for resuming.
     */
    public static void onCancelClick(View view) {
        ROOT_VIEW.setVisibility(View.GONE);
        if (DOWNLOADER != null) {
            DOWNLOADER.cancel();
        }
    }

    /**
     * Blocks on network I/O, so it runs off the UI thread. An empty path from failure or cancel
     * leaves install disabled; otherwise kind 0 enables install on the UI thread.
     */
    public static void downloadApp(PgyerApp pgyerApp) {
        DOWNLOADER = new Downloader(pgyerApp);
        String downloadedFilePath = DOWNLOADER.download();
        if (downloadedFilePath.isEmpty()) return;
        ACTIVITY.runOnUiThread(new UpdateTaskRunnable(downloadedFilePath, 0));
    }

    /**
     * Posted to the UI thread so the download thread can call it. The bar width is progress times
     * the root width minus 40dp. For example, a 1000px root with 40dp at 120px and progress 0.5
     * gives 440px. Before layout, the width is 0.
     */
    public static void UpdateProgress(float progress) {
        ACTIVITY.runOnUiThread(() -> {
            int rootWidth = ROOT_VIEW.getWidth();
            int margin = Helper.DPToPX(40);
            int width = (int) ((rootWidth - margin) * progress);
            View progressBar = ROOT_VIEW.findViewById(R.id.layout_main_update_progress_bar);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
            progressBar.setLayoutParams(layoutParams);
        });
    }

    /**
     * Runs on the UI thread through UpdateTaskRunnable kind 0. Install becomes clickable only
     * here, so earlier taps did nothing.
     */
    public static void showInstallButton(String filePath) {
        UpdateProgress(1);
        View install = ROOT_VIEW.findViewById(R.id.layout_main_update_install);
        install.setBackground(ACTIVITY.getDrawable(R.drawable.background_button_primary3));
        install.setOnClickListener(v -> onInstallClick(v, filePath));
    }

    public static void onInstallClick(View view, String filePath) {
        Install(filePath);
    }

    /**
     * Posts kind 1 so installApk runs on the UI thread.
     */
    public static void Install(String filePath) {
        ACTIVITY.runOnUiThread(new UpdateTaskRunnable(filePath, 1));
    }

    /**
     * Starts the system install for the APK path, then hides the overlay.
     */
    public static void installApk(String filePath) {
        AppUtils.installApp(filePath);
        ROOT_VIEW.setVisibility(View.GONE);
    }
}
