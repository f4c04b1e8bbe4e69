package com.lantevan.aiot.hyper.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

public class PermissionTipsDialog
{
    /**
     * Only the most recent dialog is kept; show closes the earlier one first.
     */
    private static AlertDialog dialog = null;

    public static void hide()
    {
        if (dialog != null) {
            // cancel dismisses the dialog; the reference is dropped so its activity can go.
            dialog.cancel();
            dialog = null;
        }
    }

    @SuppressLint("SetTextI18n")
    public static void show(Context context, int title, int message)
    {
        hide();
        dialog = new AlertDialog.Builder(context)
                .setTitle(context.getText(title))
                .setMessage(context.getText(message))
                .create();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            // Pinned near the top, offset 100 px down, so the system permission prompt below stays
            // visible.
            wl.gravity = Gravity.TOP;
            wl.y = 100;
            window.setAttributes(wl);
        }
        dialog.show();
    }
}
