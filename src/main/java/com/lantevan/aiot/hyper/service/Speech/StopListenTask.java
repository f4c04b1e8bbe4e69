/*
 * Packages a stop call with the audio config and recognizer it needs, so the stop can run as a
 * Runnable on another thread; mode selects which service's stop method receives them.
 */
package com.lantevan.aiot.hyper.service.Speech;

import com.microsoft.cognitiveservices.speech.KeywordRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.transcription.ConversationTranscriber;

/**
 * Stops a listener off the caller's thread: mode 9 the keyword recognizer, mode 10 the
 * conversation transcriber.
 */
public final class StopListenTask implements Runnable {
    public final int mode;
    public final AudioConfig audioConfig;
    public final Object recognizer;

    public StopListenTask(int mode, AudioConfig audioConfig, Object recognizer) {
        this.mode = mode;
        this.audioConfig = audioConfig;
        this.recognizer = recognizer;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 9:
                SpeechService.stopKeywordTask(this.audioConfig, (KeywordRecognizer) this.recognizer);
                break;
            // Every mode but 9 falls through here, so recognizer must then be a
            // ConversationTranscriber or the cast fails.
            default:
                SpeechTranscribeService.stopTranscriptionTask(this.audioConfig, (ConversationTranscriber) this.recognizer);
        }
    }
}
