// Stand-in for the Speech SDK's SpeechTranslationConfig: the recognition language and the target
// languages the stand-in TranslationRecognizer translates into.
package com.microsoft.cognitiveservices.speech.translation;

import com.microsoft.cognitiveservices.speech.SpeechConfig;

import java.util.ArrayList;
import java.util.List;

public final class SpeechTranslationConfig extends SpeechConfig {
    String recognitionLanguage = "";
    final List<String> targetLanguages = new ArrayList<>();

    private SpeechTranslationConfig(String subscription, String region) {
        super(subscription, region);
    }

    public static SpeechTranslationConfig fromSubscription(String subscription, String region) {
        return new SpeechTranslationConfig(subscription, region);
    }

    public void setSpeechRecognitionLanguage(String language) {
        recognitionLanguage = language;
    }

    public void addTargetLanguage(String language) {
        if (!targetLanguages.contains(language)) targetLanguages.add(language);
    }
}
