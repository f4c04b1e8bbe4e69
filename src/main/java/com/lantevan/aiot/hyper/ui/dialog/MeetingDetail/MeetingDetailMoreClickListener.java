package com.lantevan.aiot.hyper.ui.dialog.MeetingDetail;

import android.view.View;

/**
 * One listener class serves all More-dialog actions, keyed by an index. Indices 0 to 10 map to
 * fixed actions and any other value, such as 11, copies the transcript. Changing a number here
 * changes which button does what.
 */
public final class MeetingDetailMoreClickListener implements View.OnClickListener {
    public final int action;
    public final MeetingDetailMoreDialog dialog;

    public MeetingDetailMoreClickListener(MeetingDetailMoreDialog meetingDetailMoreDialog, int i) {
        this.action = i;
        this.dialog = meetingDetailMoreDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MeetingDetailMoreDialog.clickCopySummary(this.dialog, view);
                return;
            case 1:
                MeetingDetailMoreDialog.clickCopySchema(this.dialog, view);
                return;
            case 2:
                MeetingDetailMoreDialog.clickContent(this.dialog, view);
                return;
            case 3:
                MeetingDetailMoreDialog.clickShareAudio(this.dialog, view);
                return;
            case 4:
                MeetingDetailMoreDialog.clickShareImage(this.dialog, view);
                return;
            case 5:
                MeetingDetailMoreDialog.clickSharePdf(this.dialog, view);
                return;
            case 6:
                MeetingDetailMoreDialog.clickShareText(this.dialog, view);
                return;
            case 7:
                MeetingDetailMoreDialog.clickDelete(this.dialog, view);
                return;
            case 8:
                MeetingDetailMoreDialog.clickClose(this.dialog, view);
                return;
            case 9:
                MeetingDetailMoreDialog.clickUpdateName(this.dialog, view);
                return;
            case 10:
                MeetingDetailMoreDialog.clickReSummarize(this.dialog, view);
                return;
            // Acts as a catch-all, so a mistyped index silently becomes copy transcript instead of
            // failing.
            default:
                MeetingDetailMoreDialog.clickCopyTranscript(this.dialog, view);
                return;
        }
    }
}
