// Stand-in for the Speech SDK's KeywordRecognizer (see Recognizer for how phrases are found): it
// answers RecognizedKeyword when a phrase whose text holds the model's keyword is heard, Canceled
// when stopped.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class KeywordRecognizer extends Recognizer {
    private volatile CompletableFuture<KeywordRecognitionResult> pending;
    private String keyword = "";

    public KeywordRecognizer(AudioConfig audioConfig) {
        super(null, audioConfig);
    }

    public Future<KeywordRecognitionResult> recognizeOnceAsync(KeywordRecognitionModel model) {
        CompletableFuture<KeywordRecognitionResult> result = new CompletableFuture<>();
        keyword = model.keyword;
        pending = result;
        startSession();
        return result;
    }

    public Future<Void> stopRecognitionAsync() {
        return submit(() -> {
            answer(new KeywordRecognitionResult(ResultReason.Canceled, ""));
            endSession();
            return null;
        });
    }

    @Override
    protected void onPhrase(Phrase phrase, boolean isFinal) {
        if (isFinal && phrase.text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
            endSession();
            answer(new KeywordRecognitionResult(ResultReason.RecognizedKeyword, keyword));
        }
    }

    private void answer(KeywordRecognitionResult result) {
        CompletableFuture<KeywordRecognitionResult> p = pending;
        pending = null;
        if (p != null) p.complete(result);
    }

    @Override
    public void close() {
        answer(new KeywordRecognitionResult(ResultReason.Canceled, ""));
        super.close();
    }
}
