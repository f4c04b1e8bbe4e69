/*
 * Home screen that shows the Bluetooth device's state in one of three panels and routes taps to
 * device detail, Bluetooth settings, AI feature screens or outside apps. onCreateView inflates the
 * layout, makes this fragment the click listener for every tappable view, then calls updateDevice.
 * updateDevice reads static state from BlueToothService and MainActivity to choose which panel is
 * visible. Because it works through rootView, it may only run after onCreateView has inflated the
 * layout.
 */
package com.lantevan.aiot.hyper.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.bean.InstalledApp;
import com.lantevan.aiot.hyper.service.BlueToothService;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.ui.dialog.InstallAppDialog;

import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Kept so updateDevice can refresh the panels later without being passed a view; it is null
     * until onCreateView runs.
     */
    private View rootView;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns no extras, so view models built by the default factory get no application,
        // arguments or saved-state handle from this fragment.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onClick(View view) {
        // One listener serves every registered view and dispatches on its id; an id with no branch
        // does nothing. The help, product and all three status panels open device detail with the
        // same false argument.
        if(view.getId() == R.id.home_help) {
            MainActivity.OpenDeviceDetail(false);
        }
        else if(view.getId() == R.id.home_device_disconnected) {
            Helper.OpenBlueToothSettings();
        }
        else if(view.getId() == R.id.home_device_wait_active) {
            MainActivity.OpenDeviceDetail(false);
        }
        else if(view.getId() == R.id.home_device_connected) {
            MainActivity.OpenDeviceDetail(false);
        }
        else if(view.getId() == R.id.home_ai_product) {
            MainActivity.OpenDeviceDetail(false);
        }
        else if(view.getId() == R.id.home_ai_chat) {
            // Each AI feature stops here when CheckActiveDevice(true) returns false, so its screen
            // opens only for an active device.
            if(!MainActivity.CheckActiveDevice(true)) return;
            Helper.OpenAiActivity();
        }
        else if(view.getId() == R.id.home_ai_translate) {
            if(!MainActivity.CheckActiveDevice(true)) return;
            Helper.OpenTranslateActivity();
        }
        else if(view.getId() == R.id.home_ai_linkage) {
            if(!MainActivity.CheckActiveDevice(true)) return;
            Helper.OpenTranslateDualEndActivity();
        }
        else if(view.getId() == R.id.home_ai_meeting) {
            if(!MainActivity.CheckActiveDevice(true)) return;
            Helper.OpenMeetingActivity();
        }
        else if(view.getId() == R.id.home_ai_video_chat) {
            if(!MainActivity.CheckActiveDevice(true)) return;
            Helper.OpenVideoChatActivity(false);
        }
        else if(view.getId() == R.id.home_ai_device_data) {
            if(!MainActivity.CheckActiveDevice(true)) return;
            Helper.OpenDeviceDataActivity();
        }
        else if(view.getId() == R.id.home_ai_google_map) {
            // Outside apps go through openApp, which checks that the app is installed before
            // launching it.
            openApp("com.google.android.apps.maps");
        }
        else if(view.getId() == R.id.home_ai_instagram) {
            openApp("com.instagram.android");
        }
        else if(view.getId() == R.id.home_ai_x) {
            openApp("com.twitter.android");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_main_home, container, false);
        // Dims the pictures in the disconnected and waiting panels to 23% opacity.
        rootView.findViewById(R.id.home_device_disconnected_pic).setAlpha(0.23f);
        rootView.findViewById(R.id.home_device_wait_active_pic).setAlpha(0.23f);

        // Every id that onClick dispatches on is registered here; a new button needs both a
        // listener line here and a branch in onClick.
        rootView.findViewById(R.id.home_help).setOnClickListener(this);
        rootView.findViewById(R.id.home_device_disconnected).setOnClickListener(this);
        rootView.findViewById(R.id.home_device_wait_active).setOnClickListener(this);
        rootView.findViewById(R.id.home_device_connected).setOnClickListener(this);
        rootView.findViewById(R.id.home_ai_product).setOnClickListener(this);
        rootView.findViewById(R.id.home_ai_chat).setOnClickListener(this);
        rootView.findViewById(R.id.home_ai_translate).setOnClickListener(this);
        rootView.findViewById(R.id.home_ai_linkage).setOnClickListener(this);
        rootView.findViewById(R.id.home_ai_meeting).setOnClickListener(this);
        rootView.findViewById(R.id.home_ai_video_chat).setOnClickListener(this);
        rootView.findViewById(R.id.home_ai_device_data).setOnClickListener(this);
        rootView.findViewById(R.id.home_ai_google_map).setOnClickListener(this);
        rootView.findViewById(R.id.home_ai_instagram).setOnClickListener(this);
        rootView.findViewById(R.id.home_ai_x).setOnClickListener(this);

        // A fresh view (first start or re-attached tab) shows the current device.
        updateDevice();
        return rootView;
    }

    public void openApp(String pkg) {
        // Only these three packages are checked for installation; any other package is opened
        // directly. For example, if "com.instagram.android" is missing from the installed list,
        // the install dialog is shown instead of launching it.
        if(pkg.equals("com.google.android.apps.maps") || pkg.equals("com.instagram.android") || pkg.equals("com.twitter.android")) {
            boolean isInstallApp = false;
            // Scans the whole installed-package list and stops at the first entry whose appId
            // equals pkg.
            List<InstalledApp> apps = Helper.GetAllInstalledPackages(requireContext());
            for(InstalledApp item : apps) {
                if(item.appId.equals(pkg)) {
                    isInstallApp = true;
                    break;
                }
            }
            if(isInstallApp) Helper.OpenApp(pkg);
            else {
                InstallAppDialog.show(pkg, requireContext());
            }
        }
        else {
            Helper.OpenApp(pkg);
        }
    }

    @SuppressLint("MissingPermission")
    public void updateDevice() {
        // Resets to the disconnected panel first, so every early return below leaves that panel
        // showing.
        rootView.findViewById(R.id.home_device_disconnected).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.home_device_wait_active).setVisibility(View.GONE);
        rootView.findViewById(R.id.home_device_connected).setVisibility(View.GONE);

        // With no device, or a device that is not connected, the disconnected panel stays.
        if(BlueToothService.DEVICE == null) return;
        if(!BlueToothService.CONNECTED) return;

        // While MainActivity's device check is pending, the disconnected panel stays;
        // MainActivity.INSTANCE must already be set when this runs.
        if(MainActivity.INSTANCE.checkDevicePending) {
            return;
        }

        // With no CURRENT_AD, a supplier device gets the waiting-for-activation panel with its
        // Bluetooth name, and any other device stays in the disconnected panel.
        if(MainActivity.CURRENT_AD == null) {
            if(MainActivity.IS_SUPPLIER_DEVICE) {
                ((TextView) rootView.findViewById(R.id.home_wait_active_device_name)).setText(BlueToothService.DEVICE.getName());
                rootView.findViewById(R.id.home_device_disconnected).setVisibility(View.GONE);
                rootView.findViewById(R.id.home_device_wait_active).setVisibility(View.VISIBLE);
            }
            return;
        }

        ((TextView) rootView.findViewById(R.id.home_device_name)).setText(BlueToothService.DEVICE.getName());
        // The connected panel takes its name from the Bluetooth device and its picture from
        // CURRENT_AD.img; requireContext throws if the fragment is not attached.
        Helper.LoadImage(requireContext(), MainActivity.CURRENT_AD.img, rootView.findViewById(R.id.home_device_pic));
        rootView.findViewById(R.id.home_device_disconnected).setVisibility(View.GONE);
        rootView.findViewById(R.id.home_device_connected).setVisibility(View.VISIBLE);
    }
}
