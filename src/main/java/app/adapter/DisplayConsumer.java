package app.adapter;

import android.content.ClipData;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.e1_2;

import accessibility.CommandArguments;
import accessibility.ViewCommand;

import app.wrapper.TypedWrapper;

import cct.CctBackend;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.a2_2;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.v1;
import com.google.android.exoplayer2.y_2;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;

import com.google.android.exoplayer2.decoder.DecoderCounters;

import extractor.DataSource;
import extractor.StreamMetadata;

import input.content.InputContentInfoWrapper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import logging.Logging;

import mapping.ItemMapper;
import mapping.MappedItem;

import model.BatchedLogRequest;
import model.LogResponse;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

import org.json.JSONException;

import retries.RetryFunction;

import source.HttpResponse;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;

import tasks.Continuation;
import tasks.Task;
import tasks.TaskCompletionSource;

import com.google.android.exoplayer2.text.CueGroup;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import util.ListenerEvent;
import util.Logger;

import video.FrameReleaseHelper;

/**
 * Bundles many unrelated single-method callbacks into one class. Each instance stores a payload
 * and a kind, and each interface method either switches on kind or simply casts payload to the
 * type it expects. A kind that does not match the payload type fails with ClassCastException when
 * the callback runs, not at construction. Kinds that no case names fall to that method's default
 * branch, so the default must suit every other kind used with that method.
 */
