/*
 * Transcription output as a list of phrases, each with a millisecond offset and duration, its text
 * and an int speaker number.
 */
package com.lantevan.aiot.hyper.bean;

import java.util.ArrayList;
import java.util.List;

public class TranscribeResult {

    public List<TranscribeItem> phrases = new ArrayList<>();

    public static class TranscribeItem {
        public long offsetMilliseconds;
        public long durationMilliseconds;
        public String text;
        public int speaker;
    }

}
