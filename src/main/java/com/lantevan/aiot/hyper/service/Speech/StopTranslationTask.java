/*
 * Carries a translation recognizer and its audio config to a teardown routine. Mode 0 calls the
 * dual-end closeRecognizer, mode 1 calls SpeechTranslateService.stopRecognition, and any other
 * mode calls stopVideoRecognition. The two translate services run modes 1 and 2 on fresh threads
 * after clearing their fields, so the wait for the stop stays off the caller.
 */
package com.lantevan.aiot.hyper.service.Speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognizer;

public final class StopTranslationTask implements Runnable {
    public final int mode;
    public final AudioConfig audioConfig;
    public final TranslationRecognizer recognizer;

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                SpeechTranslateDualEndService.closeRecognizer(this.audioConfig, this.recognizer);
                break;
            case 1:
                SpeechTranslateService.stopRecognition(this.audioConfig, this.recognizer);
                break;
            default:
                SpeechVideoTranslateService.stopVideoRecognition(this.audioConfig, this.recognizer);
        }

    }

    public StopTranslationTask(AudioConfig audioConfig, TranslationRecognizer recognizer, int mode) {
        this.mode = mode;
        this.audioConfig = audioConfig;
        this.recognizer = recognizer;
    }

}
