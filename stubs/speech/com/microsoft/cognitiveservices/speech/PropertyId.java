// Stand-in for the Speech SDK's PropertyId (only the id the app sets).
package com.microsoft.cognitiveservices.speech;

public enum PropertyId {
    Speech_SegmentationSilenceTimeoutMs
}
