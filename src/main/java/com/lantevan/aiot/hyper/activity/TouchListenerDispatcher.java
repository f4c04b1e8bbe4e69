/*
 * Touch listener whose return value tells Android whether the touch was consumed. typeId 0
 * consumes every event itself, while 1 and any other value defer to two MeetingDetailActivity
 * helpers that receive the same view and event.
 */
package com.lantevan.aiot.hyper.activity;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListenerDispatcher implements View.OnTouchListener {

    public final int typeId;

    public TouchListenerDispatcher(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.typeId) {
            case 0:
                // MainActivity's container swallows every touch.
                return true;
            case 1:
                return MeetingDetailActivity.ignoreTouchEvent(view, motionEvent);
            default:
                return MeetingDetailActivity.ignoreTouch(view, motionEvent);
        }
    }
}
