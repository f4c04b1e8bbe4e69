/*
 * Runnable that needs no target object. typeId 0 calls refresh on the MeetingDetailActivity held
 * in its static INSTANCE field, so that field must be set when it runs. Any other value calls the
 * static renderTranscript.
 */
package com.lantevan.aiot.hyper.activity;

/**
 * typeId 0 refreshes meeting detail, and any other value redraws the transcript fragment.
 */
public final class SimpleRunnable implements Runnable {

    public final int typeId;

    public SimpleRunnable(int typeId) {
        this.typeId = typeId;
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
