package com.lantevan.aiot.hyper.service.Version;

import com.lantevan.aiot.hyper.bean.PgyerApp;

/**
 * Runs the app update download on its own thread.
 */
public final class AppDownloadTask implements Runnable {
    public final PgyerApp app;

    public AppDownloadTask(PgyerApp app) {
        // The app to fetch is fixed here and passed as-is to VersionUpdate.downloadApp.
        this.app = app;
    }

    @Override
    public void run() {
        VersionUpdate.downloadApp(this.app);
    }
}
