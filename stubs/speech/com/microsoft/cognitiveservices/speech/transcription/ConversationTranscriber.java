// Stand-in for the Speech SDK's ConversationTranscriber (see Recognizer for how phrases are
// found): transcribing/transcribed carry each phrase's text and speaker id.
package com.microsoft.cognitiveservices.speech.transcription;

import com.microsoft.cognitiveservices.speech.AutoDetectSourceLanguageConfig;
import com.microsoft.cognitiveservices.speech.Recognizer;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.util.concurrent.Future;

/**
 * Unlike the SDK, this stub ignores languageConfig and picks the speaker by loudness, not by
 * voice: a mean level of 0.5 gives Guest-2.
 */
public final class ConversationTranscriber extends Recognizer {
    public final EventHandlerImpl<ConversationTranscriptionEventArgs> transcribing = new EventHandlerImpl<>();
    public final EventHandlerImpl<ConversationTranscriptionEventArgs> transcribed = new EventHandlerImpl<>();

    public ConversationTranscriber(SpeechConfig speechConfig, AutoDetectSourceLanguageConfig languageConfig, AudioConfig audioConfig) {
        super(speechConfig, audioConfig);
    }

    public Future<Void> startTranscribingAsync() {
        return startSession();
    }

    public Future<Void> stopTranscribingAsync() {
        return stopSession();
    }

    @Override
    protected void onPhrase(Phrase phrase, boolean isFinal) {
        String speaker = "Guest-" + (1 + Math.min(2, (int) (phrase.meanLevel() * 3)));
        // Interim transcribing events also get RecognizedSpeech here, where the SDK reports
        // RecognizingSpeech.
        ResultReason reason = phrase.text.isEmpty() ? ResultReason.NoMatch : ResultReason.RecognizedSpeech;
        ConversationTranscriptionEventArgs e = new ConversationTranscriptionEventArgs(sessionId,
                new ConversationTranscriptionResult(reason, phrase.text, speaker));
        (isFinal ? transcribed : transcribing).fireEvent(this, e);
    }
}
