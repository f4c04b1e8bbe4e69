package com.lantevan.aiot.hyper.activity;

import android.view.View;
import android.widget.EditText;

import com.lantevan.aiot.hyper.bean.UserInfo;

/**
 * target and value are cast per id. id 0 expects a TabCollapseTask with a View, 1 an EditText with
 * a String, and any other a MainActivity with a UserInfo.
 */
public final class ObjectRunnable implements Runnable {
    public final int id;
    public final Object target;
    public final Object value;

    public ObjectRunnable(int id, Object target, Object value) {
        this.id = id;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                ((TabCollapseTask) this.target).resetTabView((View) this.value);
                break;
            case 1:
                ((EditText) this.target).setText((String) this.value);
                break;
            default:
                MainActivity.applyLoginSuccess((MainActivity) this.target, (UserInfo) this.value);
                break;
        }
    }
}
