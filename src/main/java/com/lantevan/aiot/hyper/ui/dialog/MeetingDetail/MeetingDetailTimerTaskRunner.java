package com.lantevan.aiot.hyper.ui.dialog.MeetingDetail;

import java.util.TimerTask;

/**
 * Runs the hideRootView of one of three TimerTask subclasses, chosen by mode. Any mode other than
 * 0 or 1 falls to the summary template task, so the task's class must match the mode.
 */
public final class MeetingDetailTimerTaskRunner implements Runnable {
    public final int mode;
    public final TimerTask task;

    public MeetingDetailTimerTaskRunner(TimerTask timerTask, int i) {
        this.mode = i;
        this.task = timerTask;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MeetingDetailAudioSpeedDialog$1.hideRootView((MeetingDetailAudioSpeedDialog$1) this.task);
                return;
            case 1:
                MeetingDetailMoreDialog$1.hideRootView((MeetingDetailMoreDialog$1) this.task);
                return;
            default:
                MeetingDetailSummaryTemplateDialog$1.hideRootView((MeetingDetailSummaryTemplateDialog$1) this.task);
                return;
        }
    }
}
