// Stand-in for the Speech SDK's KeywordRecognitionResult.
package com.microsoft.cognitiveservices.speech;

public final class KeywordRecognitionResult extends SpeechRecognitionResult {
    public KeywordRecognitionResult(ResultReason reason, String text) {
        super(reason, text);
    }
}
