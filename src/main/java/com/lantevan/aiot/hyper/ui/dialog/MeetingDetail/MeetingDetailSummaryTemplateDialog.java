/*
 * A bottom sheet holding a grid of summary templates, built on views already in the meeting detail
 * activity's layout. The constructor only looks up views and installs the touch and close
 * listeners. Unlike the other sheets, toggle(true) has no render step, and this class never
 * changes the grid's contents. Closing slides the content out and hides the root 200 ms later on
 * the UI thread.
 */
package com.lantevan.aiot.hyper.ui.dialog.MeetingDetail;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MeetingDetailActivity;
import com.lantevan.aiot.hyper.service.Helper;

import java.util.Timer;
import java.util.TimerTask;

public class MeetingDetailSummaryTemplateDialog {
    private View rootView = null;
    private View contentView = null;
    private GridLayout listView = null;

    @SuppressLint("ClickableViewAccessibility")
    public MeetingDetailSummaryTemplateDialog() {
        // Needs INSTANCE to have its layout inflated; a missing root makes the following lookups
        // throw.
        this.rootView = MeetingDetailActivity.INSTANCE.findViewById(R.id.layout_meeting_detail_summary_template);
        this.contentView = this.rootView.findViewById(R.id.dialog_slide_in_bottom_content);
        final View layout_meeting_detail_summary_template_container = this.rootView.findViewById(R.id.layout_meeting_detail_summary_template_container);

        this.rootView.setOnTouchListener(MeetingDetailSummaryTemplateDialog::consumeRootTouch);
        // Because the container returns true for every touch, touches on it are not passed up to
        // its parent views, so a tap there does not close the sheet.
        layout_meeting_detail_summary_template_container.setOnTouchListener(MeetingDetailSummaryTemplateDialog::consumeContainerTouch);
        // A click that lands on the content view outside the container closes the sheet.
        this.contentView.setOnClickListener(this::closeAction);

        this.listView = this.rootView.findViewById(R.id.layout_meeting_detail_summary_template_list);
    }

    void closeAction(View view) {
        this.toggle(false);
    }

    public void toggle(boolean isShow) {
        if (isShow) {
            // The root is made visible before the slide-in so the animated content can be drawn.
            this.rootView.setVisibility(View.VISIBLE);
            Helper.ToggleViewWithAnimation(MeetingDetailActivity.INSTANCE, this.contentView, R.anim.slide_in_bottom, true);
        } else {
            Helper.ToggleViewWithAnimation(MeetingDetailActivity.INSTANCE, this.contentView, R.anim.slide_out_bottom, false);
            // Hide the root view once the slide-out animation has finished
            Timer timer = new Timer();
            // The root is hidden 200 ms after the slide-out starts, on the UI thread, with a new
            // Timer on each close that cancels itself once it has run.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The Timer task runs on a background thread, so the visibility change is
                    // posted to the UI thread.
                    MeetingDetailActivity.INSTANCE.runOnUiThread(new Runnable() {
                        public void run() {
                            rootView.setVisibility(View.GONE);
                        }
                    });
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
     * Returns true for every event, like consumeRootTouch, so the container claims each gesture
     * that reaches it.
     */
    public static boolean consumeContainerTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
