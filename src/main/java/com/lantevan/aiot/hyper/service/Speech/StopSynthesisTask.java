/*
 * Carries a synthesizer and its audio config to a teardown routine when run: mode 0 calls the
 * dual-end service's closeSynthesizer, and any other mode calls
 * SpeechTranslateService.stopSynthesis. stopSpeechText runs mode 1 on a new thread, so the wait
 * for the stop stays off its caller.
 */
package com.lantevan.aiot.hyper.service.Speech;

import com.microsoft.cognitiveservices.speech.SpeechSynthesizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;

public final class StopSynthesisTask implements Runnable {
    public final int mode;
    public final AudioConfig audioConfig;
    public final SpeechSynthesizer synthesizer;

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                SpeechTranslateDualEndService.closeSynthesizer(this.audioConfig, this.synthesizer);
                break;
            default:
                SpeechTranslateService.stopSynthesis(this.audioConfig, this.synthesizer);
        }
    }

    public StopSynthesisTask(AudioConfig audioConfig, SpeechSynthesizer synthesizer, int mode) {
        this.mode = mode;
        this.audioConfig = audioConfig;
        this.synthesizer = synthesizer;
    }

}
