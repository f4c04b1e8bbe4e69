/*
 * Offers to install another app named by appId and, on confirm, opens its URL from
 * Constants.APP_PACKAGE_URL_MAP in the default browser. show builds the title from the install
 * text plus the app's name in APP_PACKAGE_NAME_MAP. The Install button carries context and appId
 * in a ParamDialogClickListener, and Cancel uses DialogClickDispatcher kind 2.
 */
package com.lantevan.aiot.hyper.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.service.Constants;
import com.lantevan.aiot.hyper.service.Helper;

public class InstallAppDialog
{
    public static void handleCancelClick(DialogInterface dialogInterface, int which)
    {
        onCancel(dialogInterface, which);
    }

    public static void handleInstallClick(Context context, String appId, DialogInterface dialogInterface, int which)
    {
        onInstall(context, appId, dialogInterface, which);
    }

    private static void onInstall(Context context, String appId, DialogInterface dialogInterface, int which)
    {
        Helper.OpenUrlInDefaultBrowser(context, Constants.APP_PACKAGE_URL_MAP.get(appId));
    }

    @SuppressLint("SetTextI18n")
    public static void show(String appId, Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // If appId has no entry, get returns null and the title reads the install text followed by
        // " null".
        builder.setTitle(context.getText(R.string.install) + " " + Constants.APP_PACKAGE_NAME_MAP.get(appId));
        builder.setMessage(context.getText(R.string.install_tips));
        builder.setNegativeButton(context.getText(R.string.cancel), new DialogClickDispatcher(2));
        builder.setPositiveButton(context.getText(R.string.install), new ParamDialogClickListener(0, context, appId));
        builder.show();
    }

    // cancel only dismisses the dialog
    private static void onCancel(DialogInterface dialogInterface, int which)
    {
    }
}
