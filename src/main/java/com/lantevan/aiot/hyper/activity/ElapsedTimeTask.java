package com.lantevan.aiot.hyper.activity;

import com.lantevan.aiot.hyper.service.Helper;

import java.util.TimerTask;

/**
 * Adds one second per run on the UI thread, then schedules the next run, so the count advances
 * once a second until cancelled.
 */
class ElapsedTimeTask extends TimerTask {

    final TranslateActivity activity;

    public ElapsedTimeTask(TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.runOnUiThread(this::tick);
    }

    void tick() {

        activity.setTime(activity.getTime() + 1);
        activity.getTimeTextView().setText(Helper.FormatTime(0, (long) activity.getTime() * 1000, false));
        activity.invokeRefreshTime();
    }
}
