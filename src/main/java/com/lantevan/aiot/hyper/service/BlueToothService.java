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

    public static BluetoothDevice DEVICE;

    /**
     * 连接状态
     */
    public static boolean CONNECTED = false;

    public static void applyConnectStatus(BlueToothService service, final BluetoothDevice device, boolean connected) {
        service.updateConnectStatus(device, connected);
    }

    private void updateConnectStatus(final BluetoothDevice device, boolean connected) {
        DEVICE = device;
        CONNECTED = connected;
        MainActivity.INSTANCE.updateDevice(true);
    }

    @SuppressLint("MissingPermission")
    public void getDevice() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            MainActivity.OpenBluetoothDialog();
            return;
        }
        final BlueToothService service = this;
        BluetoothManager manager = (BluetoothManager) MainActivity.INSTANCE.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothProfile.ServiceListener listener1 = new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
                if (i != BluetoothProfile.A2DP) return;
                for (BluetoothDevice item : bluetoothProfile.getConnectedDevices()) {
                    applyConnectStatus(service, item, true);
                }
            }

            @Override
            public void onServiceDisconnected(int i) {
                if (i != BluetoothProfile.A2DP) return;
                applyConnectStatus(service, null, false);
            }
        };
        manager.getAdapter().getProfileProxy(MainActivity.INSTANCE, listener1, BluetoothProfile.A2DP);

        BluetoothProfile.ServiceListener listener2 = new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
                if (i != BluetoothProfile.HEADSET) return;
                for (BluetoothDevice item : bluetoothProfile.getConnectedDevices()) {
                    applyConnectStatus(service, item, true);
                }
            }

            @Override
            public void onServiceDisconnected(int i) {
                if (i != BluetoothProfile.HEADSET) return;
                applyConnectStatus(service, null, false);
            }
        };
        manager.getAdapter().getProfileProxy(MainActivity.INSTANCE, listener2, BluetoothProfile.HEADSET);

        BluetoothProfile.ServiceListener listener3 = new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceDisconnected(int profile) {
                if (profile != BluetoothProfile.LE_AUDIO) return;
                applyConnectStatus(service, null, false);
            }

            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                if (profile != BluetoothProfile.LE_AUDIO) return;
                List<BluetoothDevice> devices = proxy.getConnectedDevices();
                for (BluetoothDevice device : devices) {
                    applyConnectStatus(service, device, true);
                }
            }
        };
        manager.getAdapter().getProfileProxy(MainActivity.INSTANCE, listener3, BluetoothProfile.LE_AUDIO);

    }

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
        BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @SuppressLint("MissingPermission")
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    applyConnectStatus(BlueToothService.this, device, true);
                } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)
                        && DEVICE != null && DEVICE.equals(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE))) {
                    applyConnectStatus(BlueToothService.this, null, false);
                }
            }
        };
        MainActivity.INSTANCE.registerReceiver(mReceiver, filter);
    }

}
