/*
 * Shows the connected device's name and Bluetooth address and lets the user unbind it through
 * Http.UnbindCode. The pending flag lets only one unbind request run at a time. Its result is
 * handled on the UI thread by handleUnbindResult. On success it calls MainActivity to drop the
 * device, shows a toast and closes the screen; on failure it shows an error toast and leaves the
 * screen open.
 */
package com.lantevan.aiot.hyper.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.service.BlueToothService;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.Http;

public class SettingsDeviceManagementActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate and never cleared in this class; getInstance returns it as the context for
     * the result toasts.
     */
    private static SettingsDeviceManagementActivity INSTANCE;

    /**
     * True from the start of the request until its callback runs, so repeated taps in between are
     * ignored.
     */
    private boolean pending = false;

    static private SettingsDeviceManagementActivity getInstance() {
        return INSTANCE;
    }

    private void unbind() {
        if (pending) {
            return;
        }

        BluetoothDevice device = BlueToothService.DEVICE;
        if (device == null) {
            return;
        }

        pending = true;
        Http.UnbindCode(device, new Http.UnbindCodeCallback() {
            @Override
            public void run(int code) {
                // Cleared before the result is posted, so after a failure the user can tap unbind
                // again.
                pending = false;
                runOnUiThread(() -> handleUnbindResult(code));
            }
        });
    }

    void handleUnbindResult(int code) {
        if (code == 0) {
            MainActivity.INSTANCE.unbindDevice();

            Helper.ToastText(getInstance(), getString(R.string.device_management_delete_success));

            finish();
        } else {
            Helper.ToastText(getInstance(), getString(R.string.device_management_delete_error));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.settings_device_management_back) {
            finish();
        } else if (v.getId() == R.id.settings_device_management_unbind) {
            unbind();
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_device_management);

        INSTANCE = this;

        // Without a device the three labels keep their layout text. The "udid" label shows the
        // device's Bluetooth address.
        if (BlueToothService.DEVICE != null) {
            TextView title = findViewById(R.id.settings_device_management_title);
            title.setText(BlueToothService.DEVICE.getName());

            TextView deviceManagementName = findViewById(R.id.settings_device_management_name);
            deviceManagementName.setText(BlueToothService.DEVICE.getName());

            TextView deviceManagementUdid = findViewById(R.id.settings_device_management_udid);
            deviceManagementUdid.setText(BlueToothService.DEVICE.getAddress());
        }

        findViewById(R.id.settings_device_management_back).setOnClickListener(this);
        findViewById(R.id.settings_device_management_unbind).setOnClickListener(this);
    }
}
