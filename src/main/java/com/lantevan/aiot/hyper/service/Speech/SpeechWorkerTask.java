/*
 * Wraps one of three speech worker entry points as a Runnable so it can be handed to a thread;
 * kind picks the entry point, and target is cast to the matching service type.
 */
package com.lantevan.aiot.hyper.service.Speech;

/**
 * Runs a speech service's worker on its own thread: 14 AI chat recognition, 15 audio reading,
 * 16 transcription.
 */
public final class SpeechWorkerTask implements Runnable {
    public final Object target;
    public final int kind;

    public SpeechWorkerTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 14:
                SpeechAIChatService.startRecognitionTask((SpeechAIChatService) this.target);
                break;
            case 15:
                SpeechAudioService.listenAudioDataTask((SpeechAudioService) this.target);
                break;
            // Any kind other than 14 or 15 lands here, so 16 is never checked; target must then be
            // a SpeechTranscribeService or the cast throws ClassCastException.
            default:
                SpeechTranscribeService.startTranscriptionTask((SpeechTranscribeService) this.target);
        }
    }
}
