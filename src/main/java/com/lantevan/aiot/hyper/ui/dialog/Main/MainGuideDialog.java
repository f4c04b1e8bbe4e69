/*
 * Controls the first-run guide sheet, which slides in and blocks touches to whatever lies behind
 * it. Closing it with either button records in local storage that the guide was dismissed and
 * plays the slide-out. After 200 ms it hides the overlay and asks MainActivity to check Bluetooth
 * permission.
 */
package com.lantevan.aiot.hyper.ui.dialog.Main;

import android.annotation.SuppressLint;
import android.view.View;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.LocalStorage;

import java.util.Timer;
import java.util.TimerTask;

public class MainGuideDialog {
    private View rootView = null;
    private View contentView = null;

    @SuppressLint("ClickableViewAccessibility")
    public MainGuideDialog() {
        this.rootView = MainActivity.INSTANCE.findViewById(R.id.layout_main_guide);
        this.contentView = this.rootView.findViewById(R.id.dialog_slide_in_bottom_content);

        // Returning true consumes touches on the overlay so views underneath do not receive them.
        this.rootView.setOnTouchListener((view, event) -> true);

        this.rootView.findViewById(R.id.layout_main_guide_close).setOnClickListener(view -> toggle(false));
        this.rootView.findViewById(R.id.layout_main_guide_continue).setOnClickListener(view -> {
            toggle(false);
        });
    }

    public void toggle(boolean visible) {
        if (visible) {
            this.rootView.setVisibility(View.VISIBLE);
            Helper.ToggleViewWithAnimation(MainActivity.INSTANCE, this.contentView, R.anim.slide_in_bottom, true);
        } else {
            // Written on every close, before the animation, whichever button was used.
            LocalStorage.setBoolean("LOCAL_STORAGE_MAIN_GUIDE", true);
            Helper.ToggleViewWithAnimation(MainActivity.INSTANCE, this.contentView, R.anim.slide_out_bottom, false);

            // This one-shot timer delays the hide so the slide-out can play first.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // The permission check runs on the UI thread after the 200 ms delay, so it
                    // starts only once the guide is gone.
                    MainActivity.INSTANCE.runOnUiThread(() -> {
                        rootView.setVisibility(View.GONE);
                        MainActivity.INSTANCE.checkBlueToothPermission();
                    });
                }
            }, 200);
        }
    }
}
