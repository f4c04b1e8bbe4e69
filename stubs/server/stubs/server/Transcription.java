/*
 * Stand-in for the backend's meeting transcription (stubs/, not part of the app); it replaces the
 * speech-recognition service behind POST /api/speech/transcribe. Speech recognition can't be had,
 * so the phrases are computed from the uploaded audio itself: the recording is cut into 20 ms
 * frames, a frame is voiced when its level (the app's own SpeechAudioService.processAudioData
 * scale) is above 0, a phrase ends after 500 ms of silence, and phrases under 200 ms are dropped.
 * Each phrase's text tells its length, pitch (from zero crossings) and peak level; its speaker is
 * numbered by pitch octave in order of first appearance.
 *
 * Upload: multipart/form-data with the file in the part named "audio". Audio read: WAV (PCM16) or
 * raw 16 kHz mono PCM16 little-endian, which is what the recorder's AAC path writes under the
 * Robolectric media shadows (their codec and muxer pass samples through). Compressed audio
 * (MP4/AAC) can't be decoded here and is refused with code 4001.
 * Answer data: {"durationMilliseconds":n,"phrases":[{"offsetMilliseconds","durationMilliseconds",
 * "text","speaker"}]} (the shape bean.TranscribeResult reads).
 */
package stubs.server;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Transcription {
    static final int FRAME_MS = 20;
    static final int SILENCE_MS = 500;
    static final int MIN_PHRASE_MS = 200;

    void register(StandInServer server) {
        server.route("/api/speech/transcribe", this::transcribe);
    }

    private Object transcribe(StandInServer.Call call) throws IOException {
        String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] audio = type == null ? null : part(call.exchange.getRequestBody().readAllBytes(), type, "audio");
        if (audio == null) return StandInServer.code(4000, "no audio part");
        if (audio.length > 8 && new String(audio, 4, 4, StandardCharsets.ISO_8859_1).equals("ftyp")) {
            return StandInServer.code(4001, "compressed audio is not supported");
        }
        return StandInServer.ok(analyze(audio));
    }

    /** The bytes of the multipart part with the given name, or null. */
    static byte[] part(byte[] body, String contentType, String name) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0) return null;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd + 4);
            if (next < 0) return null;
            if (headers.contains("name=\"" + name + "\"")) {
                byte[] data = new byte[next - headersEnd - 4];
                System.arraycopy(body, headersEnd + 4, data, 0, data.length);
                return data;
            }
            start = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Segments the audio into phrases as described at the top of this file. */
    static Map<String, Object> analyze(byte[] audio) {
        int rate = 16000, channels = 1, offset = 0, end = audio.length;
        ByteBuffer le = ByteBuffer.wrap(audio).order(ByteOrder.LITTLE_ENDIAN);
        if (audio.length >= 44 && new String(audio, 0, 4, StandardCharsets.ISO_8859_1).equals("RIFF")) {
            for (int p = 12; p + 8 <= audio.length; ) {
                String id = new String(audio, p, 4, StandardCharsets.ISO_8859_1);
                int size = le.getInt(p + 4);
                if (id.equals("fmt ")) {
                    channels = le.getShort(p + 10);
                    rate = le.getInt(p + 12);
                } else if (id.equals("data")) {
                    offset = p + 8;
                    // Recorders that never fill in the size leave it at 0: the data runs to the end.
                    end = size <= 0 ? audio.length : Math.min(audio.length, offset + size);
                    break;
                }
                p += 8 + size + (size & 1);
            }
        }
        int frameSamples = rate * FRAME_MS / 1000;
        int frameBytes = frameSamples * 2 * channels;
        List<Map<String, Object>> phrases = new ArrayList<>();
        List<Integer> octaves = new ArrayList<>();
        int phraseStart = -1, lastVoiced = -1, crossings = 0, voicedFrames = 0;
        float peak = 0;
        short previous = 0;
        int frames = (end - offset) / frameBytes;
        for (int f = 0; f <= frames; f++) {
            boolean voiced = false;
            if (f < frames) {
                double sum = 0;
                int frameCrossings = 0;
                for (int s = 0; s < frameSamples; s++) {
                    short sample = le.getShort(offset + f * frameBytes + s * 2 * channels);
                    sum += sample * sample;
                    if ((sample >= 0) != (previous >= 0)) frameCrossings++;
                    previous = sample;
                }
                // The app's level scale: mean square over bytes / 2, in dB, 45..70 dB mapped to 0..1.
                float level = (float) Math.min(1, Math.max(0, 10 * Math.log10(sum / (frameSamples * 2) / 2) - 45) / 25);
                voiced = level > 0;
                if (voiced) {
                    if (phraseStart < 0) phraseStart = f;
                    lastVoiced = f;
                    crossings += frameCrossings;
                    voicedFrames++;
                    peak = Math.max(peak, level);
                }
            }
            boolean closes = phraseStart >= 0 && !voiced && ((f - lastVoiced) * FRAME_MS >= SILENCE_MS || f == frames);
            if (closes) {
                int duration = (lastVoiced - phraseStart + 1) * FRAME_MS;
                if (duration >= MIN_PHRASE_MS) {
                    int pitch = Math.round(crossings / 2f / (voicedFrames * FRAME_MS / 1000f));
                    int octave = (int) Math.floor(Math.log(Math.max(pitch, 1) / 55.0) / Math.log(2));
                    if (!octaves.contains(octave)) octaves.add(octave);
                    Map<String, Object> phrase = new LinkedHashMap<>();
                    phrase.put("offsetMilliseconds", phraseStart * FRAME_MS);
                    phrase.put("durationMilliseconds", duration);
                    phrase.put("text", String.format(Locale.ROOT, "Phrase %d: %.2f s at about %d Hz, peak level %.2f.",
                            phrases.size() + 1, duration / 1000f, pitch, peak));
                    phrase.put("speaker", octaves.indexOf(octave) + 1);
                    phrases.add(phrase);
                }
                phraseStart = -1;
                crossings = 0;
                voicedFrames = 0;
                peak = 0;
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("durationMilliseconds", frames * FRAME_MS);
        result.put("phrases", phrases);
        return result;
    }
}
