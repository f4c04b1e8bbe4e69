/*
 * Forwards one Speech SDK event callback to a SpeechTranslateDualEndService. Mode 0 passes the
 * event to onSessionStarted, and every other mode passes it to onSynthesisCompleted, together with
 * the sender.
 */
package com.lantevan.aiot.hyper.service.Speech;

import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

public final class DualEndEventHandler implements EventHandler {
    public final int mode;
    public final SpeechTranslateDualEndService service;

    @Override
    public void onEvent(Object sender, Object event) {
        // Each branch casts the event to the argument type of its target, so the mode must match
        // the event stream the handler is registered on.
        switch (this.mode) {
            case 0:
                this.service.onSessionStarted(sender, (SessionEventArgs)event);
                break;
            default:
                this.service.onSynthesisCompleted(sender, (SpeechSynthesisEventArgs)event);
        }
    }

    public DualEndEventHandler(SpeechTranslateDualEndService service, int mode) {

        this.mode = mode;
        this.service = service;
    }

}
