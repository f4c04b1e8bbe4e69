// Stand-in for the Speech SDK's SpeechSynthesisEventArgs.
package com.microsoft.cognitiveservices.speech;

public final class SpeechSynthesisEventArgs {
    private final SpeechSynthesisResult result;

    public SpeechSynthesisEventArgs(SpeechSynthesisResult result) {
        this.result = result;
    }

    public SpeechSynthesisResult getResult() {
        return result;
    }
}
