/*
 * Adapts the Speech SDK's EventHandler to SpeechVideoTranslateService's static recognizing and
 * recognized callbacks. It passes along the service instance and language index fixed at
 * construction. The constructor takes the language index before the kind, unlike the field order.
 */
package com.lantevan.aiot.hyper.service.Speech;

import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

// Forwards translation recognition events to SpeechVideoTranslateService, chosen by eventKind.
public final class SpeechVideoTranslationEventHandler implements EventHandler {
    public final int eventKind;
    public final int languageIndex;
    public final SpeechVideoTranslateService service;

    public SpeechVideoTranslationEventHandler(SpeechVideoTranslateService service, int languageIndex, int eventKind) {
        this.eventKind = eventKind;
        this.service = service;
        this.languageIndex = languageIndex;
    }

    @Override
    public final void onEvent(Object sender, Object event) {
        // The cast runs before the switch, so any non-translation event throws ClassCastException
        // regardless of kind.
        TranslationRecognitionEventArgs translationEvent = (TranslationRecognitionEventArgs) event;
        // Only 0 routes to the recognizing callback; every other value, negatives included, routes
        // to the recognized callback.
        switch (this.eventKind) {
            case 0:
                SpeechVideoTranslateService.onVideoRecognizing(this.service, this.languageIndex, sender, translationEvent);
                return;
            default:
                SpeechVideoTranslateService.onVideoRecognized(this.service, this.languageIndex, sender, translationEvent);
                return;
        }
    }
}
