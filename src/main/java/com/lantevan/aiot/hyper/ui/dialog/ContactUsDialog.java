/*
 * Shows a send-mail prompt with a fixed address as its message and Cancel and OK buttons wired
 * through DialogClickDispatcher kinds 0 and 1. The static handlers lead to onCancel, which adds
 * nothing to the dialog closing, and to onSendMail, which asks Helper.SendMail to start a mail
 * from MainActivity.
 */
package com.lantevan.aiot.hyper.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.service.Helper;

public class ContactUsDialog
{
    public static void handleCancelClick(DialogInterface dialogInterface, int which)
    {
        onCancel(dialogInterface, which);
    }

    public static void handleSendMailClick(DialogInterface dialogInterface, int which)
    {
        onSendMail(dialogInterface, which);
    }

    private static void onSendMail(DialogInterface dialogInterface, int which)
    {
        // Uses MainActivity.INSTANCE, not the context given to show, so that activity must exist
        // when OK is tapped.
        Helper.SendMail(MainActivity.INSTANCE);
    }

    @SuppressLint("SetTextI18n")
    public static void show(Context context)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getText(R.string.send_mail));
        builder.setMessage("service@contact.example");
        builder.setNegativeButton(context.getText(R.string.cancel), new DialogClickDispatcher(0));
        builder.setPositiveButton(context.getText(R.string.ok), new DialogClickDispatcher(1));
        builder.show();
    }

    // cancel only dismisses the dialog
    private static void onCancel(DialogInterface dialogInterface, int which)
    {
    }
}
