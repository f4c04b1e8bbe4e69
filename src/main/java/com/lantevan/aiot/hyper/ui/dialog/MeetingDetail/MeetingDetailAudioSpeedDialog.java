/*
 * A bottom sheet for choosing the audio playback speed, built on views that already sit in the
 * meeting detail activity's layout rather than in a window of its own. The constructor looks the
 * views up once and sends all five speed rows to onClick. toggle(true) first runs render, so the
 * check mark matches the stored speed, and then slides the content in. Picking a row closes the
 * sheet, saves the speed under one local storage key and pushes it to the activity's audio
 * content, so the next render reads back the same value.
 */
package com.lantevan.aiot.hyper.ui.dialog.MeetingDetail;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MeetingDetailActivity;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.LocalStorage;

import java.util.Timer;
import java.util.TimerTask;

public class MeetingDetailAudioSpeedDialog implements View.OnClickListener {
    private View rootView = null;
    private View contentView = null;

    @SuppressLint("ClickableViewAccessibility")
    public MeetingDetailAudioSpeedDialog() {
        // Needs MeetingDetailActivity.INSTANCE to be set with its layout already inflated;
        // otherwise findViewById returns null and the next line throws.
        this.rootView = MeetingDetailActivity.INSTANCE.findViewById(R.id.layout_meeting_detail_audio_speed);
        // The content id is looked up under rootView, so it resolves to this sheet's own content
        // even if other layouts reuse the same id.
        this.contentView = this.rootView.findViewById(R.id.dialog_slide_in_bottom_content);

        this.rootView.setOnTouchListener(MeetingDetailAudioSpeedDialog::consumeTouch);
        // A click that lands on the content view itself, outside the rows that have their own
        // listeners, closes the sheet.
        this.contentView.setOnClickListener(this::hideDialog);
        // All five rows share this one listener, and onClick tells them apart by view id.
        this.rootView.findViewById(R.id.layout_meeting_detail_audio_speed1).setOnClickListener(this);
        this.rootView.findViewById(R.id.layout_meeting_detail_audio_speed2).setOnClickListener(this);
        this.rootView.findViewById(R.id.layout_meeting_detail_audio_speed3).setOnClickListener(this);
        this.rootView.findViewById(R.id.layout_meeting_detail_audio_speed4).setOnClickListener(this);
        this.rootView.findViewById(R.id.layout_meeting_detail_audio_speed5).setOnClickListener(this);
    }

    /**
     * Takes a View so it fits View.OnClickListener as a method reference; the view is ignored.
     */
    void hideDialog(View view) {
        this.toggle(false);
    }

    private void render() {
        // Falls back to 1 when nothing has been saved, so before any choice the third row is the
        // one checked.
        final float speed = LocalStorage.getFloat("LOCAL_STORAGE_MEETING_AUDIO_SPEED", 1);
        final View speed1Checked = this.rootView.findViewById(R.id.layout_meeting_detail_audio_speed1_checked);
        final View speed2Checked = this.rootView.findViewById(R.id.layout_meeting_detail_audio_speed2_checked);
        final View speed3Checked = this.rootView.findViewById(R.id.layout_meeting_detail_audio_speed3_checked);
        final View speed4Checked = this.rootView.findViewById(R.id.layout_meeting_detail_audio_speed4_checked);
        final View speed5Checked = this.rootView.findViewById(R.id.layout_meeting_detail_audio_speed5_checked);
        // Every mark is cleared first so at most one is shown; a stored value that is not one of
        // the five speeds leaves none checked.
        speed1Checked.setVisibility(View.GONE);
        speed2Checked.setVisibility(View.GONE);
        speed3Checked.setVisibility(View.GONE);
        speed4Checked.setVisibility(View.GONE);
        speed5Checked.setVisibility(View.GONE);

        // Exact comparison works because 0.5, 0.75, 1, 1.5 and 2 are exact in binary floating
        // point, and the stored values come from the same literals in onClick.
        if (speed == 0.5) {
            speed1Checked.setVisibility(View.VISIBLE);
        } else if (speed == 0.75) {
            speed2Checked.setVisibility(View.VISIBLE);
        } else if (speed == 1) {
            speed3Checked.setVisibility(View.VISIBLE);
        } else if (speed == 1.5) {
            speed4Checked.setVisibility(View.VISIBLE);
        } else if (speed == 2) {
            speed5Checked.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The value is stored before any later toggle(true), so the next render checks the row that
     * was just picked.
     */
    private void setSpeed(float speed) {
        this.toggle(false);
        LocalStorage.setFloat("LOCAL_STORAGE_MEETING_AUDIO_SPEED", speed);
        // meetingDetailAudioContent must already exist on the activity by the time a row is
        // tapped.
        MeetingDetailActivity.INSTANCE.meetingDetailAudioContent.setSpeed(speed);
    }

    @Override
    public void onClick(View view) {
        // Row ids map to speeds in ascending order, with row 1 giving 0.5x and row 5 giving 2x;
        // clicks from any other view do nothing.
        if (view.getId() == R.id.layout_meeting_detail_audio_speed1) {
            this.setSpeed(0.5f);
        } else if (view.getId() == R.id.layout_meeting_detail_audio_speed2) {
            this.setSpeed(0.75f);
        } else if (view.getId() == R.id.layout_meeting_detail_audio_speed3) {
            this.setSpeed(1f);
        } else if (view.getId() == R.id.layout_meeting_detail_audio_speed4) {
            this.setSpeed(1.5f);
        } else if (view.getId() == R.id.layout_meeting_detail_audio_speed5) {
            this.setSpeed(2);
        }
    }

    public void toggle(boolean isShow) {
        if (isShow) {
            this.render();
            // The root is made visible before the slide-in starts so that the animated content can
            // be drawn at all.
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
                    // TimerTask runs on the Timer's background thread, so the visibility change is
                    // posted to the UI thread, which Android requires for view changes.
                    MeetingDetailActivity.INSTANCE.runOnUiThread(new Runnable() {
                        public void run() {
                            rootView.setVisibility(View.GONE);
                        }
                    });
                    // Cancelling also ends the Timer's own thread, which would otherwise stay
                    // alive after this one task.
                    timer.cancel();
                }
            }, 200L);
        }

    }

    // Swallows touches so they do not reach the views behind the dialog
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        // Returns true for every event type, including the initial down, so the root claims each
        // whole gesture that reaches it.
        return true;
    }
}
