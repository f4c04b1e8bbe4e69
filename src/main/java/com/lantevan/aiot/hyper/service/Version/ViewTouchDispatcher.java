/*
 * Maps an integer kind to a touch handler on one of many dialogs, fragments and components. The
 * boolean goes straight back to Android: true consumes the touch so it goes no further, which lets
 * an overlay block the views beneath it.
 */
package com.lantevan.aiot.hyper.service.Version;

import android.view.MotionEvent;
import android.view.View;

import com.lantevan.aiot.hyper.ui.component.SpeechLanguagesSelect;
import com.lantevan.aiot.hyper.ui.dialog.DeviceDataImportDialog;
import com.lantevan.aiot.hyper.ui.dialog.MeetingDetail.MeetingDetailAudioSpeedDialog;
import com.lantevan.aiot.hyper.ui.dialog.MeetingDetail.MeetingDetailMoreDialog;
import com.lantevan.aiot.hyper.ui.dialog.MeetingDetail.MeetingDetailSummaryTemplateDialog;
import com.lantevan.aiot.hyper.ui.dialog.PreviewDialog;
import com.lantevan.aiot.hyper.ui.dialog.SlideInBottomDialog;
import com.lantevan.aiot.hyper.ui.fragment.BannerFragment;
import com.lantevan.aiot.hyper.ui.fragment.LoginFragment;
import com.lantevan.aiot.hyper.ui.fragment.VideoChatFragment;

// Routes touch events to one of several static handlers, chosen by kind.
public final class ViewTouchDispatcher implements View.OnTouchListener {
    public final int kind;

    public ViewTouchDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        // Kinds 0 to 17 return from inside the switch. 18 and every other value, negatives
        // included, fall through to the video chat handler after it.
        switch (this.kind) {
            case 0 -> {
                return VersionUpdate.consumeTouch(v, motionEvent);
            }
            case 1 -> {
                return SpeechLanguagesSelect.consumeTouch(v, motionEvent);
            }
            case 2 -> {
                return DeviceDataImportDialog.consumeTouch(v, motionEvent);
            }
            case 3, 4, 5, 6, 7 -> {
                // The Main dialogs (connect bluetooth, guide, notice, open bluetooth) swallow
                // every touch.
                return true;
            }
            case 8 -> {
                return MeetingDetailAudioSpeedDialog.consumeTouch(v, motionEvent);
            }
            // Kinds 9 and 10 send the same dialog's root and container views to separate handlers.
            // 11 and 12 do the same for the summary template dialog.
            case 9 -> {
                return MeetingDetailMoreDialog.consumeRootTouch(v, motionEvent);
            }
            case 10 -> {
                return MeetingDetailMoreDialog.consumeContainerTouch(v, motionEvent);
            }
            case 11 -> {
                return MeetingDetailSummaryTemplateDialog.consumeRootTouch(v, motionEvent);
            }
            case 12 -> {
                return MeetingDetailSummaryTemplateDialog.consumeContainerTouch(v, motionEvent);
            }
            case 13 -> {
                return PreviewDialog.consumeTouch(v, motionEvent);
            }
            case 14 -> {
                return SlideInBottomDialog.consumeTouch(v, motionEvent);
            }
            case 15 -> {
                return BannerFragment.consumeTouch(v, motionEvent);
            }
            case 16 -> {
                // 16 and 17 call handle methods rather than consume methods. Their return value
                // alone decides whether the login views consume the touch.
                return LoginFragment.handleContainerTouch(v, motionEvent);
            }
            case 17 -> {
                return LoginFragment.handleVerificationTouch(v, motionEvent);
            }
        }

        return VideoChatFragment.consumeTouch(v, motionEvent);
    }
}
