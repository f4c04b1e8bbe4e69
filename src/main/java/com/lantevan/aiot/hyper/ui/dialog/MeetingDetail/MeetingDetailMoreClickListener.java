/*
 * Forwards a view click to one action of a MeetingDetailMoreDialog, chosen by the integer code
 * fixed at construction. One listener instance is made per button, and the action code set for
 * each button picks the dialog method that the click reaches.
 */
package com.lantevan.aiot.hyper.ui.dialog.MeetingDetail;

import android.view.View;

public final class MeetingDetailMoreClickListener implements View.OnClickListener {
    public final int action;
    public final MeetingDetailMoreDialog dialog;

    public MeetingDetailMoreClickListener(MeetingDetailMoreDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The codes run from 0 to 10, each mapped to one dialog action; codes 2 and 8 both reach
        // closeAction, so two different buttons can dismiss the dialog.
        switch (this.action) {
            case 0:
                this.dialog.copySummaryAction(view);
                return;
            case 1:
                this.dialog.copySchemaAction(view);
                return;
            case 2:
                this.dialog.closeAction(view);
                return;
            case 3:
                this.dialog.shareAudioAction(view);
                return;
            case 4:
                this.dialog.shareImageAction(view);
                return;
            case 5:
                this.dialog.sharePdfAction(view);
                return;
            case 6:
                this.dialog.shareTextAction(view);
                return;
            case 7:
                this.dialog.deleteConfirmAction(view);
                return;
            case 8:
                this.dialog.closeAction(view);
                return;
            case 9:
                this.dialog.updateNameAction(view);
                return;
            case 10:
                this.dialog.reSummarizeAction(view);
                return;
            // Every value not matched above, including 11, negatives or any code out of range,
            // falls through to copying the transcript.
            default:
                this.dialog.copyTranscriptAction(view);
                return;
        }
    }
}
