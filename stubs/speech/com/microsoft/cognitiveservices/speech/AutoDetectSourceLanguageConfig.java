// Stand-in for the Speech SDK's AutoDetectSourceLanguageConfig: the candidate languages (the
// stand-in recognizers do not tell languages apart).
package com.microsoft.cognitiveservices.speech;

import java.util.ArrayList;
import java.util.List;

public final class AutoDetectSourceLanguageConfig {
    final List<String> languages;

    private AutoDetectSourceLanguageConfig(List<String> languages) {
        this.languages = new ArrayList<>(languages);
    }

    public static AutoDetectSourceLanguageConfig fromLanguages(List<String> languages) {
        return new AutoDetectSourceLanguageConfig(languages);
    }
}
