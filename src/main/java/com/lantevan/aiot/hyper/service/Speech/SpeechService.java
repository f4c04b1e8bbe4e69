/*
 * Runs a voice command loop: a keyword recognizer waits for the wake phrase, a one-shot recognizer
 * captures a command, and the text goes to an AI service that names the app to open.
 * listenKeywordTask calls recognizeSpeech on detection. recognizeSpeechTask reuses a still-set
 * audio config and either passes the text to askAiForApp or returns to keyword listening.
 * MainActivity's audioRecording flag marks a command in progress and blocks keyword listening, so
 * both paths back to listening clear it first. Stop methods null the fields and pass the old
 * objects to another thread.
 */
package com.lantevan.aiot.hyper.service.Speech;

import com.microsoft.cognitiveservices.speech.KeywordRecognitionModel;
import com.microsoft.cognitiveservices.speech.KeywordRecognitionResult;
import com.microsoft.cognitiveservices.speech.KeywordRecognizer;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.bean.AiMessageResponse;
import com.lantevan.aiot.hyper.service.Http;

public class SpeechService extends SpeechServiceBase {

    private KeywordRecognitionModel keywordRecognitionModel;
    private KeywordRecognizer keywordRecognizer;
    private SpeechRecognizer speechRecognizer;
    private AudioConfig audioConfig = null;

    public void init() {

        SpeechServiceBase.GetSpeechData();

        try {
            // If loading fails, keywordRecognitionModel stays null.
            this.keywordRecognitionModel = KeywordRecognitionModel.fromStream(MainActivity.INSTANCE.getAssets().open("0b028bb5-e1af-4433-9ebe-df740bf98f23.table"), "hello hyper", false);
        } catch (Exception ignored) {
        }
    }

    public void listenUserSpeechKeyword() {

        SpeechServiceBase.GetSpeechData();

        // The earlier keyword session is stopped even when the recording check below then skips
        // starting a new one.
        this.stopListenUserSpeechKeyword();

        if (MainActivity.INSTANCE.audioRecording) {
            return;
        }

        new Thread(new SpeechServiceTask(this, 0)).start();
    }

    public void stopListenUserSpeechKeyword() {

        AudioConfig config = this.audioConfig;
        this.audioConfig = null;

        KeywordRecognizer recognizer = this.keywordRecognizer;
        this.keywordRecognizer = null;

        new Thread(new StopListenTask(9, config, recognizer)).start();
    }

    public void recognizeSpeech() {
        // Raising the flag before the worker starts makes keyword listening, and a keyword result
        // that lands late, back off until the command ends.
        MainActivity.INSTANCE.updateAudioRecording(true);

        new Thread(new SpeechServiceTask(this, 1)).start();
    }

    public void stopRecognizeSpeech() {

        AudioConfig config = this.audioConfig;
        this.audioConfig = null;

        SpeechRecognizer recognizer = this.speechRecognizer;
        this.speechRecognizer = null;

        new Thread(new StopRecognitionTask(config, recognizer, 1)).start();
    }

    public static void listenKeywordTask(SpeechService service) {
        try {
            // This config stays in the field after detection, and recognizeSpeechTask picks it up
            // for the command.
            service.audioConfig = SpeechServiceBase.GetAudioConfig();

            service.keywordRecognizer = new KeywordRecognizer(service.audioConfig);

            // Blocks this thread until one keyword result arrives.
            KeywordRecognitionResult result = service.keywordRecognizer.recognizeOnceAsync(service.keywordRecognitionModel).get();

            if (result.getReason() != ResultReason.RecognizedKeyword) {
                return;
            }

            // A command already under way wins; the keyword is dropped and no new listening starts
            // here.
            if (MainActivity.INSTANCE.audioRecording) {
                return;
            }

            service.recognizeSpeech();
        } catch (Exception ignored) {
        }
    }

    public static void stopKeywordTask(
            AudioConfig audioConfig,
            KeywordRecognizer keywordRecognizer
    ) {
        try {

            // The config is closed before the recognizer is stopped; if any step throws, the rest
            // are skipped.
            if (audioConfig != null) {
                audioConfig.close();
            }

            if (keywordRecognizer != null) {
                keywordRecognizer.stopRecognitionAsync().get();

                keywordRecognizer.close();
            }
        } catch (Exception ignored) {
        }
    }

    public static void recognizeSpeechTask(SpeechService service) {
        try {
            if (service.audioConfig == null) {
                service.audioConfig = SpeechServiceBase.GetAudioConfig();
            }

            service.speechRecognizer = new SpeechRecognizer(
                    SpeechServiceBase.GetSpeechConfig(),
                    SpeechServiceBase.GetLanguageConfig(),
                    service.audioConfig);

            // One-shot: the future completes after a single utterance.
            SpeechRecognitionResult result = service.speechRecognizer.recognizeOnceAsync().get();

            if (result.getReason() == ResultReason.RecognizedSpeech) {
                try {
                    service.askAiForApp(result.getText());
                } catch (Exception ignored) {
                }
                // On success, recording state is reset inside the AI callback instead of here, also
                // when the AI gives no response.
                return;
            }
        } catch (Exception ignored) {
        }

        // The recognizer is closed and dropped.
        service.stopRecognizeSpeech();

        MainActivity.INSTANCE.updateAudioRecording(false);

        // Any failure or non-speech result goes back to listening for the keyword, on the UI thread
        // after the recording state above is applied.
        MainActivity.INSTANCE.runOnUiThread(service::listenUserSpeechKeyword);
    }

    public static void stopRecognizeTask(
            AudioConfig audioConfig,
            SpeechRecognizer speechRecognizer
    ) {
        try {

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

    public static void clearSpeechRecognizer(SpeechService service) {
        // Drops the reference only; the recognizer is neither stopped nor closed here.
        service.speechRecognizer = null;
    }

    private void askAiForApp(String speech) {

        // The list ends with an empty entry and a trailing comma. The raw AI reply is passed
        // straight to speechCallback; without a reply only listening resumes.
        String prompt = "This is a user's voice to text data \"" + speech + "\". Please tell me which of the following applications the user wants to open, Please only provide me with the lowercase app names listed and do not include any other characters.\n\n# app name list\n[\n    \"translate\",\n    \"meeting\",\n    \"chat\",\n    \"video\",\n    \"google map\",\n    \"instagram\",\n    \"x\",\n    \"tiktok\",\n    \"rednote\",\n    \"facebook\",\n    \"telegram\",\n    \"snapchat\",\n    \"youtube\",\n    \"uber\",\n    \"\",\n]";

        // The callback stops the recognizer and clears audioRecording before restarting keyword
        // listening, which would otherwise return at once on the still-set flag.
        Http.GetAi("you are a helpful assistant", prompt, new Http.GetAiCallback() {
            @Override
            public void run(AiMessageResponse messageResponse) {
                stopRecognizeSpeech();

                MainActivity.INSTANCE.updateAudioRecording(false);

                listenUserSpeechKeyword();

                if (messageResponse == null) {
                    return;
                }

                MainActivity.INSTANCE.speechCallback(messageResponse.data);
            }
        });
    }
}
