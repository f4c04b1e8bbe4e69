/*
 * Routes a view click to one of two dialogs, choosing by mode: mode 0 hides the audio speed
 * dialog, and any other mode closes the summary template dialog.
 */
package com.lantevan.aiot.hyper.ui.dialog.MeetingDetail;

import android.view.View;

public final class MeetingDetailDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public MeetingDetailDialogClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((MeetingDetailAudioSpeedDialog) this.target).hideDialog(view);
                return;
            // Any mode other than 0 lands here, so target must be a
            // MeetingDetailSummaryTemplateDialog or the cast throws ClassCastException.
            default:
                ((MeetingDetailSummaryTemplateDialog) this.target).closeAction(view);
                return;
        }
    }
}
