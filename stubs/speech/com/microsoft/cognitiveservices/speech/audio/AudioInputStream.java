// Stand-in for the Speech SDK's AudioInputStream: hands the audio written to it to the audio
// configs (and so the recognizers) attached at that moment.
package com.microsoft.cognitiveservices.speech.audio;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AudioInputStream {
    final CopyOnWriteArrayList<AudioConfig> readers = new CopyOnWriteArrayList<>();
    final Script script = new Script();

    public static PushAudioInputStream createPushStream() {
        return new PushAudioInputStream();
    }

    public static PushAudioInputStream createPushStream(AudioStreamFormat format) {
        return new PushAudioInputStream();
    }

    void deliver(byte[] data) {
        for (AudioConfig reader : readers) reader.deliver(data);
    }
}
