/*
 * Advances the translation screen's seconds clock by one per tick on the UI thread and re-arms the
 * next tick; each second uses a new one-shot Timer.
 */
package com.lantevan.aiot.hyper.activity;

import com.lantevan.aiot.hyper.service.Helper;

import java.util.Timer;
import java.util.TimerTask;

class ElapsedTimeTask extends TimerTask {

    final TranslateActivity activity;
    final Timer timer;

    public ElapsedTimeTask(TranslateActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {

        activity.runOnUiThread(this::tick);
        // The task fires once, so its Timer is cancelled to end that Timer's thread; tick
        // schedules the next second on a new Timer through invokeRefreshTime.
        timer.cancel();
    }

    void tick() {

        // A tick of a timer that was cancelled or replaced meanwhile neither counts nor re-arms.
        if (activity.getTimer() != timer) {
            return;
        }

        activity.setTime(activity.getTime() + 1);
        activity.getTimeTextView().setText(Helper.FormatTime(0, (long) activity.getTime() * 1000, false));
        activity.invokeRefreshTime();
    }
}
