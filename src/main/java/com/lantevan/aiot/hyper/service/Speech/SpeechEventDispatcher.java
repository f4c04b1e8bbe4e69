/*
 * Routes SDK events to static handlers only, so unlike the other handlers here it holds no service
 * reference. Each instance serves one event stream with a mode fixed at construction.
 * SpeechTranslateService registers mode 3 on its synthesizer's start event, and that mode lands in
 * the default branch.
 */
package com.lantevan.aiot.hyper.service.Speech;

import com.microsoft.cognitiveservices.speech.SpeechSynthesisEventArgs;
import com.microsoft.cognitiveservices.speech.transcription.ConversationTranscriptionEventArgs;
import com.microsoft.cognitiveservices.speech.util.EventHandler;

/**
 * Single event handler class shared by several services; mode selects the target: 0 and 1
 * transcription, 2 dual-end synthesis start, every other mode SpeechTranslateService's synthesis
 * start.
 */
public final class SpeechEventDispatcher implements EventHandler {
    public final int mode;

    @Override
    public void onEvent(Object sender, Object event) {
        // Each branch casts the event to its target's argument type. Modes 0 and 1 expect
        // conversation transcription events, and every other mode expects synthesis events.
        switch (this.mode) {
            case 0:
                SpeechTranscribeService.onTranscribing(sender, (ConversationTranscriptionEventArgs)event);
                break;
            case 1:
                SpeechTranscribeService.onTranscribed(sender, (ConversationTranscriptionEventArgs)event);
                break;
            case 2:
                SpeechTranslateDualEndService.onSynthesisStarted(sender, (SpeechSynthesisEventArgs)event);
                break;
            default:
                SpeechTranslateService.onSynthesisStarted(sender, (SpeechSynthesisEventArgs)event);
        }
    }

    public SpeechEventDispatcher(int mode) {
        this.mode = mode;
    }

}
