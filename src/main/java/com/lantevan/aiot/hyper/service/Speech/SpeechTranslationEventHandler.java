package com.lantevan.aiot.hyper.service.Speech;

import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

// Forwards translation recognition events to SpeechTranslateService, chosen by eventKind.
public final class SpeechTranslationEventHandler implements EventHandler {
    public final int eventKind;
    public final long sessionId;
    public final int requestId;

    public SpeechTranslationEventHandler(int i, long j, int i2) {
        this.eventKind = i2;
        this.sessionId = j;
        this.requestId = i;
    }

    @Override
    public final void onEvent(Object obj, Object obj2) {
        int i = this.eventKind;
        TranslationRecognitionEventArgs translationRecognitionEventArgs = (TranslationRecognitionEventArgs) obj2;
        switch (i) {
            case 0:
                SpeechTranslateService.onRecognizingTranslation(this.sessionId, this.requestId, obj, translationRecognitionEventArgs);
                return;
            default:
                SpeechTranslateService.onRecognizedTranslation(this.sessionId, this.requestId, obj, translationRecognitionEventArgs);
                return;
        }
    }
}
