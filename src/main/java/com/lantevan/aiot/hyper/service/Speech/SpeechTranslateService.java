/*
 * Runs phone-side speech translation and spoken playback for the translate screen.
 * listenUserSpeechForTranslate starts a continuous translation recognizer on a worker thread
 * through ListenTranslateTask and startListening. A stop detaches that recognizer and closes it on
 * another thread through StopTranslationTask. onRecognizingTranslation and onRecognizedTranslation
 * push text and translations to TranslateActivity. Playback uses the cloud SpeechSynthesizer in
 * speechText, or the device TextToSpeech engine in speechTextByTts, which falls back to speechText
 * when the language is unavailable.
 */
package com.lantevan.aiot.hyper.service.Speech;

import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.microsoft.cognitiveservices.speech.PropertyId;
import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.microsoft.cognitiveservices.speech.translation.SpeechTranslationConfig;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognizer;
import com.lantevan.aiot.hyper.activity.TranslateActivity;
import com.lantevan.aiot.hyper.service.BlueToothService;
import com.lantevan.aiot.hyper.service.Constants;
import com.lantevan.aiot.hyper.service.Helper;

import java.util.Locale;
import java.util.Map;

public class SpeechTranslateService extends SpeechServiceBase
{
    /**
     * Start time of the latest listen call, shared by all instances because it is static. For
     * example, listening at 1000 and then at 2000 leaves 2000 here, so translation events still
     * carrying 1000 change nothing.
     */
    private static long TRANSLATE_TIME;
    /**
     * Created once per service, and every recognizer that startListening builds reads from this
     * same stream, so it outlives restarts.
     */
    public PushAudioInputStream pushAudioInputStream = SpeechServiceBase.GetPushAudioInputStream();
    private AudioConfig translateAudioConfig = null;
    public TranslationRecognizer translationRecognizer = null;

    private AudioConfig speechAudioConfig = null;
    private SpeechSynthesizer speechSynthesizer = null;
    private TextToSpeech tts;

    /**
     * Set by onSessionStarted. Cleared by a new listen, by a stop, and by onSessionStopped when
     * the current recognizer stops.
     */
    public boolean sessionStarted = false;
    /**
     * Set when playback begins. Cleared by onSynthesisCompleted, by TranslateTtsProgressListener
     * on done or error, and when the TTS engine fails to start.
     */
    public boolean speaking = false;
    /** The worker of the latest listen call; a stop clears it, so a later worker starts nothing. */
    private Thread worker = null;

    /**
     * The stop clears worker before the new thread is stored. A worker from an earlier call
     * therefore fails its ownership check and builds nothing.
     */
    public void listenUserSpeechForTranslate(int languageIndex, String sourceLanguage, String targetLanguage)
    {
        stopListenUserSpeechForTranslate();
        // The same value goes into the static field and into the task, so this run's events match
        // only until the next listen.
        long startTime = TRANSLATE_TIME = Helper.GetTime();
        sessionStarted = false;
        (worker = new Thread(new ListenTranslateTask(this, sourceLanguage, targetLanguage, startTime, languageIndex))).start();
    }

