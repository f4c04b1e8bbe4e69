package com.lantevan.aiot.hyper.activity;

public final class IntRunnable implements Runnable {
    public final int id;
    public final Object target;
    public final int value;

    /**
     * The argument order differs from the field order: the first int is the value and the second
     * is the id.
     */
    public IntRunnable(int i, int i2, Object obj) {
        this.id = i2;
        this.target = obj;
        this.value = i;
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
