// Stand-in for the Speech SDK's AudioStreamFormat. The stand-in recognizers read 16 kHz 16-bit
// mono little-endian PCM, the only format the app pushes.
package com.microsoft.cognitiveservices.speech.audio;

public final class AudioStreamFormat {
    final long samplesPerSecond;
    final short bitsPerSample;
    final short channels;

    private AudioStreamFormat(long samplesPerSecond, short bitsPerSample, short channels) {
        this.samplesPerSecond = samplesPerSecond;
        this.bitsPerSample = bitsPerSample;
        this.channels = channels;
    }

    public static AudioStreamFormat getWaveFormatPCM(long samplesPerSecond, short bitsPerSample, short channels) {
        return new AudioStreamFormat(samplesPerSecond, bitsPerSample, channels);
    }
}
