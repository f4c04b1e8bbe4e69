/*
 * Captures 16 kHz mono 16-bit PCM from the microphone and passes each chunk to a caller callback.
 * When a file name is given, it also encodes the chunks to AAC and muxes them into an MPEG-4 file.
 * startRecording creates the recorder and encoder on demand and starts a background thread, and
 * listenAudioData loops while isRecording is set. pauseRecording keeps the recorder, encoder and
 * muxer for the next start, while stopRecording releases them. processAudioData and
 * getAudioWaveData turn raw little-endian PCM into levels from 0 to 1.
 */
package com.lantevan.aiot.hyper.service.Speech;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;

import com.lantevan.aiot.hyper.service.Helper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpeechAudioService {

    private static final int SAMPLE_RATE = 16000; // 采样率
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO; // 单声道
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT; // 16位PCM编码

    /**
     * Serves as the AudioRecord buffer size, the length of each read, and the file slice behind
     * each wave value.
     */
    private final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);

    private boolean isRecording = false;
    private boolean isSaveFile = false;
    private AudioRecord audioRecord;

    private MediaCodec mediaCodec;
    private MediaMuxer mediaMuxer;
    private int trackIndex;
    private boolean muxerStarted = false;

    private AudioDataCallback audioDataCallback;

    public static void listenAudioDataTask(SpeechAudioService service) {
        service.listenAudioData();
    }

    private void listenAudioData() {

        // One array serves the whole loop; a receiver that keeps a full-size chunk past its
        // callback sees it overwritten by the next read.
        byte[] buffer = new byte[bufferSize];

        try {

            while (isRecording) {

                // Reads into one shared buffer. The callback receives the same array every time; a
                // short read is passed on as a copy of the bytes read, without stale ones.
                int bytesRead = audioRecord.read(buffer, 0, bufferSize);

                if (bytesRead > 0) {
                    byte[] data = bytesRead < bufferSize ? Arrays.copyOf(buffer, bytesRead) : buffer;

                    if (isSaveFile) {
                        // The presentation time is in microseconds.
                        writeAacFile(data, Helper.GetTime() * 1000);
                    }

                    this.audioDataCallback.run(data);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Blocks until an encoder input buffer is free, then drains whatever encoded output is ready
     * without waiting. The muxer starts on the first encoded buffer, because a track must be added
     * before start and the encoder's output format is read at that point.
     */
    private void writeAacFile(byte[] audioData, long presentationTimeUs) {

        int inputBufferIndex = mediaCodec.dequeueInputBuffer(-1);

        if (inputBufferIndex >= 0) {

            ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputBufferIndex);

            inputBuffer.clear();
            inputBuffer.put(audioData);

            mediaCodec.queueInputBuffer(inputBufferIndex, 0, audioData.length, presentationTimeUs, 0);
        }

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        // With timeout 0, output that is not ready yet stays in the codec and is drained on a
        // later call.
        int outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);

        while (outputBufferIndex >= 0) {

            ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(outputBufferIndex);

            if (!muxerStarted) {
                MediaFormat newFormat = mediaCodec.getOutputFormat();
                trackIndex = mediaMuxer.addTrack(newFormat);
                mediaMuxer.start();
                muxerStarted = true;
            }

            mediaMuxer.writeSampleData(trackIndex, outputBuffer, bufferInfo);

            mediaCodec.releaseOutputBuffer(outputBufferIndex, false);

            outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
        }
    }

    /**
     * Builds the 44-byte header for this class's format, all fields little-endian: byte rate 16000
     * x 2 = 32000 and block align 2 for one 16-bit channel. ChunkSize and Subchunk2Size are
     * written as 0.
     */
    private void writeWavHeader(FileOutputStream fos) throws IOException {

        byte[] wavHeader = {
                // RIFF chunk descriptor
                'R', 'I', 'F', 'F',
                0, 0, 0, 0, // ChunkSize
                'W', 'A', 'V', 'E',

                // fmt sub-chunk
                'f', 'm', 't', ' ',
                16, 0, 0, 0, // SubChunk1Size
                1, 0, // AudioFormat (PCM)
                1, 0, // NumChannels
                (byte) (SAMPLE_RATE & 0xff),
                (byte) ((SAMPLE_RATE >> 8) & 0xff),
                (byte) ((SAMPLE_RATE >> 16) & 0xff),
                (byte) ((SAMPLE_RATE >> 24) & 0xff), // SampleRate

                (byte) ((SAMPLE_RATE * 2) & 0xff),
                (byte) (((SAMPLE_RATE * 2) >> 8) & 0xff),
                (byte) (((SAMPLE_RATE * 2) >> 16) & 0xff),
                (byte) (((SAMPLE_RATE * 2) >> 24) & 0xff), // ByteRate
                2, 0, // BlockAlign
                16, 0, // BitsPerSample

                // data sub-chunk
                'd', 'a', 't', 'a',
                0, 0, 0, 0 // Subchunk2Size
        };

        fos.write(wavHeader, 0, wavHeader.length);
    }

    /**
     * Reads the file's bytes as PCM from the very first byte, yielding one level per read; a
     * missing or unreadable file gives an empty or partial list.
     */
    public List<Float> getAudioWaveData(String filename) {

        List<Float> waveData = new ArrayList<>();

        try {

            InputStream inputStream = new FileInputStream(filename);

            // Each bufferSize-sized read becomes one wave value; a partial read counts only the
            // bytes read.
            byte[] buffer = new byte[bufferSize];
            int bytesRead;

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                float value = processAudioData(bytesRead < bufferSize ? Arrays.copyOf(buffer, bytesRead) : buffer);

                waveData.add(value);
            }

            inputStream.close();
        } catch (Exception ignored) {
        }

        return waveData;
    }

    /**
     * The recorder, encoder and muxer are kept, so after the next startRecording encoded audio
     * still goes to the file opened earlier.
     */
    public void pauseRecording() {
        this.isRecording = false;

        if (this.audioRecord != null) {
            this.audioRecord.stop();
        }
    }

    /**
     * Amplitude is sum / length / 2, a quarter of the mean square; the level is 10 log10 of it,
     * minus 45, over 25, capped at 1. Example: every sample at 1000 gives 250000, 54.0 dB, 9.0 and
     * 0.36. An RMS under about 356 gives 0, and one above about 6325 gives 1.
     */
    public float processAudioData(byte[] buffer) {

        int size = buffer.length / 2;

        short[] shortArray = new short[size];

        ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shortArray);

        double sum = 0;

        for (int i = 0; i < size; i++) {
            sum += shortArray[i] * shortArray[i];
        }

        double amplitude = sum / buffer.length / 2;

        double db_value = 10 * Math.log10(amplitude);

        // Silence makes log10 of 0 negative infinity, which max turns into 0.
        db_value = Math.max(0, db_value - 45);

        float decibel_value = (float) db_value;

        return Math.min(decibel_value / 25f, 1);
    }

    /**
     * Recorder and encoder are built only when absent, so after a pause the filename opens no new
     * muxer. An empty filename turns AAC writing off, and a null one throws. If the recorder
     * failed to initialize, the method returns without starting.
     */
    @SuppressLint("MissingPermission")
    public void startRecording(String filename, AudioDataCallback audioDataCallback) {

        this.audioDataCallback = audioDataCallback;

        if (audioRecord == null) {
            audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                    SAMPLE_RATE,
                    CHANNEL_CONFIG,
                    AUDIO_FORMAT,
                    bufferSize
            );
        }

        if (mediaCodec == null) {
            try {
                mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
                MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, 1);
                format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
                format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                // A 1 MB input limit lets any single read chunk fit in one encoder input buffer.
                format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024 * 1024);
                mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                mediaCodec.start();
                mediaMuxer = new MediaMuxer(filename, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (Exception ignored) {
            }
        }

        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            return;
        }

        isSaveFile = !filename.isEmpty();

        isRecording = true;

        audioRecord.startRecording();

        new Thread(new SpeechWorkerTask(this, 15)).start();
    }

    public void stopRecording() {
        // Clearing the flag first lets the read loop end; recorder and encoder are then released
        // and nulled, so the next startRecording builds new ones for the new file.
        isRecording = false;

        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }

        if (mediaCodec != null) {
            mediaCodec.stop();
            mediaCodec.release();
            mediaCodec = null;
        }

        // The muxer is stopped only if it was started; one that never got output is only released.
        if (mediaMuxer != null) {
            if (muxerStarted) {
                mediaMuxer.stop();
            }
            mediaMuxer.release();
            mediaMuxer = null;
            muxerStarted = false;
        }
    }

    public interface AudioDataCallback {
        void run(byte[] audioData);
    }
}
