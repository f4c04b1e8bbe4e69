package com.lantevan.aiot.hyper.activity;

/**
 * kind 0 renders the meeting list; any other value also redraws an open detail screen.
 */
public final class MeetingRunnable implements Runnable {

    public final int kind;
    public final MeetingActivity owner;

    public MeetingRunnable(MeetingActivity activity, int kind) {
        this.kind = kind;
        this.owner = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.render();
                break;
            default:
                this.owner.renderWithDetail();
                break;
        }
    }
}
