/*
 * Forwards recognizer events to static service handlers, with the target picked by mode. Mode 0
 * reports a transcription session start, and mode 1 reports a transcription session stop. Any
 * other mode passes a recognized-speech event to SpeechAIChatService.
 */
package com.lantevan.aiot.hyper.service.Speech;

import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

public final class RecognitionEventHandler implements EventHandler {
    public final int mode;
    public final SpeechServiceBase base;

    @Override
    public void onEvent(Object sender, Object event) {
        // Both the service and the event are cast per branch, so the caller must pair the service
        // type and the mode with the event stream. A mismatch throws ClassCastException when an
        // event arrives.
        switch (this.mode) {
            case 0:
                SpeechTranscribeService.onSessionStarted((SpeechTranscribeService)this.base, sender, (SessionEventArgs)event);
                break;
            case 1:
                SpeechTranscribeService.onSessionStopped((SpeechTranscribeService)this.base, sender, (SessionEventArgs)event);
                break;
            default:

                SpeechAIChatService.onSpeechRecognized((SpeechAIChatService) this.base, sender, (SpeechRecognitionEventArgs) event);
                break;
        }
    }

    public RecognitionEventHandler(SpeechServiceBase base, int mode) {

        this.mode = mode;
        this.base = base;
    }

}
