// Stand-in for the Speech SDK's SpeechRecognizer (see Recognizer for how phrases are found):
// continuous recognition raises recognized for each phrase; recognizeOnceAsync answers with the
// first phrase (NoMatch when it has no text or no voice starts within 5 s, Canceled on close).
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class SpeechRecognizer extends Recognizer {
    private static final int INITIAL_SILENCE_MS = 5000;

    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognized = new EventHandlerImpl<>();
    private volatile CompletableFuture<SpeechRecognitionResult> once;

    public SpeechRecognizer(SpeechConfig speechConfig, AutoDetectSourceLanguageConfig languageConfig, AudioConfig audioConfig) {
        super(speechConfig, audioConfig);
    }

    public Future<SpeechRecognitionResult> recognizeOnceAsync() {
        CompletableFuture<SpeechRecognitionResult> result = new CompletableFuture<>();
        once = result;
        startSession();
        return result;
    }

    public Future<Void> startContinuousRecognitionAsync() {
        return startSession();
    }

    public Future<Void> stopContinuousRecognitionAsync() {
        return stopSession();
    }

    @Override
    protected void onPhrase(Phrase phrase, boolean isFinal) {
        if (!isFinal) return;
        SpeechRecognitionResult result = new SpeechRecognitionResult(
                phrase.text.isEmpty() ? ResultReason.NoMatch : ResultReason.RecognizedSpeech, phrase.text);
        recognized.fireEvent(this, new SpeechRecognitionEventArgs(sessionId, result));
        answerOnce(result);
    }

    @Override
    protected void onIdle(int idleMs) {
        if (idleMs >= INITIAL_SILENCE_MS) answerOnce(new SpeechRecognitionResult(ResultReason.NoMatch, ""));
    }

    private void answerOnce(SpeechRecognitionResult result) {
        CompletableFuture<SpeechRecognitionResult> pending = once;
        if (pending == null) return;
        once = null;
        endSession();
        pending.complete(result);
    }

    @Override
    public void close() {
        CompletableFuture<SpeechRecognitionResult> pending = once;
        once = null;
        if (pending != null) pending.complete(new SpeechRecognitionResult(ResultReason.Canceled, ""));
        super.close();
    }
}
