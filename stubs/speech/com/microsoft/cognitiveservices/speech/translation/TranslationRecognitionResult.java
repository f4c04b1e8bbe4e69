// Stand-in for the Speech SDK's TranslationRecognitionResult: the text and one translation per
// target language.
package com.microsoft.cognitiveservices.speech.translation;

import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult;

import java.util.Map;

public final class TranslationRecognitionResult extends SpeechRecognitionResult {
    private final Map<String, String> translations;

    TranslationRecognitionResult(ResultReason reason, String text, Map<String, String> translations) {
        super(reason, text);
        this.translations = translations;
    }

    public Map<String, String> getTranslations() {
        return translations;
    }
}
