// Stand-in for the Speech SDK's SpeechSynthesisResult: the spoken text and its computed duration.
package com.microsoft.cognitiveservices.speech;

public final class SpeechSynthesisResult {
    private final String text;
    private final long durationMs;

    public SpeechSynthesisResult(String text, long durationMs) {
        this.text = text;
        this.durationMs = durationMs;
    }

    String getText() {
        return text;
    }

    long getAudioDurationMs() {
        return durationMs;
    }
}
