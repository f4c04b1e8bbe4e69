/*
 * Each run first calls startAnimation, so the next tick is already scheduled on a new Timer before
 * this one does any work. If the target icon has not been found yet, the tick only retries
 * findViewWithTag with the stored tag. Otherwise it posts advanceSpeakerIcon to the UI thread,
 * where Android view changes must be made.
 */
package com.lantevan.aiot.hyper.ui.component;

import android.annotation.SuppressLint;

import com.lantevan.aiot.hyper.R;

import java.util.TimerTask;

// Reschedules itself and cycles the speaker icon through its three frames.
class SpeakerIconTimerTask extends TimerTask {
    final RecyclerViewMessages messages;

    public SpeakerIconTimerTask(RecyclerViewMessages messages) {
        this.messages = messages;
    }

    void advanceSpeakerIcon() {
        // After speechTextAnimation sets the frame to 0, the frames run 1, 2, 0, 1 and so on. The
        // first visible change is to frame 1, and each change comes 333 ms after the previous one.
        RecyclerViewMessages.setFrame(this.messages, (RecyclerViewMessages.getFrame(this.messages) + 1) % 3);
        if (RecyclerViewMessages.getFrame(this.messages) == 0) {
            RecyclerViewMessages.getSpeakerImageView(this.messages).setImageDrawable(RecyclerViewMessages.getActivity(this.messages).getResources().getDrawable(R.drawable.icon_speaker_primary0));
        } else if (RecyclerViewMessages.getFrame(this.messages) == 1) {
            RecyclerViewMessages.getSpeakerImageView(this.messages).setImageDrawable(RecyclerViewMessages.getActivity(this.messages).getResources().getDrawable(R.drawable.icon_speaker_primary1));
        } else if (RecyclerViewMessages.getFrame(this.messages) == 2) {
            RecyclerViewMessages.getSpeakerImageView(this.messages).setImageDrawable(RecyclerViewMessages.getActivity(this.messages).getResources().getDrawable(R.drawable.icon_speaker_primary2));
        }
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void run() {
        this.messages.startAnimation();
        if (RecyclerViewMessages.getSpeakerImageView(this.messages) == null) {
            RecyclerViewMessages.setSpeakerImageView(this.messages, RecyclerViewMessages.getRecyclerView(this.messages).findViewWithTag(RecyclerViewMessages.getTag(this.messages)));
        } else {
            RecyclerViewMessages.getActivity(this.messages).runOnUiThread(() -> advanceSpeakerIcon());
        }
    }
}