    public static void startListening(SpeechTranslateService serv, String sourceLanguage, String targetLanguage, long startTime, int languageIndex)
    {
        try
        {
            SpeechTranslationConfig config = GetSpeechTranslationConfig();
            config.setSpeechRecognitionLanguage(sourceLanguage);
            config.addTargetLanguage(targetLanguage);
            // A phrase ends after 100 ms of silence, so final results arrive after short pauses.
            config.setProperty(PropertyId.Speech_SegmentationSilenceTimeoutMs, "100");

            AudioInPhone();
            // Stop holds the same monitor. A stop during setup either runs first, which makes the
            // check fail, or waits and then tears down the recognizer built here.
            synchronized (serv)
            {
                if (serv.worker != Thread.currentThread()) return;
                serv.translateAudioConfig = AudioConfig.fromStreamInput(serv.pushAudioInputStream);
                serv.translationRecognizer = new TranslationRecognizer(config, serv.translateAudioConfig);

                serv.translationRecognizer.recognizing.addEventListener(new SpeechTranslationEventHandler(languageIndex, startTime, 0));
                serv.translationRecognizer.recognized.addEventListener(new SpeechTranslationEventHandler(languageIndex, startTime, 1));
                serv.translationRecognizer.sessionStarted.addEventListener(new SpeechEventHandler(serv, 1));
                serv.translationRecognizer.sessionStopped.addEventListener(new SpeechEventHandler(serv, 2));

                // Blocks until the service reports the start, while still holding the lock, so a
                // concurrent stop waits for it.
                serv.translationRecognizer.startContinuousRecognitionAsync().get();
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Detaches the objects under the lock and closes them on a separate thread, so the caller does
     * not wait for the service to stop. Clearing translationRecognizer makes a late stop event
     * from the old recognizer leave sessionStarted alone.
     */
    public synchronized void stopListenUserSpeechForTranslate()
    {
        worker = null;
        sessionStarted = false;
        AudioConfig audioConfig = translateAudioConfig;
        translateAudioConfig = null;

        TranslationRecognizer recognizer = translationRecognizer;
        translationRecognizer = null;

        new Thread(new StopTranslationTask(audioConfig, recognizer, 1)).start();
    }

    /**
     * Closes the audio config before stopping the recognizer. Null arguments are skipped, so the
     * task from a stop with nothing running does nothing.
     */
    public static void stopRecognition(AudioConfig audioConfig, TranslationRecognizer translationRecognizer) {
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
        catch (Exception ex) {}
    }

    public static void onRecognizingTranslation(long startTime, int languageIndex, Object sender, TranslationRecognitionEventArgs event)
    {
        // events from an earlier recognition session are ignored
        if (startTime != TRANSLATE_TIME)
            return;

        // Marks a phrase in progress on the screen; onRecognizedTranslation clears the mark.
        TranslateActivity.INSTANCE.translating = true;
        String text = event.getResult().getText();
        Map<String, String> translations = event.getResult().getTranslations();
        // startListening adds one target language, so this loop runs once per translation in the
        // result. Empty partial text is passed through as well.
        for (String key : translations.keySet())
            TranslateActivity.INSTANCE.updateMessage(false, languageIndex, text, translations.get(key));
    }

    public static void onRecognizedTranslation(long startTime, int languageIndex, Object sender, TranslationRecognitionEventArgs event)
    {
        if (startTime != TRANSLATE_TIME)
            return;

        TranslateActivity.INSTANCE.translating = false;
        String text = event.getResult().getText();
        Map<String, String> translations = event.getResult().getTranslations();
        // Only non-empty final text becomes a message. An empty result still clears translating.
        for (String key : translations.keySet())
            if (!text.isEmpty())
                TranslateActivity.INSTANCE.addMessage(languageIndex, text, translations.get(key));
    }

    /**
     * Plays the message through the cloud synthesizer on a new thread. The old synthesizer is
     * detached first, so readySpeechText finds both fields null and builds a fresh pair with its
     * listeners.
     */
    public void speechText(String message)
    {
        stopSpeechText();

        new Thread(() -> {
            try
            {
                // Output goes to the Bluetooth route only while BlueToothService.DEVICE is set.
                if (BlueToothService.DEVICE != null)
                    AudioOutBlueTooth();
                readySpeechText();
                speaking = true;
                // Every "%s" in the SSML template is replaced with the message text, escaped for
                // XML.
                speechSynthesizer.StartSpeakingSsmlAsync(Constants.TEXT_TO_SPEECH_SSML.replace("%s", TextUtils.htmlEncode(message))).get();
            }
            catch (Exception ex) {}
        }).start();
    }

    /**
     * Detaches the current pair and closes it on another thread through StopSynthesisTask mode 1.
     * With nothing playing, both references are null and the task does nothing.
     */
    public void stopSpeechText()
    {
        AudioConfig audioConfig = speechAudioConfig;
        speechAudioConfig = null;

        SpeechSynthesizer synthesizer = speechSynthesizer;
        speechSynthesizer = null;

        new Thread(new StopSynthesisTask(audioConfig, synthesizer, 1)).start();
    }

    /**
     * Reuses an existing pair, and builds a new one only when either field is missing. The start
     * event reaches onSynthesisStarted here through SpeechEventDispatcher's default branch.
     */
    private void readySpeechText()
    {
        if (speechAudioConfig != null && speechSynthesizer != null)
            return;
        SpeechConfig speechConfig = GetSpeechConfig();
        speechAudioConfig = AudioConfig.fromDefaultSpeakerOutput();
        speechSynthesizer = new SpeechSynthesizer(speechConfig, speechAudioConfig);

        speechSynthesizer.SynthesisStarted.addEventListener(new SpeechEventDispatcher(3));
        speechSynthesizer.SynthesisCompleted.addEventListener(new SpeechEventHandler(this, 0));
    }
    /**
     * Closes the audio config, then stops playback and closes the synthesizer. Null arguments are
     * skipped.
     */
    public static void stopSynthesis(AudioConfig audioConfig, SpeechSynthesizer speechSynthesizer)
    {
        try
        {
            if (audioConfig != null)
                audioConfig.close();
            if (speechSynthesizer != null)
            {
                speechSynthesizer.StopSpeakingAsync().get();
                speechSynthesizer.close();
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Each call shuts down the previous engine and creates a new one, and the speaking flag is set
     * before the engine is even ready.
     */
    public void speechTextByTts(String message, String language)
    {
        stopSpeechTextByTts();

        speaking = true;

        if (BlueToothService.DEVICE != null)
            AudioOutBlueTooth();

        tts = new TextToSpeech(TranslateActivity.INSTANCE, status -> {
            if (status == TextToSpeech.SUCCESS) {
                int result = tts.setLanguage(new Locale(language));
                // When the engine lacks data for the language or does not support it, the message
                // goes to speechText, the cloud path, instead.
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
                    speechText(message);
                else
                    tts.speak(message, TextToSpeech.QUEUE_FLUSH, null, "utteranceId");
            } else {
                // An engine that fails to start ends this playback, so the next one can start.
                speaking = false;
                stopSpeakingAnimation();
            }
        });
        // TranslateTtsProgressListener posts the UI updates for start and end, and clears speaking
        // on done or error.
        tts.setOnUtteranceProgressListener(new TranslateTtsProgressListener(this));

        // A pitch and rate of 1.1 are 10% above the engine's normal value of 1.0.
        tts.setPitch(1.1f);
        tts.setSpeechRate(1.1f);
    }

    /**
     * Stops the current utterance and releases the engine. speechTextByTts always creates a new
     * engine afterwards.
     */
    public void stopSpeechTextByTts()
    {
        if (tts != null)
        {
            tts.stop();
            tts.shutdown();
        }
    }

    /**
     * Does nothing when TranslateActivity.INSTANCE is null.
     */
    public static void stopSpeakingAnimation()
    {
        if (TranslateActivity.INSTANCE != null)
            TranslateActivity.INSTANCE.recyclerViewMessages.stopAnimation();
    }
    public static void startSpeakingAnimation()
    {
        TranslateActivity.INSTANCE.recyclerViewMessages.startAnimation();
    }

    public static void onSessionStarted(SpeechTranslateService translateService, Object sender, SessionEventArgs event)
    {
        translateService.sessionStarted = true;
    }

    public static void onSessionStopped(SpeechTranslateService translateService, Object sender, SessionEventArgs event)
    {
        // A stop clears the flag itself; an earlier session stopping late leaves the current one's.
        if (sender == translateService.translationRecognizer)
            translateService.sessionStarted = false;
    }

    /**
     * View work is posted with runOnUiThread rather than done on the thread that delivers the
     * event.
     */
    public static void onSynthesisStarted(Object sender, SpeechSynthesisEventArgs event)
    {
        TranslateActivity.INSTANCE.runOnUiThread(new SpeechDispatchRunnable(9));
    }

    /**
     * Clears speaking before posting the end-of-playback UI update.
     */
    public static void onSynthesisCompleted(SpeechTranslateService translateService, Object sender, SpeechSynthesisEventArgs event)
    {
        translateService.speaking = false;
        TranslateActivity.INSTANCE.runOnUiThread(new SpeechDispatchRunnable(8));
    }
}
