package tasks;

import com.lantevan.aiot.hyper.bean.PgyerApp;
import com.lantevan.aiot.hyper.service.Version.VersionUpdate;

/**
 * Runs the app update download (kind 17) on its own thread.
 */
public final class DownloadTaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DownloadTaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        VersionUpdate.downloadApp((PgyerApp) this.target);
    }
}
