// Stand-in for the Speech SDK's ResultReason.
package com.microsoft.cognitiveservices.speech;

public enum ResultReason {
    NoMatch, Canceled, RecognizedSpeech, RecognizedKeyword
}
