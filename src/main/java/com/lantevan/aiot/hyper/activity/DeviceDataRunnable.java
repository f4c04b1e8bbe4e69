package com.lantevan.aiot.hyper.activity;

/**
 * One Runnable class for two DeviceDataActivity actions: typeId 0 renders, and any other value
 * refreshes the downloaded list.
 */
public final class DeviceDataRunnable implements Runnable {

    public final int typeId;
    public final DeviceDataActivity owner;

    public DeviceDataRunnable(DeviceDataActivity activity, int typeId) {
        this.typeId = typeId;
        this.owner = activity;
    }

    @Override
    public final void run() {
        switch (this.typeId) {
            case 0:
                this.owner.render();
                break;
            default:
                DeviceDataActivity.refreshDownloaded(this.owner);
                break;
        }
    }
}
