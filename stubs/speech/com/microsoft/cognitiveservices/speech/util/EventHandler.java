// Stand-in for the Speech SDK's com.microsoft.cognitiveservices.speech.util.EventHandler (the
// cloud SDK is not available here); see stubs/speech/README.md.
package com.microsoft.cognitiveservices.speech.util;

public interface EventHandler<T> {
    void onEvent(Object sender, T e);
}
