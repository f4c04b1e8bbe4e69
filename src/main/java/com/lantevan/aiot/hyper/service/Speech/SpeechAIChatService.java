/*
 * Runs continuous speech recognition on audio pushed into a shared PushAudioInputStream and hands
 * each final result to the UI thread of AiActivity when it exists, else of MainActivity.
 * recognizeSpeech tears down the previous session and starts a worker thread; startRecognitionTask
 * builds the recognizer only when run on that latest worker. Start and stop both hold the service
 * lock, so a stop waits for a start in progress and then takes the objects it made.
 */
package com.lantevan.aiot.hyper.service.Speech;

import android.app.Activity;

import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.lantevan.aiot.hyper.activity.AiActivity;
import com.lantevan.aiot.hyper.activity.MainActivity;

public class SpeechAIChatService extends SpeechServiceBase {

    private AudioConfig audioConfig = null;

    private SpeechRecognizer speechRecognizer;

    public PushAudioInputStream pushAudioInputStream = SpeechServiceBase.GetPushAudioInputStream();

    public String speech = "";

    /** The worker of the latest recognize call; a stop clears it, so a later one starts nothing. */
    private Thread worker = null;

    public void recognizeSpeech() {

        // Stopping first clears worker, so an earlier worker that has not yet taken the lock
        // starts nothing.
        stopRecognizeSpeech();

        this.speech = "";

        (this.worker = new Thread(new SpeechWorkerTask(this, 14))).start();
    }

    public synchronized void stopRecognizeSpeech() {
        this.worker = null;

        // The fields are swapped out under the lock, so the stop thread owns the old objects and
        // the next session starts from null fields.
        AudioConfig config = this.audioConfig;
        this.audioConfig = null;

        SpeechRecognizer recognizer = this.speechRecognizer;
        this.speechRecognizer = null;

        new Thread(new StopRecognitionTask(config, recognizer, 0)).start();
    }

    public static void startRecognitionTask(SpeechAIChatService service) {
        try {
            synchronized (service) {
                if (service.worker != Thread.currentThread()) return;

                // Each session wraps the same push stream in a fresh AudioConfig.
                service.audioConfig = AudioConfig.fromStreamInput(service.pushAudioInputStream);

                service.speechRecognizer = new SpeechRecognizer(
                        SpeechServiceBase.GetSpeechConfig(),
                        SpeechServiceBase.GetLanguageConfig(),
                        service.audioConfig);

                service.speechRecognizer.recognized.addEventListener(new RecognitionEventHandler(service, 2));

                // Waiting on the start future inside the lock makes a concurrent stop wait until
                // the recognizer is running or has failed.
                service.speechRecognizer.startContinuousRecognitionAsync().get();
            }
        } catch (Exception ignored) {
        }
    }

    public static void stopRecognitionTask(
            AudioConfig audioConfig,
            SpeechRecognizer speechRecognizer
    ) {

        try {

            // One catch covers every step, so if closing the config throws, the recognizer is
            // neither stopped nor closed.
            if (audioConfig != null) {
                audioConfig.close();
            }

            if (speechRecognizer != null) {
                speechRecognizer.stopContinuousRecognitionAsync().get();

                speechRecognizer.close();
            }
        } catch (Exception ignored) {
        }
    }

    public static void onSpeechRecognized(SpeechAIChatService service, Object sender, SpeechRecognitionEventArgs speechEvent) {
        // Each final result replaces the stored text rather than adding to it.
        service.speech = speechEvent.getResult().getText();

        Activity activity = AiActivity.INSTANCE;

        if (activity != null) {
            activity.runOnUiThread(new SpeechDispatchRunnable(4));
        } else {
            MainActivity.INSTANCE.runOnUiThread(new SpeechDispatchRunnable(5));
        }
    }

    public static void searchVoiceFromMain() {
        // Needs MainActivity.INSTANCE and its aiFragment to be set; neither is null-checked.
        MainActivity.INSTANCE.aiFragment.search("voice");
    }

    public static void searchVoiceFromAi() {
        AiActivity.INSTANCE.aiFragment.search("voice");
    }
}
