/*
 * Completes a hide of DeviceDataImportDialog. run fires on the Timer's thread after 200 ms and
 * posts a DialogTimerTaskRunnable of kind 0 to DeviceDataActivity's UI thread, where views may be
 * changed. hideRootView sets the dialog's root view GONE.
 */
package com.lantevan.aiot.hyper.ui.dialog;

import android.view.View;

import com.lantevan.aiot.hyper.activity.DeviceDataActivity;

import java.util.TimerTask;

class DeviceDataImportHideTask extends TimerTask {
    final DeviceDataImportDialog dialog;

    public DeviceDataImportHideTask(DeviceDataImportDialog dialog) {
        this.dialog = dialog;
    }

    public static void invokeHideRootView(DeviceDataImportHideTask task) {
        task.hideRootView();
    }

    private void hideRootView() {
        DeviceDataImportDialog.getRootView(dialog).setVisibility(View.GONE);
    }

    @Override
    public void run() {
        DeviceDataActivity.INSTANCE.runOnUiThread(new DialogTimerTaskRunnable(this, 0));
    }
}
