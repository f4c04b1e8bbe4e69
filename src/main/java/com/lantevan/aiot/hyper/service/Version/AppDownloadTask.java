package com.lantevan.aiot.hyper.service.Version;

import com.lantevan.aiot.hyper.bean.PgyerApp;

/**
 * Runs the app update download (kind 17) on its own thread.
 */
public final class AppDownloadTask implements Runnable {
    public final PgyerApp app;
    public final int kind;

    public AppDownloadTask(PgyerApp app, int kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public void run() {
        VersionUpdate.downloadApp(this.app);
    }
}
