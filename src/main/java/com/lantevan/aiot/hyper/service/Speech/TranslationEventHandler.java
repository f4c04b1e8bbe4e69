/*
 * Binds translation events to the dual-end recognition attempt that registered the handler. Each
 * instance carries that attempt's start time and language index and passes them with every event
 * to the service: mode 0 calls onRecognized, and any other mode calls onRecognizing.
 */
package com.lantevan.aiot.hyper.service.Speech;

import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

public final class TranslationEventHandler implements EventHandler {
    public final int mode;
    public final SpeechTranslateDualEndService service;
    public final long startTime;
    public final int index;

    @Override
    public void onEvent(Object sender, Object event) {
        // Both branches cast the event to TranslationRecognitionEventArgs, so only the mode picks
        // the service method, and a wrong mode is not detected.
        switch (this.mode){
            case 0:
                this.service.onRecognized(this.startTime, this.index, sender, (TranslationRecognitionEventArgs) event);
                break;
            default:
                this.service.onRecognizing(this.startTime, this.index, sender, (TranslationRecognitionEventArgs) event);
        }

    }

    public TranslationEventHandler(SpeechTranslateDualEndService service, long startTime, int index, int mode){
        this.mode = mode;
        this.service = service;
        this.startTime = startTime;
        this.index = index;
    }
}
