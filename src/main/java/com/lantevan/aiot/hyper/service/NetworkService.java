/*
 * Shows toasts for network loss and poor network. A default-network callback registered in init
 * posts the loss toast. NetworkPoorTip and NetworkRestoration form a one-shot pair around a shared
 * flag and the currently shown toast.
 */
package com.lantevan.aiot.hyper.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MainActivity;

/**
 * Network state tips. The tips may be called from any thread; the toasts are posted to the main
 * thread.
 */
public final class NetworkService {

    /**
     * Kept after init so that onDestroy can unregister the same callback.
     */
    private static ConnectivityManager connectivityManager = null;
    private static ConnectivityManager.NetworkCallback networkCallback = null;

    // 网络差提示只显示一次，恢复后才会再次提示
    private static boolean poor = false;
    /**
     * Written and read only inside runnables posted to the main thread.
     */
    private static Toast poorToast = null;

    /**
     * Needs MainActivity.INSTANCE to be set, both here and later when onLost shows its toast.
     */
    public static void init() {
        connectivityManager = (ConnectivityManager) MainActivity.INSTANCE.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLost(Network network) {
                // 网络断开
                new Handler(Looper.getMainLooper()).post(() -> Helper.ToastText(MainActivity.INSTANCE.getApplicationContext(), MainActivity.INSTANCE.getString(R.string.network_error)));
            }
        };
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    /**
     * The callback reference is cleared so that a second onDestroy does not unregister it again.
     */
    public static void onDestroy() {
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        networkCallback = null;
    }

    // 网络差
    public static void NetworkPoorTip() {
        if (poor) return;
        // The flag is set before the toast is posted, so repeated calls from any thread queue only
        // one toast until NetworkRestoration clears it.
        poor = true;
        new Handler(Looper.getMainLooper()).post(() -> poorToast = Helper.ToastText(MainActivity.INSTANCE.getApplicationContext(), MainActivity.INSTANCE.getString(R.string.network_poor)));
    }

    // 网络恢复
    public static void NetworkRestoration() {
        if (!poor) return;
        poor = false;
        // The cancel runs on the main looper after any pending toast post, so it sees a toast that
        // was requested earlier.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (poorToast != null) {
                poorToast.cancel();
                poorToast = null;
            }
        });
    }
}
