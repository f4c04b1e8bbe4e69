package com.lantevan.aiot.hyper.service.Version;

import com.lantevan.aiot.hyper.bean.PgyerApp;

/**
 * Runs the app update download (kind 17) on its own thread.
 */
public final class AppDownloadTask implements Runnable {
    public final Object target;
    public final int kind;

    public AppDownloadTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        VersionUpdate.downloadApp((PgyerApp) this.target);
    }
}
