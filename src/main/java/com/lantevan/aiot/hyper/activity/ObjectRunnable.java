package com.lantevan.aiot.hyper.activity;

import android.view.View;

import com.lantevan.aiot.hyper.bean.UserInfo;

/**
 * target and value are cast per id. id 0 expects a View value, 1 a String, and any other a
 * MainActivity with a UserInfo.
 */
public final class ObjectRunnable implements Runnable {
    public final int id;
    public final Object target;
    public final Object value;

    public ObjectRunnable(int i, Object obj, Object obj2) {
        this.id = i;
        this.target = obj;
        this.value = obj2;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                MeetingDetailActivity$3.resetTabView((MeetingDetailActivity$3) this.target, (View) this.value);
                break;
            case 1:
                SettingsActivationActivity$2.applyActivationCode((SettingsActivationActivity$2) this.target, (String) this.value);
                break;
            default:
                MainActivity.runLoginSuccess((MainActivity) this.target, (UserInfo) this.value);
                break;
        }
    }
}
