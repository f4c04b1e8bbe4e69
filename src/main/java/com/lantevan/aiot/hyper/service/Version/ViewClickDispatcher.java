package com.lantevan.aiot.hyper.service.Version;

import android.view.View;

import com.lantevan.aiot.hyper.ui.dialog.Main.MainConnectBluetoothDialog;
import com.lantevan.aiot.hyper.ui.dialog.Main.MainNoticeDialog;
import com.lantevan.aiot.hyper.ui.fragment.BannerFragment;

// Routes clicks to one of several static handlers, chosen by kind.
public final class ViewClickDispatcher implements View.OnClickListener {
    public final int kind;

    public ViewClickDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0 -> {
                VersionUpdate.onCancelClick(view);
            }
            case 1 -> {
                MainConnectBluetoothDialog.openBluetoothSettingsOnClick(view);
            }
            case 2 -> {
                MainNoticeDialog.finishActivity(view);
            }
            default -> {
                BannerFragment.onLoginClick(view);
            }
        }
    }
}
