/*
 * Shows the sheet that asks the user to turn Bluetooth on, with the app name in its title. A tap
 * on the content area or on the close button dismisses it. The settings button dismisses it and
 * then opens the system Bluetooth settings. Hiding plays the slide-out and sets the overlay gone
 * 200 ms later.
 */
package com.lantevan.aiot.hyper.ui.dialog.Main;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.service.Helper;

import java.util.Timer;
import java.util.TimerTask;

public class MainOpenBluetoothDialog {
    private View rootView = null;
    private View contentView = null;


    @SuppressLint("ClickableViewAccessibility")
    public MainOpenBluetoothDialog() {
        this.rootView = MainActivity.INSTANCE.findViewById(R.id.layout_main_open_bluetooth);
        this.contentView = this.rootView.findViewById(R.id.dialog_slide_in_bottom_content);
        // Consuming touches on the overlay keeps them from reaching the screen beneath.
        this.rootView.setOnTouchListener((view, event) -> true);
        this.contentView.setOnClickListener(view -> toggle(false));

        String appName = MainActivity.INSTANCE.getText(R.string.app_name).toString();
        String appText = MainActivity.INSTANCE.getText(R.string.main_open_bluetooth_title).toString();
        TextView title = this.rootView.findViewById(R.id.layout_main_open_bluetooth_title);
        // Every literal "s1" in the title resource is replaced by the app name.
        title.setText(appText.replace("s1", appName));

        this.rootView.findViewById(R.id.layout_main_open_bluetooth_settings).setOnClickListener(view -> {
            toggle(false);
            Helper.OpenBlueToothSettings();
        });
        this.rootView.findViewById(R.id.layout_main_open_bluetooth_close).setOnClickListener(view -> toggle(false));
    }

    public void toggle(boolean visible) {
        if (visible) {
            this.rootView.setVisibility(View.VISIBLE);
            Helper.ToggleViewWithAnimation(MainActivity.INSTANCE, this.contentView, R.anim.slide_in_bottom, true);
        } else {
            Helper.ToggleViewWithAnimation(MainActivity.INSTANCE, this.contentView, R.anim.slide_out_bottom, false);
            // The overlay is hidden after 200 ms no matter what was requested since, so a
            // toggle(true) within that window still ends with it gone.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    MainActivity.INSTANCE.runOnUiThread(() -> {
                        rootView.setVisibility(View.GONE);
                    });
                }
            }, 200);
        }
    }
}
