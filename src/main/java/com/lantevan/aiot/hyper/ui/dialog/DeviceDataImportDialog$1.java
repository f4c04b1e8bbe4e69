package com.lantevan.aiot.hyper.ui.dialog;

import com.lantevan.aiot.hyper.activity.DeviceDataActivity;

import java.util.TimerTask;

/**
 * Timer task that hides the import sheet's root after the slide-out delay.
 */
class DeviceDataImportDialog$1 extends TimerTask {
    final DeviceDataImportDialog this$0;

    public DeviceDataImportDialog$1(DeviceDataImportDialog dialog) {
        this.this$0 = dialog;
    }

    public static void invokeHideRootView(DeviceDataImportDialog$1 task) {
        task.hideRootView();
    }

    private void hideRootView() {
        // 8 is View.GONE.
        DeviceDataImportDialog.getRootView(this$0).setVisibility(8);
    }

    @Override
    public void run() {
        // Kind 0 of DialogTimerTaskRunnable brings the hide back onto the UI thread.
        DeviceDataActivity.INSTANCE.runOnUiThread(new DialogTimerTaskRunnable(this, 0));
    }
}
