/*
 * Routes touch events on a view to one of two handlers on a MeetingDetailAudioContent, chosen by
 * the integer kind fixed at construction.
 */
package com.lantevan.aiot.hyper.ui.fragment.MeetingDetail;

import android.view.MotionEvent;
import android.view.View;

public final class AudioContentTouchListener implements View.OnTouchListener {
    public final int kind;
    public final MeetingDetailAudioContent content;

    public AudioContentTouchListener(MeetingDetailAudioContent content, int kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Kind 0 goes to onWaveTouch and any other value goes to onCloseTouch. The handler's
        // boolean result decides whether the touch is consumed.
        switch (kind) {
            case 0:
                return this.content.onWaveTouch(view, event);
            default:
                return this.content.onCloseTouch(view, event);
        }
    }
}
