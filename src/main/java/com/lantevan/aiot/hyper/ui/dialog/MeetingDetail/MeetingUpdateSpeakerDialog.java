/*
 * Asks for a new speaker label in an alert whose text field starts with the current label. OK
 * sends the old label and the edited text, in that order, to updateMeetingRecordSpeechUser on
 * MeetingActivity's static INSTANCE, and cancel only dismisses the alert.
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

public class MeetingUpdateSpeakerDialog {
    @SuppressLint("SetTextI18n")
    public static void show(Context context, String speaker) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_meeting_update_speaker, null, false);
        EditText editText = view.findViewById(R.id.dialog_meeting_update_speaker_edit_text);
        // A null speaker shows as an empty field, because TextView treats null text as empty.
        editText.setText(speaker);
        builder.setView(view);
        builder.setNegativeButton(context.getText(R.string.cancel), MeetingUpdateSpeakerDialog::ignoreClickBody);
        // The original speaker is captured so that it reaches the activity even after the field is
        // edited; OK makes the call even when the text is unchanged.
        builder.setPositiveButton(context.getText(R.string.ok), (dialogInterface, which) -> confirmUpdateSpeakerBody(editText, speaker, dialogInterface, which));
        builder.show();
    }

    private static void ignoreClickBody(DialogInterface dialogInterface, int which) {

    }

    private static void confirmUpdateSpeakerBody(EditText editText, String speaker, DialogInterface dialogInterface, int which) {
        // The text is passed on as typed, with no trimming, so an empty field sends an empty
        // label.
        String newSpeaker = editText.getText().toString();
        MeetingActivity.INSTANCE.updateMeetingRecordSpeechUser(speaker, newSpeaker);
    }
}
