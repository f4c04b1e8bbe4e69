package com.lantevan.aiot.hyper.activity;

/**
 * typeId 0 refreshes meeting detail, 1 resets the transcript fragment, and anything else refreshes
 * the transcript.
 */
public final class SimpleRunnable implements Runnable {

    public final int typeId;

    public SimpleRunnable(int i) {
        this.typeId = i;
    }

    @Override
    public final void run() {
        switch (this.typeId) {
            case 0:
                MeetingDetailActivity.INSTANCE.refresh();
                break;
            case 1:
                MeetingDetailActivity.renderTranscript();
                break;
            default:
                MeetingDetailActivity.renderTranscript();
                break;
        }
    }

}
