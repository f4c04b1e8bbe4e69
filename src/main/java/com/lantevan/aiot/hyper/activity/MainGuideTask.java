package com.lantevan.aiot.hyper.activity;

import com.lantevan.aiot.hyper.ui.dialog.Main.MainGuideDialog;

import java.util.Timer;
import java.util.TimerTask;

// 在主线程中显示新手引导弹框
class MainGuideTask extends TimerTask {
    /**
     * The guide task needs the activity to post back to its UI thread, and its one-shot timer to
     * end that timer's thread once it has run.
     */
    final MainActivity activity;
    final Timer timer;

    public MainGuideTask(MainActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        MainGuideDialog dialog = new MainGuideDialog();
        // TimerTask runs on the Timer's own thread, so the dialog is shown through the UI thread.
        this.activity.runOnUiThread(() -> dialog.toggle(true));
        this.timer.cancel();
    }
}
