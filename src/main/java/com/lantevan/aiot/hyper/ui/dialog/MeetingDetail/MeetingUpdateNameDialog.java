/*
 * Asks for a new meeting name in an alert whose text field starts with the record's current name.
 * OK passes the edited text and the record to updateMeetingRecord on MeetingActivity's static
 * INSTANCE, and cancel only dismisses the alert.
 */
package com.lantevan.aiot.hyper.ui.dialog.MeetingDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MeetingActivity;
import com.lantevan.aiot.hyper.bean.MeetingRecord;

public class MeetingUpdateNameDialog {
    @SuppressLint("SetTextI18n")
    public static void show(Context context, MeetingRecord info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Inflated with a null parent and attach set to false because setView on the builder
        // supplies the container.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_meeting_update_name, null, false);
        EditText editText = view.findViewById(R.id.dialog_meeting_update_name_edit_text);
        editText.setText(info.getName(context));
        builder.setView(view);
        builder.setNegativeButton(context.getText(R.string.cancel), MeetingUpdateNameDialog::ignoreClickBody);
        // The lambda captures editText and info, so the text is read when OK is pressed rather
        // than when the alert is built.
        builder.setPositiveButton(context.getText(R.string.ok), (dialogInterface, which) -> confirmUpdateNameBody(editText, info, dialogInterface, which));
        builder.show();
    }

    private static void ignoreClickBody(DialogInterface dialogInterface, int which) {

    }

    private static void confirmUpdateNameBody(EditText editText, MeetingRecord info, DialogInterface dialogInterface, int which) {
        // The text is passed on as typed, with no trimming, so an empty field sends an empty name.
        String name = editText.getText().toString();
        MeetingActivity.INSTANCE.updateMeetingRecord(info, name, true);
    }
}
