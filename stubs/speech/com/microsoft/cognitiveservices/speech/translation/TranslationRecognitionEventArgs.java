// Stand-in for the Speech SDK's TranslationRecognitionEventArgs.
package com.microsoft.cognitiveservices.speech.translation;

import com.microsoft.cognitiveservices.speech.SessionEventArgs;

public final class TranslationRecognitionEventArgs extends SessionEventArgs {
    private final TranslationRecognitionResult result;

    TranslationRecognitionEventArgs(String sessionId, TranslationRecognitionResult result) {
        super(sessionId);
        this.result = result;
    }

    public TranslationRecognitionResult getResult() {
        return result;
    }
}
