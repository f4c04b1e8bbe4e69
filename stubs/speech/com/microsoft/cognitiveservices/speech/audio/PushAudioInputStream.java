// Stand-in for the Speech SDK's PushAudioInputStream: write copies the bytes and passes them on
// without blocking; audio written while no recognizer is attached is dropped.
package com.microsoft.cognitiveservices.speech.audio;

public final class PushAudioInputStream extends AudioInputStream {
    PushAudioInputStream() {
    }

    public void write(byte[] dataBuffer) {
        if (dataBuffer == null || dataBuffer.length == 0) return;
        deliver(dataBuffer.clone());
    }

    public void close() {
        readers.clear();
    }
}
