package com.lantevan.aiot.hyper.service.Speech;

import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

// Forwards translation recognition events to SpeechVideoTranslateService, chosen by eventKind.
public final class SpeechVideoTranslationEventHandler implements EventHandler {
    public final int eventKind;
    public final int requestId;
    public final SpeechVideoTranslateService service;

    public SpeechVideoTranslationEventHandler(SpeechVideoTranslateService speechVideoTranslateService, int i, int i2) {
        this.eventKind = i2;
        this.service = speechVideoTranslateService;
        this.requestId = i;
    }

    @Override
    public final void onEvent(Object obj, Object obj2) {
        int i = this.eventKind;
        TranslationRecognitionEventArgs translationRecognitionEventArgs = (TranslationRecognitionEventArgs) obj2;
        switch (i) {
            case 0:
                SpeechVideoTranslateService.onVideoRecognizing(this.service, this.requestId, obj, translationRecognitionEventArgs);
                return;
            default:
                SpeechVideoTranslateService.onVideoRecognized(this.service, this.requestId, obj, translationRecognitionEventArgs);
                return;
        }
    }
}
