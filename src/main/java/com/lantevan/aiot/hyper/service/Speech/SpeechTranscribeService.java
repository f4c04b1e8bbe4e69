/*
 * Streams pushed audio into a conversation transcriber; onTranscribing sends interim text, and
 * onTranscribed sends final text with a speaker id, to the meeting screen. listenUserSpeech stops
 * the earlier session and launches a worker. startTranscriptionTask builds the transcriber only
 * when run on that latest worker, and stops it again on failure. Start and stop hold the service
 * lock, so a stop waits for a start in progress. sessionStarted rises on request and on the
 * started event, and falls on a stop or the current transcriber's stopped event.
 */
package com.lantevan.aiot.hyper.service.Speech;

import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.microsoft.cognitiveservices.speech.transcription.ConversationTranscriber;
import com.microsoft.cognitiveservices.speech.transcription.ConversationTranscriptionEventArgs;
import com.lantevan.aiot.hyper.activity.MeetingActivity;

public class SpeechTranscribeService extends SpeechServiceBase {

    private AudioConfig audioConfig = null;

    public ConversationTranscriber conversationTranscriber;

    public PushAudioInputStream pushAudioInputStream = SpeechServiceBase.GetPushAudioInputStream();

    public boolean sessionStarted = false;

    /** The worker of the latest listen call; a stop clears it, so a later worker starts nothing. */
    private Thread worker = null;

    public void listenUserSpeech() {

        this.stopListenUserSpeech();

        // Raised before the session is up, so callers see listening as on from this point.
        this.sessionStarted = true;

        (this.worker = new Thread(new SpeechWorkerTask(this, 16))).start();
    }

    public synchronized void stopListenUserSpeech() {
        this.worker = null;
        this.sessionStarted = false;

        AudioConfig config = this.audioConfig;
        this.audioConfig = null;

        // Swapped out under the lock, so the closing thread owns the old objects and the next
        // session starts from null fields.
        ConversationTranscriber transcriber = this.conversationTranscriber;
        this.conversationTranscriber = null;

        new Thread(new StopListenTask(10, config, transcriber)).start();
    }

    public static void startTranscriptionTask(SpeechTranscribeService service) {
        try {
            synchronized (service) {
                if (service.worker != Thread.currentThread()) return;

                service.audioConfig = AudioConfig.fromStreamInput(service.pushAudioInputStream);

                service.conversationTranscriber = new ConversationTranscriber(
                        SpeechServiceBase.GetSpeechConfig(),
                        SpeechServiceBase.GetLanguageConfig(),
                        service.audioConfig);

                service.conversationTranscriber.transcribing.addEventListener(new SpeechEventDispatcher(0));
                service.conversationTranscriber.transcribed.addEventListener(new SpeechEventDispatcher(1));
                service.conversationTranscriber.sessionStarted.addEventListener(new RecognitionEventHandler(service, 0));
                service.conversationTranscriber.sessionStopped.addEventListener(new RecognitionEventHandler(service, 1));

                // Waiting for start inside the lock makes a concurrent stop run only after the
                // transcriber is running or has failed.
                service.conversationTranscriber.startTranscribingAsync().get();
            }
        } catch (Exception ignored) {
            // A session that fails to build or start is closed again and not reported as started.
            synchronized (service) {
                // Java monitors are reentrant, so calling the synchronized stop while holding this
                // lock does not deadlock.
                if (service.worker == Thread.currentThread()) service.stopListenUserSpeech();
            }
        }
    }

    public static void stopTranscriptionTask(
            AudioConfig audioConfig,
            ConversationTranscriber conversationTranscriber
    ) {
        try {

            // One catch covers every step, so a throwing step skips the rest, including close on
            // the transcriber.
            if (audioConfig != null) {
                audioConfig.close();
            }

            if (conversationTranscriber != null) {

                conversationTranscriber.stopTranscribingAsync().get();

                conversationTranscriber.close();
            }
        } catch (Exception ignored) {
        }
    }

    public static void onTranscribing(Object sender, ConversationTranscriptionEventArgs speechEvent) {

        String speech = speechEvent.getResult().getText();

        // Empty interim results are dropped rather than shown.
        if (speech.isEmpty()) {
            return;
        }

        MeetingActivity.INSTANCE.updateMeetingRecordSpeech(false, speech);
    }

    public static void onTranscribed(Object sender, ConversationTranscriptionEventArgs speechEvent) {

        String speech = speechEvent.getResult().getText();

        if (speech.isEmpty()) {
            return;
        }

        String speakerId = speechEvent.getResult().getSpeakerId();

        // Requires MeetingActivity.INSTANCE to be set; it is used without a null check.
        MeetingActivity.INSTANCE.addMeetingRecordSpeech(speech, speakerId);
    }

    public static void onSessionStarted(SpeechTranscribeService service, Object sender, SessionEventArgs speechEvent) {
        // Set whichever session raised the event.
        service.sessionStarted = true;
    }

    public static void onSessionStopped(SpeechTranscribeService service, Object sender, SessionEventArgs speechEvent) {
        // A stop clears the flag itself; a stopped session that is no longer the current one
        // leaves it to the session that runs now.
        if (sender == service.conversationTranscriber) service.sessionStarted = false;
    }
}
