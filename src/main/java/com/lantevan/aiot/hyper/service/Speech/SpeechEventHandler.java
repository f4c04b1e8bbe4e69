/*
 * Adapts the Speech SDK's untyped EventHandler to three static callbacks on
 * SpeechTranslateService. It casts the event argument to the args type each callback takes and
 * passes along the service instance bound at construction.
 */
package com.lantevan.aiot.hyper.service.Speech;

import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

// Forwards synthesis and session events to SpeechTranslateService, chosen by eventKind.
public final class SpeechEventHandler implements EventHandler {
    public final int eventKind;
    public final SpeechTranslateService service;

    public SpeechEventHandler(SpeechTranslateService service, int eventKind) {
        this.eventKind = eventKind;
        this.service = service;
    }

    @Override
    public final void onEvent(Object sender, Object event) {
        // Kind 0 expects SpeechSynthesisEventArgs, while 1 and every other value expect
        // SessionEventArgs. A handler registered on an event with a different args type throws
        // ClassCastException when that event fires.
        switch (this.eventKind) {
            case 0:
                SpeechTranslateService.onSynthesisCompleted(this.service, sender, (SpeechSynthesisEventArgs) event);
                return;
            case 1:
                SpeechTranslateService.onSessionStarted(this.service, sender, (SessionEventArgs) event);
                return;
            default:
                SpeechTranslateService.onSessionStopped(this.service, sender, (SessionEventArgs) event);
                return;
        }
    }
}
