package com.lantevan.aiot.hyper.ui.fragment.MeetingDetail;

import android.view.MotionEvent;
import android.view.View;

public final class AudioContentTouchListener implements View.OnTouchListener {
    public final int kind;
    public final MeetingDetailAudioContent content;

    public AudioContentTouchListener(MeetingDetailAudioContent meetingDetailAudioContent, int i) {
        this.kind = i;
        this.content = meetingDetailAudioContent;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 0:
                return this.content.onWaveTouch(view, event);
            default:
                return this.content.onCloseTouch(view, event);
        }
    }
}
