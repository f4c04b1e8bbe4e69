// Stand-in for the Speech SDK's Recognizer, the base of the stand-in recognizers. The cloud
// service is not available, so recognition works from the audio alone: the 16 kHz 16-bit mono
// PCM of the attached source is cut into 20 ms frames, a frame is voiced when its level (the
// formula of the app's SpeechAudioService.processAudioData) is above 0, a phrase starts on a
// voiced frame and ends after the segmentation silence timeout (500 ms unless set). A phrase
// reports a partial result every 300 ms and a final one at its end (or when recognition stops).
// Its text is the source's next scripted phrase (AudioConfig.nextWords: what the speaker says),
// else a description computed from the phrase; a phrase with less
// than 200 ms of voice has empty text (no match). Events run on one background thread per
// recognizer, in order.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.io.Closeable;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class Recognizer implements Closeable {
    private static final int FRAME_BYTES = 640; // 20 ms at 16 kHz, 16 bit, mono
    private static final int FRAME_MS = 20;
    private static final int PARTIAL_MS = 300;
    private static final int MIN_VOICE_MS = 200;
    private static final AtomicInteger PHRASES = new AtomicInteger();

    public final EventHandlerImpl<SessionEventArgs> sessionStarted = new EventHandlerImpl<>();
    public final EventHandlerImpl<SessionEventArgs> sessionStopped = new EventHandlerImpl<>();

    protected final String sessionId = UUID.randomUUID().toString();
    private final AudioConfig audioConfig;
    private final int silenceMs;
    private final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "speech-standin-events");
        t.setDaemon(true);
        return t;
    });
    private final Consumer<byte[]> reader = this::onAudio;
    private final byte[] carry = new byte[FRAME_BYTES];
    private int carried = 0;
    private boolean listening = false;
    private Phrase phrase;
    private int idleMs = 0;

    /** One spoken phrase as the stand-in heard it. */
    protected static final class Phrase {
        public String text = "";
        int totalMs, voicedMs, silentMs, sinceUpdateMs, frames, crossings;
        double levelSum, peak;
        String[] words;

        public double meanLevel() {
            return frames == 0 ? 0 : levelSum / frames;
        }
    }

    protected Recognizer(SpeechConfig config, AudioConfig audioConfig) {
        this.audioConfig = audioConfig;
        int silence = 500;
        try {
            if (config != null && !config.getProperty(PropertyId.Speech_SegmentationSilenceTimeoutMs).isEmpty())
                silence = Integer.parseInt(config.getProperty(PropertyId.Speech_SegmentationSilenceTimeoutMs));
        } catch (NumberFormatException ignored) {
        }
        this.silenceMs = silence;
    }

    /** Called on the event thread with each partial (isFinal false) and final result. */
    protected void onPhrase(Phrase phrase, boolean isFinal) {
    }

    /** Called on the event thread for every 20 ms of audio heard outside a phrase. */
    protected void onIdle(int idleMs) {
    }

    protected final <T> Future<T> submit(Callable<T> task) {
        try {
            return events.submit(task);
        } catch (RejectedExecutionException e) {
            CompletableFuture<T> failed = new CompletableFuture<>();
            failed.completeExceptionally(e);
            return failed;
        }
    }

    protected final Future<Void> startSession() {
        return submit(() -> {
            if (!listening) {
                listening = true;
                if (audioConfig != null) audioConfig.attach(reader);
                sessionStarted.fireEvent(this, new SessionEventArgs(sessionId));
            }
            return null;
        });
    }

    /** Event thread only: ends the session, reporting the pending phrase as final. */
    protected final void endSession() {
        if (!listening) return;
        listening = false;
        if (audioConfig != null) audioConfig.detach(reader);
        if (phrase != null) finish();
        sessionStopped.fireEvent(this, new SessionEventArgs(sessionId));
    }

    protected final Future<Void> stopSession() {
        return submit(() -> {
            endSession();
            return null;
        });
    }

    private void onAudio(byte[] data) {
        try {
            events.execute(() -> {
                if (listening) feed(data);
            });
        } catch (RejectedExecutionException ignored) {
            // closed: the audio is dropped
        }
    }

    private void feed(byte[] data) {
        int i = 0;
        while (i < data.length && listening) {
            int n = Math.min(FRAME_BYTES - carried, data.length - i);
            System.arraycopy(data, i, carry, carried, n);
            carried += n;
            i += n;
            if (carried == FRAME_BYTES) {
                carried = 0;
                frame(carry);
            }
        }
    }

    private void frame(byte[] frame) {
        double sum = 0;
        int crossings = 0;
        short previous = 0;
        for (int i = 0; i + 1 < frame.length; i += 2) {
            short s = (short) ((frame[i] & 0xff) | (frame[i + 1] << 8));
            sum += (double) s * s;
            if ((s >= 0) != (previous >= 0)) crossings++;
            previous = s;
        }
        double db = 10 * Math.log10(sum / frame.length / 2);
        double level = Math.min(Math.max(0, db - 45) / 25, 1);
        boolean voiced = level > 0;
        if (phrase == null) {
            if (!voiced) {
                idleMs += FRAME_MS;
                onIdle(idleMs);
                return;
            }
            phrase = new Phrase();
        }
        idleMs = 0;
        Phrase p = phrase;
        p.totalMs += FRAME_MS;
        p.sinceUpdateMs += FRAME_MS;
        if (voiced) {
            p.voicedMs += FRAME_MS;
            p.silentMs = 0;
            p.frames++;
            p.levelSum += level;
            p.peak = Math.max(p.peak, level);
            p.crossings += crossings;
        } else {
            p.silentMs += FRAME_MS;
        }
        if (p.silentMs >= silenceMs) {
            finish();
        } else if (p.sinceUpdateMs >= PARTIAL_MS && p.voicedMs >= MIN_VOICE_MS) {
            p.sinceUpdateMs = 0;
            p.text = text(p, false);
            onPhrase(p, false);
        }
    }

    private void finish() {
        Phrase p = phrase;
        phrase = null;
        p.text = p.voicedMs >= MIN_VOICE_MS ? text(p, true) : "";
        onPhrase(p, true);
    }

    private String text(Phrase p, boolean isFinal) {
        if (p.words == null) p.words = nextWords(p);
        int shown = isFinal ? p.words.length : Math.min(p.words.length, Math.max(1, p.totalMs / PARTIAL_MS));
        return String.join(" ", java.util.Arrays.copyOf(p.words, shown));
    }

    private String[] nextWords(Phrase p) {
        String said = audioConfig == null ? null : audioConfig.nextWords();
        if (said != null) return said.split("\\s+");
        long hz = p.voicedMs == 0 ? 0 : Math.round(p.crossings / 2.0 / (p.voicedMs / 1000.0));
        return String.format(Locale.ROOT, "phrase %d, %.1f s, %d Hz, level %.2f",
                PHRASES.incrementAndGet(), p.voicedMs / 1000.0, hz, p.peak).split(" ");
    }

    @Override
    public void close() {
        try {
            if (audioConfig != null) audioConfig.detach(reader);
            events.execute(() -> listening = false);
            events.shutdown();
        } catch (RuntimeException ignored) {
        }
    }
}