public final class DisplayConsumer
        implements ListenerEvent,
        ViewCommand,
        CanvasCompat.CanvasOperation,
        Deferred.DeferredHandler,
        Continuation,
        RetryFunction,
        EventListener.Factory,
        DataSource,
        com.google.common.base.o_2 {

    /** Selects which of the callbacks this instance carries out. */
    public final int kind;

    /** The object the selected callback works on. */
    public final Object payload;

    /**
     * Only the media load data is kept; the event time, load info, error and cancel flag are
     * dropped, and kind is fixed to 0 so invoke copies the data type.
     */
    public DisplayConsumer(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData,
            IOException error, boolean wasCanceled) {
        this.kind = 0;
        this.payload = mediaLoadData;
    }

    /**
     * The caller picks the kind directly; the event time is not stored.
     */
    public DisplayConsumer(EventTime eventTime, Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Fixes kind 3, which invoke treats as a no-op; the long value and the event time are
     * discarded.
     */
    public DisplayConsumer(EventTime eventTime, Object payload, long value) {
        this.kind = 3;
        this.payload = payload;
    }

    public DisplayConsumer(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Applies the stored event to a listener target. Kinds 0 to 2 update fields on a
     * PlaybackMetricsListener. Kinds 6 to 10 and every unlisted kind, including 4 and 5, call a
     * method on the target with the payload.
     */
    @Override
    public void invoke(Object target) {
        switch (kind) {
            case 0:
                PlaybackMetricsListener updater = (PlaybackMetricsListener) target;
                updater.loadDataType = ((MediaLoadData) payload).dataType;
                break;
            case 1:
                ((PlaybackMetricsListener) target).pendingError = (v1) payload;
                break;
            case 2:
                PlaybackMetricsListener accumulator = (PlaybackMetricsListener) target;
                DecoderCounters counters = (DecoderCounters) payload;
                // Counters add to the running totals rather than replacing them: two events with 3
                // and 2 dropped buffers raise droppedFrames by 5 in total.
                accumulator.droppedFrames += counters.droppedBufferCount;
                accumulator.playedFrames += counters.renderedOutputBufferCount;
                break;
            case 3:
                // this event needs no update
                break;
            case 6:
                ((a2_2) target).onMediaMetadataChanged((MediaMetadata) payload);
                break;
            case 7:
                ((a2_2) target).onTrackSelectionParametersChanged((TrackSelectionParameters) payload);
                break;
            case 8:
                ((a2_2) target).onCues((List) payload);
                break;
            case 9:
                ((a2_2) target).onCues((CueGroup) payload);
                break;
            case 10:
                ((a2_2) target).onMediaMetadataChanged(((y_2) payload).c.a0);
                break;
            // The default branch catches every kind not listed above, so the payload must then be
            // Metadata.
            default:
                ((a2_2) target).onMetadata((Metadata) payload);
                break;
        }
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        StreamMetadata metadata = (StreamMetadata) payload;
        return util.Util.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L);
    }

    /**
     * Kind is ignored here; the payload must be a BottomSheetDragHandleView.
     */
    @Override
    public boolean perform(View view, CommandArguments arguments) {
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) payload, view);
    }

    @Override
    public void run(Canvas canvas) {
        // Kind 13 targets a MaskableFrameLayout; any other kind treats the payload as a
        // NavigationView.
        switch (kind) {
            case 13:
                MaskableFrameLayout.b((MaskableFrameLayout) payload, canvas);
                break;
            default:
                NavigationView.a((NavigationView) payload, canvas);
                break;
        }
    }

    @Override
    public Object then(Task task) throws InterruptedException, ExecutionException, JSONException {
        switch (kind) {
            case 17:
                return SessionReportingCoordinator.b((SessionReportingCoordinator) payload, task);
            case 18:
                return Utils.a((CountDownLatch) payload, task);
            case 19:
                return CrashlyticsWorker.d((Runnable) payload, task);
            default:
                return CrashlyticsWorker.e((TaskCompletionSource) payload, task);
        }
    }

    @Override
    public void handle(Provider provider) {
        // Kind 15 expects a native component proxy as payload; any other kind expects a remote
        // config listener.
        switch (kind) {
            case 15:
                CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy) payload, provider);
                break;
            default:
                RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) payload, provider);
                break;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (kind) {
            case 21:
                return EventGDTLogger.a((EventGDTLogger) payload, (SessionEvent) obj);
            default:
                // For every kind other than 21, the input item is returned unchanged and the
                // payload is only cast to ItemMapper.
                MappedItem item = (MappedItem) obj;
                ((ItemMapper) payload).getClass();
                return item;
        }
    }

    @Override
    public EventListener create(Call call) {
        // Each Call gets a listener built by Util.a from the stored listener.
        return Util.a((EventListener) payload, call);
    }

    /**
     * Inserts content committed by an input method into the AppCompatEditText payload and returns
     * whether it was taken.
     */
    public boolean commitContent(com.google.gson.internal.g_2 contentInfo, int flags, Bundle bundle) {
        boolean accepted = false;
        // Flag bit 1 asks for temporary read permission. The permission is requested, and the
        // framework InputContentInfo passed along in the extras, only on API 25 and up.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                ((InputContentInfoWrapper) contentInfo.o).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // If the permission request throws, nothing is inserted and false is returned at
                // once.
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) ((InputContentInfoWrapper) contentInfo.o).unwrap();
            // Copying the bundle before adding the key leaves the caller's extras unmodified.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        InputContentInfoWrapper wrapper = (InputContentInfoWrapper) contentInfo.o;
        ClipData clipData = new ClipData(wrapper.getDescription(), new ClipData.Item(wrapper.getContentUri()));
        androidx.core.view.g_2 builder;
        // API 31 and up use the TypedWrapper builder; older releases fill the legacy builder's
        // fields directly. Both get the same clip and the value 2.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new TypedWrapper(clipData, 2);
        } else {
            androidx.core.view.h legacyBuilder = new androidx.core.view.h();
            builder = legacyBuilder;
            legacyBuilder.o = clipData;
            legacyBuilder.p = 2;
        }
        builder.b(wrapper.getLinkUri());
        builder.a(bundle);
        // accepted becomes true only when this call returns null; any returned value leaves it
        // false.
        if (e1_2.o((AppCompatEditText) payload, builder.build()) == null) {
            accepted = true;
        }
        return accepted;
    }

    /**
     * Recomputes vsync timing for the FrameReleaseHelper payload whenever the display changes.
     */
    public void onDisplayChanged(Display display) {
        FrameReleaseHelper helper = (FrameReleaseHelper) payload;
        if (display != null) {
            // The period in nanoseconds comes from the refresh rate. At 60 Hz it is 1e9 / 60 =
            // 16,666,666 ns after the long cast truncates, and the offset below becomes 13,333,332
            // ns.
            helper.vsyncDurationNs = (long) (1E09 / display.getRefreshRate());
            // release frames 80% of a vsync period ahead
            helper.vsyncOffsetNs = helper.vsyncDurationNs * 80L / 100L;
        } else {
            Logger.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // With no display, both values are set to Long.MIN_VALUE + 1, replacing any earlier
            // timing.
            helper.vsyncDurationNs = -9223372036854775807L;
            helper.vsyncOffsetNs = -9223372036854775807L;
        }
    }

    /**
     * Posts one gzip-compressed JSON batch and maps the outcome to an HttpResponse. The response
     * carries the status code, an optional redirect URL and the wait in milliseconds before the
     * next request.
     */
    public HttpResponse send(HttpRequest request) throws IOException {
        CctBackend backend = (CctBackend) payload;
        String requestTag = Logging.getTag("CctTransportBackend");
        // Level 4 is Log.INFO; the URL is logged only when that tag allows info output.
        boolean loggable = Log.isLoggable(requestTag, 4);
        URL url = (URL) request.url;
        if (loggable) {
            Log.i(requestTag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here; 301, 302 and 307 come back to the caller with the
        // Location URL.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.apiKey;
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Nested try blocks close the gzip stream and then the output stream, attaching any close
        // failure as suppressed to the first error, as try-with-resources would.
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                try {
                    backend.dataEncoder.encode((BatchedLogRequest) request.requestBody,
                            new BufferedWriter(new OutputStreamWriter(gzipOutputStream)));
                } catch (Throwable encodeError) {
                    try {
                        gzipOutputStream.close();
                    } catch (Throwable closeError) {
                        encodeError.addSuppressed(closeError);
                    }
                    throw encodeError;
                }
                // Closing the gzip stream finishes the compressed body and also closes the output
                // stream beneath it.
                gzipOutputStream.close();
            } catch (Throwable writeError) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable closeError) {
                        writeError.addSuppressed(closeError);
                    }
                }
                throw writeError;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new HttpResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new HttpResponse(400, null, 0L);
        }
        // getResponseCode sits outside the try, so an IOException here propagates to the caller
        // instead of becoming 400 or 500.
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = Logging.getTag("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", Integer.valueOf(responseCode)));
        }
        Logging.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        Logging.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String headerField = httpURLConnection.getHeaderField("Location");
            return new HttpResponse(responseCode, new URL(headerField), 0L);
        }
        // Any other non-200 status returns at once, with no body read and a wait of 0.
        if (responseCode != 200) {
            return new HttpResponse(responseCode, null, 0L);
        }
        InputStream inputStream = httpURLConnection.getInputStream();
        HttpResponse response;
        try {
            // The body is decompressed only when the server's Content-Encoding header says gzip;
            // otherwise the raw stream is parsed.
            InputStream gzipInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
            try {
                // Only nextRequestWaitMillis is taken from the parsed LogResponse.
                long nextRequestMillis = LogResponse.fromJson(new BufferedReader(new InputStreamReader(gzipInputStream))).nextRequestWaitMillis;
                response = new HttpResponse(responseCode, null, nextRequestMillis);
            } catch (Throwable readError) {
                if (gzipInputStream != null) {
                    try {
                        gzipInputStream.close();
                    } catch (Throwable closeError) {
                        readError.addSuppressed(closeError);
                    }
                }
                throw readError;
            }
            if (gzipInputStream != null) {
                gzipInputStream.close();
            }
        } catch (Throwable streamError) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable closeError) {
                    streamError.addSuppressed(closeError);
                }
            }
            throw streamError;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        return response;
    }
}
