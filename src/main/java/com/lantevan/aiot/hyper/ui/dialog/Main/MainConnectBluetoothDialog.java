/*
 * Runs a bottom-sheet overlay that walks the user through connecting a Bluetooth device in four
 * panels, with one panel visible at a time. Callers advance it with step(), which opens the sheet
 * when the show flag is false and posts the panel change to the UI thread. Step 2 also starts a
 * five-second wait that then picks panel 1, 3 or 4 from MainActivity's static state. toggle()
 * shows or hides the sheet and shares the show flag and the pending wait timer with step(),
 * cancelling that wait when it closes.
 */
package com.lantevan.aiot.hyper.ui.dialog.Main;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.service.BlueToothService;
import com.lantevan.aiot.hyper.service.Helper;

import java.util.Timer;
import java.util.TimerTask;

public class MainConnectBluetoothDialog {
    private View rootView = null;
    private View contentView = null;

    /**
     * Set by toggle() at once, before any animation, and read by step() and by the delayed hide to
     * tell whether the sheet is meant to be open.
     */
    public boolean show = false;
    private final View step1;
    private final View step2;
    private final View step3;
    private final View step4;

    /**
     * Pending step-2 wait; it is null until step 2 first runs and is replaced by each later step
     * 2.
     */
    private Timer timer;

    @SuppressLint("ClickableViewAccessibility")
    public MainConnectBluetoothDialog() {
        this.rootView = MainActivity.INSTANCE.findViewById(R.id.layout_main_connect_bluetooth);
        this.contentView = this.rootView.findViewById(R.id.dialog_slide_in_bottom_content);

        View container = this.rootView.findViewById(R.id.layout_main_connect_bluetooth_container);
        
        this.step1 = this.rootView.findViewById(R.id.layout_main_connect_bluetooth_step1);
        this.step2 = this.rootView.findViewById(R.id.layout_main_connect_bluetooth_step2);
        this.step3 = this.rootView.findViewById(R.id.layout_main_connect_bluetooth_step3);
        this.step4 = this.rootView.findViewById(R.id.layout_main_connect_bluetooth_step4);

        
        //遮罩层
        this.rootView.setOnTouchListener((view, event) -> true);
        //遮罩层
        this.contentView.setOnClickListener(view -> toggle(false));
        //内容块
        container.setOnTouchListener((view, event) -> true);

        //关闭
        this.rootView.findViewById(R.id.layout_main_connect_bluetooth_close).setOnClickListener(view -> toggle(false));
        //连接
        this.rootView.findViewById(R.id.layout_main_connect_bluetooth_connect).setOnClickListener(view -> Helper.OpenBlueToothSettings());

        //完成
        this.rootView.findViewById(R.id.layout_main_connect_bluetooth_finish).setOnClickListener(view -> toggle(false));
        //激活
        this.rootView.findViewById(R.id.layout_main_connect_bluetooth_active).setOnClickListener(view -> {
            // Activation settings open first; the sheet then closes, which also cancels any
            // pending step-2 wait.
            Helper.OpenSettingsActivationActivity();
            toggle(false);
        });
    }


    // Shows only the panel of the given step
    @SuppressLint("MissingPermission")
    private void render(int id) {
        this.step1.setVisibility(View.GONE);
        this.step2.setVisibility(View.GONE);
        this.step3.setVisibility(View.GONE);
        this.step4.setVisibility(View.GONE);

        // Any id other than 1 to 4 leaves all four panels hidden.
        if (id == 1) {
            this.step1.setVisibility(View.VISIBLE);
        } else if (id == 2) {
            this.step2.setVisibility(View.VISIBLE);
        } else if (id == 3) {
            this.step3.setVisibility(View.VISIBLE);
        } else if (id == 4) {
            this.step4.setVisibility(View.VISIBLE);

            // The device name is filled only in step 4 and only when a device is known; with
            // DEVICE null the label keeps whatever text it had.
            if (BlueToothService.DEVICE != null) {
                TextView name = this.rootView.findViewById(R.id.layout_main_connect_bluetooth_device_name);
                name.setText(BlueToothService.DEVICE.getName());
            }
        }
    }


    public void step(int id) {
        // Showing and rendering are posted to the UI thread so step() can be called from Bluetooth
        // callbacks on other threads.
        if (!show) {
            MainActivity.INSTANCE.runOnUiThread(() -> toggle(true));
        }


        MainActivity.INSTANCE.runOnUiThread(() -> render(id));

        if (id == 2) {
            // A repeated step 2 cancels the earlier wait, so toggle(false) cancels the only one.
            if (this.timer != null) {
                this.timer.cancel();
            }
            this.timer = new Timer();
            // After 5000 ms the outcome is chosen on the UI thread. A device that is not a
            // supplier device falls back to step 1 with a toast; otherwise step 3 is shown when
            // CURRENT_AD is set and step 4 when it is null.
            this.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    MainActivity.INSTANCE.runOnUiThread(() -> {
                        if (!MainActivity.IS_SUPPLIER_DEVICE) {
                            render(1);
                            Helper.ToastText(MainActivity.INSTANCE, MainActivity.INSTANCE.getString(R.string.main_not_supplier_device));
                            return;
                        }

                        if (MainActivity.CURRENT_AD != null) {
                            // 搜索到了现阶段使用的设备
                            render(3);
                        } else {
                            // 搜索到了其他设备，引导用户激活设备
                            render(4);
                        }
                    });
                }
            }, 5000);
        }
    }


    public void toggle(boolean visible) {
        // Written before any other work, so a later step() does not reopen a sheet that is already
        // showing.
        show = visible;

        if (visible) {
            this.rootView.setVisibility(View.VISIBLE);

            Helper.ToggleViewWithAnimation(MainActivity.INSTANCE, this.contentView, R.anim.slide_in_bottom, true);
        } else {
            // Cancelling the step-2 wait keeps it from rendering a new panel into a sheet that is
            // closing.
            if (this.timer != null) {
                this.timer.cancel();
            }

            Helper.ToggleViewWithAnimation(MainActivity.INSTANCE, this.contentView, R.anim.slide_out_bottom, false);
            // The root is hidden 200 ms later so the slide-out animation can play first; the delay
            // is expected to cover the animation length. A dialog shown again meanwhile stays.
            final Timer hideTimer = new Timer();
            hideTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    MainActivity.INSTANCE.runOnUiThread(() -> {
                        if (!show) {
                            rootView.setVisibility(View.GONE);
                        }
                    });
                    // Cancelling this one-shot timer from inside its own task ends the timer's
                    // background thread.
                    hideTimer.cancel();
                }
            }, 200);
        }
    }
}
