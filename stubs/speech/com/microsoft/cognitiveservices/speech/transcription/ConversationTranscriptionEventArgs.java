// Stand-in for the Speech SDK's ConversationTranscriptionEventArgs.
package com.microsoft.cognitiveservices.speech.transcription;

import com.microsoft.cognitiveservices.speech.SessionEventArgs;

public final class ConversationTranscriptionEventArgs extends SessionEventArgs {
    private final ConversationTranscriptionResult result;

    ConversationTranscriptionEventArgs(String sessionId, ConversationTranscriptionResult result) {
        super(sessionId);
        this.result = result;
    }

    public ConversationTranscriptionResult getResult() {
        return result;
    }
}
