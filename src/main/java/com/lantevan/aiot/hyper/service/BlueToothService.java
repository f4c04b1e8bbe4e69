/*
 * Tracks which Bluetooth audio device is connected and reports each change to MainActivity. init
 * first registers a receiver for ACL connect and disconnect broadcasts, then getDevice requests
 * A2DP, headset and LE Audio profile proxies whose listeners report devices that are already
 * connected. Every path goes through updateConnectStatus, which writes the static DEVICE and
 * CONNECTED fields and notifies MainActivity.INSTANCE, so that instance must exist before init is
 * called.
 */
package com.lantevan.aiot.hyper.service;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lantevan.aiot.hyper.activity.MainActivity;

import java.util.List;

public class BlueToothService {

    /**
     * The last device reported as connected; it is set to null after a disconnect.
     */
    public static BluetoothDevice DEVICE;

    /**
     * 连接状态
     */
    public static boolean CONNECTED = false;

    /**
     * Single sink for all connection changes: both statics are overwritten, so the latest event
     * wins, even across different profiles.
     */
    private void updateConnectStatus(final BluetoothDevice device, boolean connected) {
        DEVICE = device;
        CONNECTED = connected;
        MainActivity.INSTANCE.updateDevice(true);
    }

    @SuppressLint("MissingPermission")
    public void getDevice() {
        // When there is no adapter or Bluetooth is off, the user is prompted and no proxies are
        // requested.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            MainActivity.OpenBluetoothDialog();
            return;
        }
        BluetoothManager manager = (BluetoothManager) MainActivity.INSTANCE.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothProfile.ServiceListener a2dpListener = new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                if (profile != BluetoothProfile.A2DP) return;
                // Each connected device overwrites DEVICE in turn, so when several are listed the
                // last one is kept.
                for (BluetoothDevice item : proxy.getConnectedDevices()) {
                    updateConnectStatus(item, true);
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
                // Losing the profile service clears the stored device, whichever device it was.
                if (profile != BluetoothProfile.A2DP) return;
                updateConnectStatus(null, false);
            }
        };
        // The proxy is not returned here; it arrives asynchronously in the listener's
        // onServiceConnected.
        manager.getAdapter().getProfileProxy(MainActivity.INSTANCE, a2dpListener, BluetoothProfile.A2DP);

        // Same pattern as the A2DP listener, applied to the headset profile.
        BluetoothProfile.ServiceListener headsetListener = new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                if (profile != BluetoothProfile.HEADSET) return;
                for (BluetoothDevice item : proxy.getConnectedDevices()) {
                    updateConnectStatus(item, true);
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
                if (profile != BluetoothProfile.HEADSET) return;
                updateConnectStatus(null, false);
            }
        };
        manager.getAdapter().getProfileProxy(MainActivity.INSTANCE, headsetListener, BluetoothProfile.HEADSET);

        // LE Audio variant; its callbacks are declared in the reverse order but behave the same
        // way.
        BluetoothProfile.ServiceListener leAudioListener = new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceDisconnected(int profile) {
                if (profile != BluetoothProfile.LE_AUDIO) return;
                updateConnectStatus(null, false);
            }

            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                if (profile != BluetoothProfile.LE_AUDIO) return;
                List<BluetoothDevice> devices = proxy.getConnectedDevices();
                for (BluetoothDevice device : devices) {
                    updateConnectStatus(device, true);
                }
            }
        };
        manager.getAdapter().getProfileProxy(MainActivity.INSTANCE, leAudioListener, BluetoothProfile.LE_AUDIO);

    }

    /**
     * The receiver only sees later changes, so the immediate profile query is what picks up
     * devices that were already connected.
     */
    @SuppressLint("MissingPermission")
    public void init() {
        //监听广播
        listener();
        getDevice();
    }

    public void listener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @SuppressLint("MissingPermission")
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A connect from any device makes it the current one; a disconnect clears state
                // only when its device equals the stored DEVICE, so another device dropping leaves
                // the current one intact.
                if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    updateConnectStatus(device, true);
                } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)
                        && DEVICE != null && DEVICE.equals(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE))) {
                    updateConnectStatus(null, false);
                }
            }
        };
        MainActivity.INSTANCE.registerReceiver(receiver, filter);
    }

}
