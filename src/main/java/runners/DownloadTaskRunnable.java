package runners;

import com.lantevan.aiot.hyper.service.Speech.SpeechAIChatService;
import com.lantevan.aiot.hyper.service.Speech.SpeechAudioService;
import com.lantevan.aiot.hyper.service.Speech.SpeechTranscribeService;

/**
 * Runs a speech service's worker on its own thread: 14 AI chat recognition, 15 audio reading,
 * 16 transcription.
 */
public final class DownloadTaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DownloadTaskRunnable(Object target, int kind) {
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
            default:
                SpeechTranscribeService.startTranscriptionTask((SpeechTranscribeService) this.target);
        }
    }
}
