/*
 * A bottom action sheet for one meeting record, built on views already in the meeting detail
 * activity's layout. The constructor fills in the record's name and formatted time from the static
 * MEETING_RECORD and binds each row to a handler. Each action handler starts closing the sheet and
 * then calls one method on the activity's static INSTANCE. toggle(true) runs render, which shows
 * only the copy row that matches CURRENT_TAB, and then slides the content in. Closing slides the
 * content out and hides the root 200 ms later.
 */
package com.lantevan.aiot.hyper.ui.dialog.MeetingDetail;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MeetingDetailActivity;
import com.lantevan.aiot.hyper.service.Helper;

import java.util.Timer;
import java.util.TimerTask;

public class MeetingDetailMoreDialog {
    private View rootView = null;
    private View contentView = null;

    @SuppressLint("ClickableViewAccessibility")
    public MeetingDetailMoreDialog() {
        // Needs INSTANCE to have its layout inflated; a missing root makes the following lookups
        // throw.
        this.rootView = MeetingDetailActivity.INSTANCE.findViewById(R.id.layout_meeting_detail_more);
        this.contentView = this.rootView.findViewById(R.id.dialog_slide_in_bottom_content);
        final View layout_meeting_detail_more_container = this.rootView.findViewById(R.id.layout_meeting_detail_more_container);

        this.rootView.setOnTouchListener(MeetingDetailMoreDialog::consumeRootTouch);
        // Because the container returns true for every touch, touches on its blank area are not
        // handed up to its parent views, so they do not count as a click that closes the sheet.
        layout_meeting_detail_more_container.setOnTouchListener(MeetingDetailMoreDialog::consumeContainerTouch);
        this.contentView.setOnClickListener(this::closeAction);

        // Name and time are set only here and not in render, so they show the record as it was
        // when this instance was built.
        final String meetingRecordName = MeetingDetailActivity.MEETING_RECORD.getName(MeetingDetailActivity.INSTANCE);
        final TextView nameTextView = this.rootView.findViewById(R.id.layout_meeting_detail_more_name);
        nameTextView.setText(meetingRecordName);

        final String meetingRecordTime = Helper.FormatRecordTime(MeetingDetailActivity.MEETING_RECORD.time);
        final TextView timeTextView = this.rootView.findViewById(R.id.layout_meeting_detail_more_time);
        timeTextView.setText(meetingRecordTime);
        // The copy rows are all bound here, but render keeps only one of them visible at a time.
        this.rootView.findViewById(R.id.layout_meeting_detail_more_update).setOnClickListener(this::updateNameAction);
        this.rootView.findViewById(R.id.layout_meeting_detail_more_re_summarize).setOnClickListener(this::reSummarizeAction);
        this.rootView.findViewById(R.id.layout_meeting_detail_more_copy_transcript).setOnClickListener(this::copyTranscriptAction);
        this.rootView.findViewById(R.id.layout_meeting_detail_more_copy_summary).setOnClickListener(this::copySummaryAction);
        this.rootView.findViewById(R.id.layout_meeting_detail_more_copy_schema).setOnClickListener(this::copySchemaAction);
        this.rootView.findViewById(R.id.layout_meeting_detail_more_copy_mind).setOnClickListener(this::copyMindAction);
        this.rootView.findViewById(R.id.layout_meeting_detail_more_share_audio).setOnClickListener(this::shareAudioAction);
        this.rootView.findViewById(R.id.layout_meeting_detail_more_share_image).setOnClickListener(this::shareImageAction);
        this.rootView.findViewById(R.id.layout_meeting_detail_more_share_pdf).setOnClickListener(this::sharePdfAction);
        this.rootView.findViewById(R.id.layout_meeting_detail_more_share_text).setOnClickListener(this::shareTextAction);
        this.rootView.findViewById(R.id.layout_meeting_detail_more_delete).setOnClickListener(this::deleteConfirmAction);
    }

    /**
     * Each action handler keeps the same order: it starts closing the sheet, then hands off to the
     * activity; the root hides 200 ms later no matter what the activity call does.
     */
    void updateNameAction(View view) {
        this.toggle(false);
        MeetingDetailActivity.INSTANCE.updateName();
    }

    void shareAudioAction(View view) {
        this.toggle(false);
        MeetingDetailActivity.INSTANCE.shareAudio();
    }

    void shareImageAction(View view) {
        this.toggle(false);
        MeetingDetailActivity.INSTANCE.shareImage();
    }

