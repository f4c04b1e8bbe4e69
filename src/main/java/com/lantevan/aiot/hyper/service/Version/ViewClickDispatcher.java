/*
 * Maps an integer kind to one of four static click handlers across the app, so one listener class
 * can be set on views in several screens.
 */
package com.lantevan.aiot.hyper.service.Version;

import android.view.View;

import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.ui.fragment.BannerFragment;

// Routes clicks to one of several static handlers, chosen by kind.
public final class ViewClickDispatcher implements View.OnClickListener {
    public final int kind;

    public ViewClickDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 to 2 have their own branch. 3 and every other value, negatives included, reach
        // the banner login handler.
        switch (this.kind) {
            case 0 -> {
                VersionUpdate.onCancelClick(view);
            }
            case 1 -> {
                Helper.OpenBlueToothSettings();
            }
            case 2 -> {
                MainActivity.INSTANCE.finish();
            }
            default -> {
                BannerFragment.onLoginClick(view);
            }
        }
    }
}
