// Stand-in for the Speech SDK's SpeechRecognitionResult.
package com.microsoft.cognitiveservices.speech;

public class SpeechRecognitionResult {
    private final ResultReason reason;
    private final String text;

    public SpeechRecognitionResult(ResultReason reason, String text) {
        this.reason = reason;
        this.text = text;
    }

    public ResultReason getReason() {
        return reason;
    }

    public String getText() {
        return text;
    }
}
