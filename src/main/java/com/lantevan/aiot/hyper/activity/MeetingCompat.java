package com.lantevan.aiot.hyper.activity;

import android.graphics.drawable.LayerDrawable;
import android.media.AudioRecord;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Thin wrappers around platform calls that only exist on newer API levels, so callers must check
 * the SDK level first.
 */
public abstract class MeetingCompat {


    public static int checkFineLocationPermission(MeetingActivity activity) {
        return activity.checkSelfPermission(
                "android.permission." + "ACCESS_FINE_LOCATION"
        );
    }


    public static AudioRecord.Builder newAudioRecordBuilder() {
        return new AudioRecord.Builder();
    }

    public static void requestMeetingPermissions(MeetingActivity meetingActivity, String[] meetingPermission) {
        // Request code 1 is the code the activity's permission result handler sees.
        meetingActivity.requestPermissions(meetingPermission, 1);
    }

    public static void setLayerGravityCenter(LayerDrawable layerDrawable) {
        // Gravity 17 is CENTER (CENTER_VERTICAL 16 plus CENTER_HORIZONTAL 1), applied to layer
        // index 1.
        layerDrawable.setLayerGravity(1, 17);
    }

    public static StaticLayout.Builder obtainStaticLayoutBuilder(Spanned spanned, int i, TextPaint textPaint) {
        // Lays out characters 0 to i with width Integer.MAX_VALUE, so the text never wraps.
        return StaticLayout.Builder.obtain(spanned, 0, i, textPaint, Integer.MAX_VALUE);
    }

    public static void noOp() {
    }

    public static void buildStaticLayout(StaticLayout.Builder builder) {
        builder.build();
    }

    public static void setLayerSize(LayerDrawable bg, int w, int h) {
        bg.setLayerSize(1, w, h);
    }
}
