/*
 * Static helpers that wrap platform calls used by the meeting screens: the location permission
 * check and request, audio recorder builder creation, layer drawable sizing and gravity, and
 * static text layout. Each method only forwards its arguments, so callers pass in the activity,
 * drawable or builder it acts on.
 */
package com.lantevan.aiot.hyper.activity;

import android.Manifest;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioRecord;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;

public abstract class MeetingCompat {


    public static int checkFineLocationPermission(MeetingActivity activity) {
        return activity.checkSelfPermission(
                Manifest.permission.ACCESS_FINE_LOCATION
        );
    }


    public static AudioRecord.Builder newAudioRecordBuilder() {
        return new AudioRecord.Builder();
    }

    public static void requestMeetingPermissions(MeetingActivity meetingActivity, String[] meetingPermission) {
        // The request carries MeetingActivity.LOCATION_PERMISSION_REQUEST_CODE, so the activity's
        // permission result callback receives that code.
        meetingActivity.requestPermissions(meetingPermission, MeetingActivity.LOCATION_PERMISSION_REQUEST_CODE);
    }

    public static void setLayerGravityCenter(LayerDrawable layerDrawable) {
        // Index 1 is the drawable's second layer, which is the same layer setLayerSize resizes.
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
    }

    public static StaticLayout.Builder obtainStaticLayoutBuilder(Spanned spanned, int end, TextPaint textPaint) {
        // Lays out characters 0 to end with width Integer.MAX_VALUE, so the text never wraps.
        return StaticLayout.Builder.obtain(spanned, 0, end, textPaint, Integer.MAX_VALUE);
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
