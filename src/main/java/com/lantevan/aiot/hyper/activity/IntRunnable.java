/*
 * Runnable that hands value to an activity chosen by id. 0 casts target to
 * SettingsDeviceManagementActivity for its unbind result, and any other id casts it to
 * MeetingDetailActivity for its recording countdown, so a mismatched target throws
 * ClassCastException.
 */
package com.lantevan.aiot.hyper.activity;

public final class IntRunnable implements Runnable {
    public final int id;
    public final Object target;
    public final int value;

    public IntRunnable(int value, int id, Object target) {
        this.id = id;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                ((SettingsDeviceManagementActivity) this.target).handleUnbindResult(this.value);
                break;
            default:
                ((MeetingDetailActivity) this.target).recordingCountdown(this.value);
                break;
        }
    }
}
