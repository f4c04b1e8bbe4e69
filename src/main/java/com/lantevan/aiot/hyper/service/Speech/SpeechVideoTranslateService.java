/*
 * Runs continuous speech translation for the video chat screen, with one recognizer at a time
 * reading from the service's push stream. A listen call stops any earlier session and runs
 * startVideoListening on a new worker thread. A stop clears the worker and closes the old
 * recognizer on another thread through StopTranslationTask mode 2. onVideoRecognizing and
 * onVideoRecognized turn events into one chat message per phrase, using translating to tell a
 * phrase's first event from its later ones.
 */
package com.lantevan.aiot.hyper.service.Speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.microsoft.cognitiveservices.speech.translation.SpeechTranslationConfig;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognizer;
import com.lantevan.aiot.hyper.activity.VideoChatActivity;

import java.util.Map;

public class SpeechVideoTranslateService extends SpeechServiceBase
{
    public PushAudioInputStream pushAudioInputStream = SpeechServiceBase.GetPushAudioInputStream();
    private AudioConfig translateAudioConfig = null;
    public TranslationRecognizer translationRecognizer = null;
    /**
     * True from the first recognizing event of a phrase until its recognized event.
     */
    public boolean translating = false;
    /** The worker of the latest listen call; a stop clears it, so a later worker starts nothing. */
    private Thread worker = null;

    public void listenVideoUserSpeechForTranslate(int languageIndex)
    {
        stopListenVideoUserSpeechForTranslate();
        (worker = new Thread(() -> startVideoListening(this, languageIndex))).start();
    }

    public static void startVideoListening(SpeechVideoTranslateService serv, int languageIndex)
    {
        try
        {
            SpeechTranslationConfig config = GetSpeechTranslationConfig();
            // For example, languageIndex 1 recognizes OTHER_LANGUAGE and translates into
            // MY_LANGUAGE, while any other value does the reverse.
            config.setSpeechRecognitionLanguage(languageIndex == 1 ? VideoChatActivity.OTHER_LANGUAGE : VideoChatActivity.MY_LANGUAGE);
            config.addTargetLanguage(languageIndex == 1 ? VideoChatActivity.MY_LANGUAGE : VideoChatActivity.OTHER_LANGUAGE);

            // Stop holds the same monitor. A stop during setup either runs first, which fails the
            // check below, or waits and then tears down what is built here.
            synchronized (serv)
            {
                if (serv.worker != Thread.currentThread()) return;

                serv.translateAudioConfig = AudioConfig.fromStreamInput(serv.pushAudioInputStream);
                serv.translationRecognizer = new TranslationRecognizer(config, serv.translateAudioConfig);

                serv.translationRecognizer.recognizing.addEventListener(new SpeechVideoTranslationEventHandler(serv, languageIndex, 0));
                serv.translationRecognizer.recognized.addEventListener(new SpeechVideoTranslationEventHandler(serv, languageIndex, 1));

                // Blocks until the service reports the start, while still holding the lock.
                serv.translationRecognizer.startContinuousRecognitionAsync().get();
            }
        }
        catch (Exception ex)
        {
            // A session that fails to build or start is closed again, so no recognizer is left
            // that looks like it runs, and the call screen is told.
            synchronized (serv)
            {
                // If a newer listen or a stop has replaced this worker, the failure is dropped,
                // because the fields belong to that call. The monitor is reentrant, so the
                // synchronized stop can run while it is held.
                if (serv.worker != Thread.currentThread()) return;
                serv.stopListenVideoUserSpeechForTranslate();
                VideoChatActivity.VIDEO_CHAT_FRAGMENT.translateFailed();
            }
        }
    }

    /**
     * Clearing worker makes any worker still in setup return without building, and the old objects
     * are closed off the caller's thread.
     */
    public synchronized void stopListenVideoUserSpeechForTranslate()
    {
        worker = null;
        AudioConfig audioConfig = translateAudioConfig;
        translateAudioConfig = null;

        TranslationRecognizer recognizer = translationRecognizer;
        translationRecognizer = null;

        new Thread(new StopTranslationTask(audioConfig, recognizer, 2)).start();
    }

    /**
     * Closes the audio config, then stops and closes the recognizer. Null arguments are skipped.
     */
    public static void stopVideoRecognition(AudioConfig audioConfig, TranslationRecognizer translationRecognizer)
    {
        try
        {
            if (audioConfig != null)
                audioConfig.close();

            if (translationRecognizer != null)
            {
                translationRecognizer.stopContinuousRecognitionAsync().get();
                translationRecognizer.close();
            }
        }
        catch (Exception ex)
        {
            // If any step throws, the recognizer is still closed.
            if (translationRecognizer != null)
                translationRecognizer.close();
        }
    }

    /**
     * For example, partials "hel" then "hello" add one message with "hel" on the first call, then
     * update it with each text and translation. The flag stays true until onVideoRecognized.
     */
    public static void onVideoRecognizing(SpeechVideoTranslateService videoTranslateService, int languageIndex, Object sender, TranslationRecognitionEventArgs event)
    {
        String text = event.getResult().getText();

        if (!videoTranslateService.translating)
        {
            videoTranslateService.translating = true;

            VideoChatActivity.VIDEO_CHAT_FRAGMENT.addMessage(languageIndex, text);
        }
        Map<String, String> translations = event.getResult().getTranslations();
        for (String key : translations.keySet())
            VideoChatActivity.VIDEO_CHAT_FRAGMENT.updateMessage(languageIndex, text, translations.get(key));
    }

    public static void onVideoRecognized(SpeechVideoTranslateService videoTranslateService, int languageIndex, Object sender, TranslationRecognitionEventArgs event)
    {
        // A recognized event with no partial before it adds nothing, since there is no message to
        // update.
        if (!videoTranslateService.translating) return;

        String text = event.getResult().getText();
        Map<String, String> translations = event.getResult().getTranslations();
        for (String key : translations.keySet())
            VideoChatActivity.VIDEO_CHAT_FRAGMENT.updateMessage(languageIndex, text, translations.get(key));

        // Cleared last, so the next partial starts a new message.
        videoTranslateService.translating = false;
    }
}
