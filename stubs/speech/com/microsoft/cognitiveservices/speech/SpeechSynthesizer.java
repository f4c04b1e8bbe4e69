// Stand-in for the Speech SDK's SpeechSynthesizer: no voice is produced; speaking the SSML's text
// takes a duration computed from it (70 ms per character, at least 400 ms). SynthesisStarted is
// raised on a background thread when speaking starts (StartSpeakingSsmlAsync's future completes
// then), SynthesisCompleted when the duration has passed, unless StopSpeakingAsync or close() came
// first. SSML that is not well-formed XML is refused, as by the service: the synthesis is canceled
// (an empty result) and no event is raised.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.io.Closeable;
import java.io.StringReader;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public final class SpeechSynthesizer implements Closeable {
    private static final long MS_PER_CHAR = 70;
    private static final long MIN_MS = 400;

    public final EventHandlerImpl<SpeechSynthesisEventArgs> SynthesisStarted = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechSynthesisEventArgs> SynthesisCompleted = new EventHandlerImpl<>();

    private final ScheduledExecutorService events = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "speech-standin-synthesis");
        t.setDaemon(true);
        return t;
    });
    private ScheduledFuture<?> completion;

    public SpeechSynthesizer(SpeechConfig speechConfig, AudioConfig audioConfig) {
    }

    public Future<SpeechSynthesisResult> StartSpeakingSsmlAsync(String ssml) {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(ssml)), new DefaultHandler());
        } catch (Exception e) {
            return CompletableFuture.completedFuture(new SpeechSynthesisResult("", 0));
        }
        String text = ssml.replaceAll("<[^>]*>", "").trim();
        SpeechSynthesisResult result = new SpeechSynthesisResult(text, Math.max(MIN_MS, text.length() * MS_PER_CHAR));
        CompletableFuture<SpeechSynthesisResult> started = new CompletableFuture<>();
        try {
            events.execute(() -> {
                SynthesisStarted.fireEvent(this, new SpeechSynthesisEventArgs(result));
                started.complete(result);
                completion = events.schedule(() -> SynthesisCompleted.fireEvent(this, new SpeechSynthesisEventArgs(result)),
                        result.getAudioDurationMs(), TimeUnit.MILLISECONDS);
            });
        } catch (RejectedExecutionException e) {
            started.completeExceptionally(e);
        }
        return started;
    }

    public Future<Void> StopSpeakingAsync() {
        CompletableFuture<Void> stopped = new CompletableFuture<>();
        try {
            events.execute(() -> {
                if (completion != null) completion.cancel(false);
                stopped.complete(null);
            });
        } catch (RejectedExecutionException e) {
            stopped.complete(null);
        }
        return stopped;
    }

    @Override
    public void close() {
        try {
            events.shutdownNow();
        } catch (RuntimeException ignored) {
        }
    }
}
