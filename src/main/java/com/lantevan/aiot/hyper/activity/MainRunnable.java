/*
 * Runnable bound to one MainActivity. When run, it passes the owner to MainActivity's static home
 * device update for typeId 0, or to the settings render for any other typeId.
 */
package com.lantevan.aiot.hyper.activity;

public final class MainRunnable implements Runnable {

    public final int typeId;
    public final MainActivity owner;

    public MainRunnable(MainActivity mainActivity, int typeId) {
        this.typeId = typeId;
        this.owner = mainActivity;
    }

    @Override
    public final void run() {
        switch (this.typeId) {
            case 0:
                MainActivity.applyHomeUpdateDevice(this.owner);
                break;
            default:
                MainActivity.applySettingsRender(this.owner);
                break;
        }
    }
}