    void sharePdfAction(View view) {
        this.toggle(false);
        MeetingDetailActivity.INSTANCE.sharePdf();
    }

    void shareTextAction(View view) {
        this.toggle(false);
        MeetingDetailActivity.INSTANCE.shareText();
    }

    /**
     * This only closes the sheet and calls the activity's deleteConfirm; nothing is removed here.
     */
    void deleteConfirmAction(View view) {
        this.toggle(false);
        MeetingDetailActivity.INSTANCE.deleteConfirm();
    }

    void copySchemaAction(View view) {
        this.toggle(false);
        MeetingDetailActivity.INSTANCE.copySchema();
    }

    void reSummarizeAction(View view) {
        this.toggle(false);
        MeetingDetailActivity.INSTANCE.reSummary();
    }


    void copyTranscriptAction(View view) {
        this.toggle(false);
        MeetingDetailActivity.INSTANCE.copyTranscript();
    }

    void copySummaryAction(View view) {
        this.toggle(false);
        MeetingDetailActivity.INSTANCE.copySummary();
    }

    /**
     * Bound to the content view's click; it only closes the sheet and makes no activity call.
     */
    void closeAction(View view) {
        this.toggle(false);
    }

    private void copyMindAction(View view) {
        this.toggle(false);
        MeetingDetailActivity.INSTANCE.copySchema();
    }

    /**
     * Hides all four copy rows, then shows at most one chosen by CURRENT_TAB. For example,
     * "summary" leaves only the copy-summary row visible, and any value not among the four leaves
     * all of them hidden.
     */
    private void render() {
        final View layout_meeting_detail_more_copy_transcript = this.rootView.findViewById(R.id.layout_meeting_detail_more_copy_transcript);
        final View layout_meeting_detail_more_copy_summary = this.rootView.findViewById(R.id.layout_meeting_detail_more_copy_summary);
        final View layout_meeting_detail_more_copy_schema = this.rootView.findViewById(R.id.layout_meeting_detail_more_copy_schema);
        final View layout_meeting_detail_more_copy_mind = this.rootView.findViewById(R.id.layout_meeting_detail_more_copy_mind);
        layout_meeting_detail_more_copy_transcript.setVisibility(View.GONE);
        layout_meeting_detail_more_copy_summary.setVisibility(View.GONE);
        layout_meeting_detail_more_copy_schema.setVisibility(View.GONE);
        layout_meeting_detail_more_copy_mind.setVisibility(View.GONE);

        // CURRENT_TAB must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (MeetingDetailActivity.CURRENT_TAB) {
            case "transcript" -> {
                layout_meeting_detail_more_copy_transcript.setVisibility(View.VISIBLE);
            }
            case "summary" -> {
                layout_meeting_detail_more_copy_summary.setVisibility(View.VISIBLE);
            }
            case "schema" -> {
                layout_meeting_detail_more_copy_schema.setVisibility(View.VISIBLE);
            }
            case "mind" -> {
                layout_meeting_detail_more_copy_mind.setVisibility(View.VISIBLE);
            }
        }
    }

    public void toggle(boolean isShow) {
        if (isShow) {
            this.render();
            // The root is made visible before the slide-in so the animated content can be drawn.
            this.rootView.setVisibility(View.VISIBLE);
            Helper.ToggleViewWithAnimation(MeetingDetailActivity.INSTANCE, this.contentView, R.anim.slide_in_bottom, true);
        } else {
            Helper.ToggleViewWithAnimation(MeetingDetailActivity.INSTANCE, this.contentView, R.anim.slide_out_bottom, false);
            // Hide the root view once the slide-out animation has finished
            Timer timer = new Timer();
            // The delay is meant to match the slide-out animation. A new Timer is created on every
            // close and cancels itself once it has run.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The Timer fires on a background thread, so hiding the root is posted to the
                    // UI thread.
                    MeetingDetailActivity.INSTANCE.runOnUiThread(new Runnable() {
                        public void run() {
                            rootView.setVisibility(View.GONE);
                        }
                    });
                    // Cancelling ends the Timer's own thread once its single task has run.
                    timer.cancel();
                }
            }, 200L);
        }

    }

    // Swallows touches so they do not reach the views behind the dialog
    public static boolean consumeRootTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Like consumeRootTouch, this returns true for every event, so the container claims each
     * gesture that reaches it.
     */
    public static boolean consumeContainerTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
