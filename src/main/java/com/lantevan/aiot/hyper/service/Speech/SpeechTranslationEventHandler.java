/*
 * Adapts the Speech SDK's EventHandler to SpeechTranslateService's static recognizing and
 * recognized callbacks. Each callback gets the start time and language index captured when the
 * handler was built. No service instance is held, so the callbacks receive only those two values,
 * the sender and the event.
 */
package com.lantevan.aiot.hyper.service.Speech;

import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

// Forwards translation recognition events to SpeechTranslateService, chosen by eventKind.
public final class SpeechTranslationEventHandler implements EventHandler {
    public final int eventKind;
    public final long startTime;
    public final int languageIndex;

    public SpeechTranslationEventHandler(int languageIndex, long startTime, int eventKind) {
        this.eventKind = eventKind;
        this.startTime = startTime;
        this.languageIndex = languageIndex;
    }

    @Override
    public final void onEvent(Object sender, Object event) {
        // The cast runs before the switch, so an event that is not TranslationRecognitionEventArgs
        // throws ClassCastException whatever the kind.
        TranslationRecognitionEventArgs translationEvent = (TranslationRecognitionEventArgs) event;
        // Only 0 selects the in-progress recognizing callback. Every other value goes to the
        // recognized callback.
        switch (this.eventKind) {
            case 0:
                SpeechTranslateService.onRecognizingTranslation(this.startTime, this.languageIndex, sender, translationEvent);
                return;
            default:
                SpeechTranslateService.onRecognizedTranslation(this.startTime, this.languageIndex, sender, translationEvent);
                return;
        }
    }
}
