// Stand-in for the Speech SDK's ConversationTranscriptionResult: the text and a speaker id
// ("Guest-1".."Guest-3", by the phrase's mean loudness).
package com.microsoft.cognitiveservices.speech.transcription;

import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult;

public final class ConversationTranscriptionResult extends SpeechRecognitionResult {
    private final String speakerId;

    ConversationTranscriptionResult(ResultReason reason, String text, String speakerId) {
        super(reason, text);
        this.speakerId = speakerId;
    }

    public String getSpeakerId() {
        return speakerId;
    }
}
