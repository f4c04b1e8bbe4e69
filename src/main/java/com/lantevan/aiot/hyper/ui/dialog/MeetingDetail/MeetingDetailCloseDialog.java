/*
 * Shows a confirmation alert with cancel and delete buttons. Cancel only dismisses the alert,
 * while delete calls deleteMeetingRecord on the meeting detail activity's static INSTANCE.
 */
package com.lantevan.aiot.hyper.ui.dialog.MeetingDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MeetingDetailActivity;

public class MeetingDetailCloseDialog {
    @SuppressLint("SetTextI18n")
    public static void show(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getText(R.string.meeting_more_delete_confirm));
        // An empty handler still gives the alert a negative button; the alert closes itself after
        // any button press.
        builder.setNegativeButton(context.getText(R.string.cancel), MeetingDetailCloseDialog::ignoreClickBody);
        builder.setPositiveButton(context.getText(R.string.delete), MeetingDetailCloseDialog::confirmDeleteBody);
        builder.show();
    }

    private static void ignoreClickBody(DialogInterface dialogInterface, int which) {

    }

    private static void confirmDeleteBody(DialogInterface dialogInterface, int which) {
        // INSTANCE must still point to a live activity when the button is pressed.
        MeetingDetailActivity.INSTANCE.deleteMeetingRecord();
    }
}
