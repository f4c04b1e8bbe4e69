/*
 * Decodes the first audio track of a media file with MediaExtractor and MediaCodec and turns every
 * decoded PCM buffer into a loudness level between 0 and 1. analyzeAacFile runs the decode loop
 * and passes each output buffer to calculateDecibel, which takes its RMS level in dB relative to
 * full scale and maps -100 dB to 0 dB onto 0 to 1. Extractor and codec are locals of one call, so
 * calls share no state.
 */
package com.lantevan.aiot.hyper.service.Speech;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class AACDecoder {

    // 计算音频数据的分贝值
    private float calculateDecibel(ByteBuffer buffer, int size, MediaFormat format) {
        int numSamples = size / 2; // 16-bit PCM has 2 bytes per sample
        short[] samples = new short[numSamples];
        // MediaCodec PCM is in native byte order.
        buffer.order(ByteOrder.nativeOrder()).asShortBuffer().get(samples);

        double sum = 0;
        for (short sample : samples) {
            // The square is taken in int before widening; the largest, 32768 squared, is
            // 1,073,741,824 and still fits.
            sum += sample * sample;
        }

        if (numSamples > 0) {
            double rms = Math.sqrt(sum / numSamples);
            double db = 20 * Math.log10(rms / 32767.0);

            // 处理负无穷大
            if (db == Double.NEGATIVE_INFINITY) {
                // All-zero samples give an RMS of 0, and log10 of 0 is negative infinity; mapping
                // that to -100 dB makes silence come out as exactly 0.
                db = -100.0;
            }

            // 归一化到0-1范围
            float normalized = (float) ((db + 100) / 100.0);
            // Only the top is capped; a level below -100 dB is not raised to 0.
            return Math.min(1.0f, normalized);
        }
        return 0;
    }

    /**
     * Returns null when the file has no audio track. Any other failure returns the values gathered
     * so far, after releasing the codec and extractor.
     */
    public List<Float> analyzeAacFile(String filePath) {

        List<Float> decibelValues = new ArrayList<>();
        MediaExtractor extractor = null;
        MediaCodec codec = null;

        try {

            extractor = new MediaExtractor();
            extractor.setDataSource(filePath);

            int audioTrackIndex = -1;
            // The first track whose MIME type starts with audio/ wins; any later tracks are
            // ignored.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio/")) {
                    audioTrackIndex = i;
                    break;
                }
            }

            if (audioTrackIndex == -1) {
                extractor.release();
                return null;
            }

            extractor.selectTrack(audioTrackIndex);
            MediaFormat format = extractor.getTrackFormat(audioTrackIndex);
            String mime = format.getString(MediaFormat.KEY_MIME);

            // 创建音频解码器
            codec = MediaCodec.createDecoderByType(mime);
            // A null surface and null crypto with flags 0 give a plain decoder whose output lands
            // in readable ByteBuffers.
            codec.configure(format, null, null, 0);
            codec.start();

            // 获取输入输出缓冲区
            ByteBuffer[] inputBuffers = codec.getInputBuffers();
            ByteBuffer[] outputBuffers = codec.getOutputBuffers();

            // 用于记录结束标记
            boolean isEOS = false;
            boolean isInputEOS = false;
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

            while (!isEOS) {
                if (!isInputEOS) {
                    // The 10 ms timeouts on both dequeues keep the loop switching between feeding
                    // input and draining output, so it blocks on neither side.
                    int inputBufferIndex = codec.dequeueInputBuffer(10000);
                    if (inputBufferIndex >= 0) {
                        ByteBuffer buffer = inputBuffers[inputBufferIndex];
                        int sampleSize = extractor.readSampleData(buffer, 0);
                        if (sampleSize < 0) {
                            // Once the extractor runs dry, an empty buffer flagged end of stream
                            // is queued and feeding stops; the loop keeps draining until that flag
                            // comes back on an output buffer.
                            codec.queueInputBuffer(inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            isInputEOS = true;
                        } else {
                            codec.queueInputBuffer(inputBufferIndex, 0, sampleSize, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }

                int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);
                // Negative indices, such as try-again-later, are skipped and the loop polls again.
                if (outputBufferIndex >= 0) {
                    ByteBuffer buffer = outputBuffers[outputBufferIndex];
                    float db = calculateDecibel(buffer, bufferInfo.size, format);
                    decibelValues.add(db);

                    codec.releaseOutputBuffer(outputBufferIndex, false);

                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        isEOS = true;
                    }
                }
            }

            codec.stop();
            codec.release();
            extractor.release();

        } catch (Exception e) {
            e.printStackTrace();
            if (codec != null) codec.release();
            if (extractor != null) extractor.release();
        }

        return decibelValues;
    }
}
