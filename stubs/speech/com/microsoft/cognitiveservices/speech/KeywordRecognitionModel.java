// Stand-in for the Speech SDK's KeywordRecognitionModel: reads the model asset (it must exist) and
// keeps the keyword the stand-in keyword recognizer listens for.
package com.microsoft.cognitiveservices.speech;

import java.io.IOException;
import java.io.InputStream;

public final class KeywordRecognitionModel {
    final String keyword;

    private KeywordRecognitionModel(String keyword) {
        this.keyword = keyword;
    }

    public static KeywordRecognitionModel fromStream(InputStream stream, String keyword, boolean isZipped) {
        try (InputStream in = stream) {
            while (in.read(new byte[4096]) > 0) {
                // the model's content is not interpreted by the stand-in
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("keyword model unreadable", e);
        }
        return new KeywordRecognitionModel(keyword);
    }
}
