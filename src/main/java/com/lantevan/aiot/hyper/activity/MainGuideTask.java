package com.lantevan.aiot.hyper.activity;

import com.lantevan.aiot.hyper.ui.dialog.Main.MainGuideDialog;

import java.util.TimerTask;

// 在主线程中显示新手引导弹框
class MainGuideTask extends TimerTask {
    /**
     * The guide task only needs the activity to post back to its UI thread.
     */
    final MainActivity activity;

    public MainGuideTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainGuideDialog d = new MainGuideDialog();
        // TimerTask runs on the Timer's own thread, so the dialog is shown through the UI thread.
        this.activity.runOnUiThread(() -> d.toggle(true));
    }
}
