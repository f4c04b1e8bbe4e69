/*
 * Carries a speech recognizer and its audio config to a teardown routine when run: mode 0 calls
 * SpeechAIChatService.stopRecognitionTask, and any other mode calls
 * SpeechService.stopRecognizeTask. The task keeps its own references, so the caller can clear its
 * fields right away.
 */
package com.lantevan.aiot.hyper.service.Speech;

import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;

public final class StopRecognitionTask implements Runnable {
    public final int mode;
    public final AudioConfig audioConfig;
    public final SpeechRecognizer recognizer;

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                SpeechAIChatService.stopRecognitionTask(this.audioConfig, this.recognizer);
                break;
            default:
                SpeechService.stopRecognizeTask(this.audioConfig, this.recognizer);
        }
    }

    public StopRecognitionTask(AudioConfig audioConfig, SpeechRecognizer recognizer, int mode) {
        this.mode = mode;
        this.audioConfig = audioConfig;
        this.recognizer = recognizer;
    }

}
