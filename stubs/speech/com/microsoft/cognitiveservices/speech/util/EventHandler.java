// Stand-in for the Speech SDK's com.microsoft.cognitiveservices.speech.util.EventHandler (the SDK is
// not available here; the stand-in is described in README.md, "Stand-ins").
package com.microsoft.cognitiveservices.speech.util;

public interface EventHandler<T> {
    void onEvent(Object sender, T e);
}
