package com.lantevan.aiot.hyper.ui.dialog.MeetingDetail;

import java.util.TimerTask;

/**
 * Runs the hide of one of three dialogs on the UI thread: the task is the TimerTask that the
 * dialog's toggle(false) schedules (mode 0 audio speed, 1 more, any other summary template), and
 * its run hides that dialog's root view.
 */
public final class MeetingDetailTimerTaskRunner implements Runnable {
    public final int mode;
    public final TimerTask task;

    public MeetingDetailTimerTaskRunner(TimerTask task, int mode) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.run();
    }
}
