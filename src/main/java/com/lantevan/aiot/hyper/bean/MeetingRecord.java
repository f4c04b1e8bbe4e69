/*
 * Holds one meeting recording's metadata, speeches and summary, and derives its audio file name,
 * display name and duration text, all keyed off time.
 */
package com.lantevan.aiot.hyper.bean;

import android.content.Context;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.service.Helper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MeetingRecord {

    public String name;
    public long time;
    public long endTime = 0;
    public long duration = 0;
    public String location = "";
    public double latitude;
    public double longitude;
    public boolean transcribe = true;
    public List<MeetingRecordSpeech> speeches = new ArrayList<>();
    public String summary = "";

    /**
     * Returns the first name that exists on disk among the formatted-time .wav and raw-millis .wav
     * names; otherwise it returns the raw-millis .aac name without checking it.
     */
    public String getFileName() {
        String fileName = "Meeting_" + Helper.FormatRecordFileTime(time) + ".wav";
        File file = new File(Helper.GetAudioRecordFilePath() + fileName);
        if (file.exists()) return fileName;
        fileName = "Meeting_" + time + ".wav";
        file = new File(Helper.GetAudioRecordFilePath() + fileName);
        if (file.exists()) return fileName;
        fileName = "Meeting_" + time + ".aac";
        return fileName;
    }

    /**
     * A null or empty name falls back to the localized recordings label, an underscore and the
     * formatted time.
     */
    public String getName(Context context) {
        if (this.name != null && !this.name.isEmpty()) return name;
        return context.getResources().getString(R.string.meeting_recordings) + "_" + Helper.FormatRecordFileTime(time);
    }

    /**
     * Prefers the stored duration; it derives one from time to endTime only when duration is not
     * positive, and returns an empty string when neither is set.
     */
    public String getTime() {
        String time = "";
        if (duration > 0) {
            time = Helper.FormatTime(0, duration, true);
        } else if (endTime > 0) {
            time = Helper.CalcDuration(this.time, endTime, true);
        }
        return time;
    }

}
