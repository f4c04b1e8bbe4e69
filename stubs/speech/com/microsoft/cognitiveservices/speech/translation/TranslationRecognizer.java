// Stand-in for the Speech SDK's TranslationRecognizer (see Recognizer for how phrases are found):
// recognizing/recognized carry the phrase text and, per target language, a translation derived
// from it ("[<language>] <text>"; empty for empty text).
package com.microsoft.cognitiveservices.speech.translation;

import com.microsoft.cognitiveservices.speech.Recognizer;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Unlike the SDK, nothing is translated: target "de" with text "hi" gives "[de] hi".
 */
public final class TranslationRecognizer extends Recognizer {
    public final EventHandlerImpl<TranslationRecognitionEventArgs> recognizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<TranslationRecognitionEventArgs> recognized = new EventHandlerImpl<>();
    private final List<String> targets;

    public TranslationRecognizer(SpeechTranslationConfig config, AudioConfig audioConfig) {
        super(config, audioConfig);
        this.targets = new ArrayList<>(config.targetLanguages);
    }

    public Future<Void> startContinuousRecognitionAsync() {
        return startSession();
    }

    public Future<Void> stopContinuousRecognitionAsync() {
        return stopSession();
    }

    @Override
    protected void onPhrase(Phrase phrase, boolean isFinal) {
        Map<String, String> translations = new LinkedHashMap<>();
        for (String target : targets)
            translations.put(target, phrase.text.isEmpty() ? "" : "[" + target + "] " + phrase.text);
        // Results carry RecognizedSpeech here, where the SDK's translation recognizer reports
        // TranslatingSpeech and TranslatedSpeech.
        ResultReason reason = phrase.text.isEmpty() ? ResultReason.NoMatch : ResultReason.RecognizedSpeech;
        TranslationRecognitionEventArgs e = new TranslationRecognitionEventArgs(sessionId,
                new TranslationRecognitionResult(reason, phrase.text, translations));
        (isFinal ? recognized : recognizing).fireEvent(this, e);
    }
}
