package com.lantevan.aiot.hyper.service.Speech;

import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

// Forwards synthesis and session events to SpeechTranslateService, chosen by eventKind.
public final class SpeechEventHandler implements EventHandler {
    public final int eventKind;
    public final SpeechTranslateService service;

    public SpeechEventHandler(SpeechTranslateService speechTranslateService, int i) {
        this.eventKind = i;
        this.service = speechTranslateService;
    }

    @Override
    public final void onEvent(Object obj, Object obj2) {
        switch (this.eventKind) {
            case 0:
                SpeechTranslateService.onSynthesisCompleted(this.service, obj, (SpeechSynthesisEventArgs) obj2);
                return;
            case 1:
                SpeechTranslateService.onSessionStarted(this.service, obj, (SessionEventArgs) obj2);
                return;
            default:
                SpeechTranslateService.onSessionStopped(this.service, obj, (SessionEventArgs) obj2);
                return;
        }
    }
}
