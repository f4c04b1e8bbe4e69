/*
 * Bundles a kind tag and two untyped slots, first and second, with a set of unrelated callbacks
 * and helpers, each of which casts those slots to the types that one particular constructor stored
 * there. The groups are: RTSP response handling that moves an RtspClient between states and
 * configures its media period and source; ZXing-style binarization, row thresholding and line
 * sampling over luminance data and bit matrices; emoji glyph checks and emoji-aware deletion;
 * handling of failed trigger registrations, with doubling retry delays; translation of media
 * source and DRM events through getEventParameters; and decoder-registry and extension-loader
 * lookups. No method checks kind before casting, so the constructor used decides which methods are
 * valid on an instance, and all state lives in the two slots and the objects they reference.
 */
package android.support.v4.media;

import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Editable;
import android.text.Selection;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.k0_2;
import androidx.emoji2.text.EmojiSpan;
import androidx.emoji2.text.s_2;
import androidx.viewpager.widget.ViewPager;

import collection.KeyedCache;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.h2_2;
import com.google.android.exoplayer2.m1_2;
import com.google.android.exoplayer2.n1_2;
import com.google.android.exoplayer2.o1_2;
import com.google.android.exoplayer2.p1_2;
import com.google.android.exoplayer2.r1_2;
import com.google.android.exoplayer2.s1_2;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.t0_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzov;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.z0_2;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import coreutil.ObjectPair;

import com.google.zxing.common.detector.WhiteRectangleDetector;

import drm.DrmEventListener;

import emojispan.SpanFactory;

import com.google.android.exoplayer2.extractor.DummyTrackOutput;
import extractor.ExtensionLoader;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.TrackOutput;

import fonts.TypefaceResult;

import graphics.PaintBounds;
import graphics.PaintGlyphApi23;

import header.SessionHeader;

import keys.MultiClassKey;

import measurement.AppMeasurementImpl;
import measurement.ConfigFlags;
import measurement.DiagnosticLogger;
import measurement.EventLogger;
import measurement.LogArgument;
import measurement.RetryTask;
import measurement.ServiceController;
import measurement.SessionState;
import measurement.TriggerCallback;

import mediautil.Checks;
import mediautil.MediaUtil;

import com.google.android.exoplayer2.offline.FilterableManifest;

import playlist.MediaPlaylist;
import playlist.MultivariantPlaylist;
import playlist.PlaylistParser;
import playlist.PlaylistParserFactory;

import registry.DecoderEntry;

import rtsp.KeepAliveMonitor;
import rtsp.MediaDescription;
import rtsp.RtpDataLoadable;
import rtsp.RtpExtractor;
import rtsp.RtpLoadInfo;
import rtsp.RtspClient;
import rtsp.RtspHeaders;
import rtsp.RtspLoaderWrapper;
import rtsp.RtspMediaPeriod;
import rtsp.RtspMediaSource;
import rtsp.RtspMediaTrack;
import rtsp.RtspTrackTiming;
import rtsp.SessionDescription;
import rtsp.SessionTiming;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.SampleQueue;

import tasks.OnCompleteListener;
import tasks.Task;
import tasks.TaskCompletionSource;

import telemetry.TelemetrySettings;

import com.google.android.exoplayer2.upstream.DataSourceInputStream;
import upstream.LoadableParser;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class DispatchHolder implements LoadableParser, TriggerCallback, MediaSourceEventListener, DrmEventListener,
        OnApplyWindowInsetsListener, OnCompleteListener, PlaylistParserFactory {

    /**
     * Fixed at construction. Among the methods shown, only toString reads it, printing the
     * binarized matrix for kind 15; every other method assumes the matching slot layout without
     * checking it.
     */
    public final int kind;
    /**
     * Its content depends on the constructor, e.g. a bucket-name ArrayList for kind 6, a HashSet
     * of sessions for kind 18, a HybridBinarizer for kind 15 or a BitMatrix for kind 4. A method
     * cast to the wrong type here fails with ClassCastException.
     */
    public Object first;

    /**
     * Filled by the same constructor as first, e.g. a KeyedCache, a bucket-to-entries HashMap, a
     * WhiteRectangleDetector, an RtspClient, a ViewPager or an AtomicBoolean. For kind 15 it
     * starts null and later caches the computed black matrix.
     */
    public Object second;

    /**
     * Generic layout; the createPlaylistParser methods use it with kind 3, a parser in first and
     * stream keys in second, which is the shape parse reads.
     */
    public DispatchHolder(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public DispatchHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 5: putResourceClasses locks and fills the KeyedCache in second.
            case 5:
                this.first = new AtomicReference<>();
                this.second = new KeyedCache(0, 0);
                return;
            // Kind 6: an ordered list of bucket names plus a map from bucket to entry list, read
            // and written by getOrAddEntryList and getResourceClasses.
            case 6:
                this.first = new ArrayList<>();
                this.second = new HashMap<>();
                return;
            // Kind 18: only first is set; onProvisionError snapshots and clears this set and
            // writes null into second.
            case 18:
                this.first = new HashSet<>();
                return;
            // Both maps are wrapped as synchronized, and failPendingCalls also locks each one
            // while copying it, because iterating a synchronized map needs the map's own lock.
            case 24:
                this.first = Collections.synchronizedMap(new WeakHashMap<>());
                this.second = Collections.synchronizedMap(new WeakHashMap<>());
                return;
            // Any kind not listed above, including kinds meant for other constructors, gets two
            // SparseIntArrays, which is the layout invalidateSpanIndexCache expects in first.
            default:
                this.first = new SparseIntArray();
                this.second = new SparseIntArray();
                return;
        }
    }

    /**
     * Leaves both slots null, so any method that dereferences them fails until the public fields
     * are assigned directly.
     */
    public DispatchHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Argument order differs from the three-argument constructor: second comes first, then kind,
     * then first.
     */
    public DispatchHolder(Object second, int kind, Object first, boolean unused) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 9: only second is set and first stays null.
     */
    public DispatchHolder(ServiceController controller) {
        this.kind = 9;
        this.second = controller;
    }

    /**
     * Kind 14: first holds the settings and second a fixed API name string.
     */
    public DispatchHolder(TelemetrySettings settings, com.google.android.gms.common.api.b_2 api) {
        this.kind = 14;
        this.second = "ClientTelemetry.API";
        this.first = settings;
    }

    /**
     * Kind 15: second starts null and is filled lazily by getBlackMatrix, so binarization runs at
     * most once per holder.
     */
    public DispatchHolder(HybridBinarizer binarizer) {
        this.kind = 15;
        this.first = binarizer;
    }

    /**
     * Kind 4: the detector is built here, so a NotFoundException from WhiteRectangleDetector
     * surfaces from this constructor rather than from isValid or transitionsBetween.
     */
    public DispatchHolder(BitMatrix image) throws NotFoundException {
        this.kind = 4;
        this.first = image;
        this.second = new WhiteRectangleDetector(image);
    }

    /**
     * Kind 29 is the shape onPlayResponseReceived reads: session timing in first and the list of
     * per-track timings in second.
     */
    public DispatchHolder(SessionTiming sessionTiming, ImmutableList trackTimings) {
        this.kind = 29;
        this.first = sessionTiming;
        this.second = ImmutableList.copyOf(trackTimings);
    }

    /**
     * Kind 1: hasGlyph reads the glyph checker from second.
     */
    public DispatchHolder(s_2 metadataRepo, SpanFactory spanFactory, androidx.emoji2.text.d_2 glyphChecker) {
        this.kind = 1;
        this.first = metadataRepo;
        this.second = glyphChecker;
    }

    public DispatchHolder(MediaCodec.CryptoInfo cryptoInfo) {
        this.kind = 17;
        this.first = cryptoInfo;
        this.second = com.openai.services.blocking.p_2.a();
    }

    /**
     * Kind 19: first is a scratch Rect reused on every onApplyWindowInsets call, and second is the
     * pager whose children receive the insets.
     */
    public DispatchHolder(ViewPager pager) {
        this.kind = 19;
        this.second = pager;
        this.first = new Rect();
    }

    /**
     * Kind 27: the RTSP response callbacks read the client from second; first holds a handler from
     * MediaUtil.createHandler called with null.
     */
    public DispatchHolder(RtspClient client) {
        this.kind = 27;
        this.second = client;
        this.first = MediaUtil.createHandler(null);
    }

    /**
     * Kind 20: the flag starts false, and getExtractor sets it once the extension class turns out
     * to be missing.
     */
    public DispatchHolder(ExtensionLoader loader) {
        this.kind = 20;
        this.first = loader;
        this.second = new AtomicBoolean(false);
    }

    /**
     * Moves the point one unit away from (fromX, fromY) on each axis independently; a coordinate
     * equal to the reference moves by +1. Example: point (5, 5) with reference (10, 2) gives (4,
     * 6), because 5 < 10 lowers x and 5 > 2 raises y.
     */
    public static ResultPoint moveAway(ResultPoint point, float fromX, float fromY) {
        float x = point.a;
        float movedX = x < fromX ? x - 1.0F : x + 1.0F;
        float y = point.b;
        float movedY = y < fromY ? y - 1.0F : y + 1.0F;
        return new ResultPoint(movedX, movedY);
    }

    /**
     * Returns the point 1/(div + 1) of the way from point toward to. Example: point (0, 0), to
     * (10, 20) and div 4 give divisor 5 and the result (2, 4); div 0 lands exactly on to. A div of
     * -1 makes the divisor zero, and the float division then yields infinite or NaN coordinates.
     */
    public static ResultPoint shiftPoint(ResultPoint point, ResultPoint to, int div) {
        float toX = to.a;
        float pointX = point.a;
        float divisor = div + 1;
        float toY = to.b;
        float pointY = point.b;
        return new ResultPoint(pointX + (toX - pointX) / divisor, pointY + (toY - pointY) / divisor);
    }

    /**
     * Deletes a whole emoji span in one step when the caret touches or sits inside it, and returns
     * true; returning false leaves the key to default handling. Example: with an EmojiSpan over
     * 4..6, backspace with the caret at 6 removes characters 4..6, and forward delete with the
     * caret at 4 removes the same range.
     */
    public static boolean handleDelete(Editable editable, KeyEvent event, boolean forwardDelete) {
        // Any held modifier key opts out, so only a plain delete or forward delete is intercepted.
        if (!KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // The Selection getters return -1 when the editable has no selection, and a non-empty
        // range is left alone, so only a collapsed caret is handled.
        if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
            EmojiSpan[] spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan.class);
            if (spans != null && spans.length > 0) {
                for (EmojiSpan span : spans) {
                    int spanStart = editable.getSpanStart(span);
                    int spanEnd = editable.getSpanEnd(span);
                    // Forward delete matches a span that starts at the caret, backspace one that
                    // ends at the caret, and either direction matches a span that strictly
                    // contains the caret. The first matching span in getSpans order wins, and only
                    // that span is removed.
                    if (forwardDelete && spanStart == selectionStart || !forwardDelete && spanEnd == selectionStart
                            || selectionStart > spanStart && selectionStart < spanEnd) {
                        editable.delete(spanStart, spanEnd);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Finds the group that holds position by replaying the earlier items one at a time, each
     * taking one span, so the cost is linear in position. Example: position 5 with spanCount 2
     * replays items 0 to 4; items 0-1 and 2-3 fill groups 0 and 1, and item 4 leaves span at 1 in
     * group 2, so 2 is returned.
     */
    public static int getSpanGroupIndex(int position, int spanCount) {
        int span = 0;
        int group = 0;
        for (int i = 0; i < position; i++) {
            // Filling a group exactly resets span to 0 and starts the next group.
            if (++span == spanCount) {
                group++;
                span = 0;
            } else if (span > spanCount) {
                // Reachable only when spanCount is zero or negative, since for a positive count
                // span is reset as soon as it reaches spanCount; in that case every item opens a
                // new group.
                group++;
                span = 1;
            }
        }
        // For a positive spanCount, span is at most spanCount - 1 here and group is returned
        // unchanged; the extra +1 applies only when spanCount is zero or negative.
        return span + 1 > spanCount ? group + 1 : group;
    }

    /**
     * Accepts x from 0 to width - 1 and y above 0 up to height - 1 of the kind 4 matrix in first.
     */
    public boolean isValid(ResultPoint point) {
        float x = point.a;
        if (x >= 0.0F) {
            BitMatrix image = (BitMatrix) this.first;
            int width = image.width;
            if (x <= width - 1) {
                float y = point.b;
                if (y > 0.0F && y <= image.height - 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Handles a DESCRIBE reply with headers in first and the session description in second. It
     * reads the session range, builds one RtspMediaTrack for each media description with a listed
     * encoding, starts a loader wrapper per track on the client's media period, and then publishes
     * duration, seekability and liveness to the media source. Failures go to
     * sessionInfoListener.d0 and stop all further work.
     */
    public void onDescribeResponseReceived(DispatchHolder response) {
        SessionTiming sessionTiming = SessionTiming.DEFAULT;
        String range = (String) ((SessionDescription) response.second).attributes.get("range");
        RtspClient client = (RtspClient) this.second;
        // Without a range attribute SessionTiming.DEFAULT is kept; a malformed range aborts before
        // any track or loader is created.
        if (range != null) {
            try {
                sessionTiming = SessionTiming.parse(range);
            } catch (ParserException e) {
                client.sessionInfoListener.d0("SDP format error.", e);
                return;
            }
        }
        Uri uri = client.uri;
        z0_2 trackBuilder = new z0_2();
        int i = 0;
        while (true) {
            SessionDescription description = (SessionDescription) response.second;
            if (i >= description.mediaDescriptions.size()) {
                break;
            }
            MediaDescription mediaDescription = (MediaDescription) description.mediaDescriptions.get(i);
            String encoding = com.bumptech.glide.d_2.x(mediaDescription.rtpMapAttribute.mediaEncoding);
            boolean supported;
            // Encodings outside this list are skipped without error; only when every description
            // is skipped does the empty check below report a failure. Example: an SDP with H264
            // video and an unlisted audio encoding yields one track.
            switch (encoding) {
                case "MPEG4-GENERIC":
                case "L8":
                case "AC3":
                case "AMR":
                case "L16":
                case "VP8":
                case "VP9":
                case "H264":
                case "H265":
                case "OPUS":
                case "PCMA":
                case "PCMU":
                case "MP4A-LATM":
                case "AMR-WB":
                case "MP4V-ES":
                case "H263-1998":
                case "H263-2000":
                    supported = true;
                    break;
                default:
                    supported = false;
                    break;
            }
            if (supported) {
                trackBuilder.J(new RtspMediaTrack((RtspHeaders) response.first, mediaDescription, uri));
            }
            i++;
        }
        ImmutableList tracks = trackBuilder.M();
        com.google.gson.internal.g_2 sessionInfoListener = client.sessionInfoListener;
        if (tracks.isEmpty()) {
            sessionInfoListener.d0("No playable track.", null);
            return;
        }
        int trackIndex = 0;
        RtspMediaPeriod period;
        while (true) {
            int size = tracks.size();
            period = (RtspMediaPeriod) sessionInfoListener.o;
            if (trackIndex >= size) {
                break;
            }
            RtspMediaTrack track = (RtspMediaTrack) tracks.get(trackIndex);
            // Each wrapper gets the track's index in the filtered list, not its position in the
            // SDP, and starts loading right away, before the timeline is published.
            RtspLoaderWrapper loaderWrapper = new RtspLoaderWrapper(period, track, trackIndex, period.rtpDataChannelFactory);
            period.loaderWrappers.add(loaderWrapper);
            loaderWrapper.startLoading();
            trackIndex++;
        }
        com.google.gson.internal.g_2 sourceListener = RtspMediaPeriod.getListener(period);
        long startTimeMs = sessionTiming.startTimeMs;
        long stopTimeMs = sessionTiming.stopTimeMs;
        // Duration is stop minus start, converted from milliseconds to microseconds. A stop time
        // equal to -9223372036854775807L marks the timeline live and unseekable instead of
        // seekable.
        long durationUs = MediaUtil.msToUs(stopTimeMs - startTimeMs);
        RtspMediaSource mediaSource = (RtspMediaSource) sourceListener.o;
        mediaSource.timelineDurationUs = durationUs;
        mediaSource.timelineIsSeekable = !(stopTimeMs == -9223372036854775807L);
        mediaSource.timelineIsLive = stopTimeMs == -9223372036854775807L;
        // All timeline fields are written before notifySourceInfoRefreshed, so the refresh carries
        // the final values; hasUpdatedTimelineAndTracks is set only on this success path.
        mediaSource.timelineIsPlaceholder = false;
        mediaSource.notifySourceInfoRefreshed();
        client.hasUpdatedTimelineAndTracks = true;
    }

    /**
     * Classifies a failed trigger registration and chooses between queueing the URI source in
     * first for later, retrying with a doubling delay, or dropping it; second is the EventLogger
     * whose retry state is updated. checkOnWorkerThread runs before any state changes.
     */
    public void onFailure(Throwable error) {
        EventLogger eventLogger = (EventLogger) this.second;
        eventLogger.checkOnWorkerThread();
        eventLogger.registrationInProgress = false;
        AppMeasurementImpl owner = (AppMeasurementImpl) eventLogger.owner;
        boolean classifyErrors = owner.config.isEnabled(null, ConfigFlags.CLASSIFY_TRIGGER_ERRORS);
        // errorType starts at 2, the backoff case, and stays there when classification is disabled
        // or the message is null. An IllegalStateException, a message containing "garbage
        // collected" or a ServiceUnavailableException gives 1, and a SecurityException whose
        // message does not end with READ_DEVICE_CONFIG gives 3.
        int errorType = 2;
        if (classifyErrors) {
            String message = error.getMessage();
            eventLogger.backgroundRestricted = false;
            if (message != null) {
                if (!(error instanceof IllegalStateException) && !message.contains("garbage collected")
                        && !error.getClass().getSimpleName().equals("ServiceUnavailableException")) {
                    if (error instanceof SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                        errorType = 3;
                    }
                } else {
                    // backgroundRestricted is recomputed on every classified failure: it is reset
                    // above and set again only for a type-1 error whose message mentions
                    // Background.
                    if (message.contains("Background")) {
                        eventLogger.backgroundRestricted = true;
                    }
                    errorType = 1;
                }
            }
        }
        // After the decrement, 0 means queue without scheduling, 1 means backoff and 2 means drop.
        errorType--;
        zzov uriSource = (zzov) this.first;
        DiagnosticLogger diagnostics = owner.logger;
        if (errorType != 0) {
            // Type 2 (originally 3): logs an error, persists the URI source through
            // flushUriSources, resets the delay to 1 second and moves on to the next trigger.
            if (errorType != 1) {
                AppMeasurementImpl.checkLoggerReady(diagnostics);
                LogArgument appId = DiagnosticLogger.obscure(owner.identity().getAppId());
                diagnostics.error.log("registerTriggerAsync failed. Dropping URI. App ID, Throwable", appId, error);
                flushUriSources();
                eventLogger.retryDelaySeconds = 1;
                eventLogger.registerNextTrigger();
                return;
            }
            // Type 1: the source is queued again. Once the delay exceeds MAX_TRIGGER_RETRY_DELAY
            // it is reset to 1 and nothing is scheduled, which leaves the queued source for a
            // later attempt.
            eventLogger.pendingUriSources().add(uriSource);
            if (eventLogger.retryDelaySeconds > ((Integer) ConfigFlags.MAX_TRIGGER_RETRY_DELAY.get(null)).intValue()) {
                eventLogger.retryDelaySeconds = 1;
                AppMeasurementImpl.checkLoggerReady(diagnostics);
                LogArgument appId = DiagnosticLogger.obscure(owner.identity().getAppId());
                LogArgument throwable = DiagnosticLogger.obscure(error.toString());
                diagnostics.warn.log("registerTriggerAsync failed. May try later. App ID, throwable", appId, throwable);
                return;
            }
            AppMeasurementImpl.checkLoggerReady(diagnostics);
            LogArgument appId = DiagnosticLogger.obscure(owner.identity().getAppId());
            LogArgument delay = DiagnosticLogger.obscure(String.valueOf(eventLogger.retryDelaySeconds));
            LogArgument throwable = DiagnosticLogger.obscure(error.toString());
            diagnostics.warn.log("registerTriggerAsync failed. App ID, delay in seconds, throwable", appId, delay, throwable);
            int delaySeconds = eventLogger.retryDelaySeconds;
            // The RetryTask is created once and reused; each failure reschedules it with the
            // current delay and then doubles the delay. Example: successive failures schedule
            // 1000, 2000, 4000 and 8000 ms, until the doubled value passes the configured maximum.
            if (eventLogger.retryTask == null) {
                eventLogger.retryTask = new RetryTask(eventLogger, owner, 1);
            }
            eventLogger.retryTask.schedule(delaySeconds * 1000L);
            int currentDelay = eventLogger.retryDelaySeconds;
            eventLogger.retryDelaySeconds = currentDelay + currentDelay;
            return;
        }
        // Type 0 (originally 1): the source is queued and the delay is reset to 1, but no retry is
        // scheduled here.
        AppMeasurementImpl.checkLoggerReady(diagnostics);
        LogArgument appId = DiagnosticLogger.obscure(owner.identity().getAppId());
        LogArgument throwable = DiagnosticLogger.obscure(error.toString());
        diagnostics.warn.log("registerTriggerAsync failed with retriable error. Will try later. App ID, throwable", appId, throwable);
        eventLogger.retryDelaySeconds = 1;
        eventLogger.pendingUriSources().add(uriSource);
    }

    /**
     * Once keepAliveMonitor exists, and onPlayResponseReceived creates it, later OPTIONS replies
     * are ignored instead of starting another DESCRIBE.
     */
    public void onOptionsResponseReceived(com.google.gson.internal.g_2 response) {
        RtspClient client = (RtspClient) this.second;
        if (client.keepAliveMonitor != null) {
            return;
        }
        List supportedMethods = (ImmutableList) response.o;
        // An empty method list lets the DESCRIBE go ahead; a non-empty list without code 2 stops
        // setup with an error.
        if (!supportedMethods.isEmpty() && !supportedMethods.contains(2)) {
            client.sessionInfoListener.d0("DESCRIBE not supported.", null);
        } else {
            Uri uri = client.uri;
            String sessionId = client.sessionId;
            client.messageSender.sendDescribeRequest(uri, sessionId);
        }
    }

    /**
     * Valid only in state 2 and drops the client to state 1. If pendingSeekPositionUs holds a
     * position instead of the sentinel, playback restarts at once from it, converted to
     * milliseconds.
     */
    public void onPauseResponseReceived() {
        RtspClient client = (RtspClient) this.second;
        Checks.checkState(client.rtspState == 2);
        client.rtspState = 1;
        client.hasPendingPauseRequest = false;
        long pendingSeekPositionUs = client.pendingSeekPositionUs;
        if (pendingSeekPositionUs != -9223372036854775807L) {
            client.startPlayback(MediaUtil.usToMs(pendingSeekPositionUs));
        }
    }

    /**
     * Handles a PLAY reply in the kind 29 layout: session timing in first and per-track RTP
     * timings in second. It moves the client to state 2, starts the keep-alive monitor once, seeds
     * each matching RTP extractor with its first timestamp and sequence number, and then settles
     * any pending or TCP-retry seek on the media period.
     */
    public void onPlayResponseReceived(DispatchHolder response) {
        RtspClient client = (RtspClient) this.second;
        int state = client.rtspState;
        Checks.checkState(state == 1 || state == 2);
        client.rtspState = 2;
        // The monitor is created and posted once for the client, with its first run 30000 ms
        // later; later PLAY replies find it non-null and skip this block.
        if (client.keepAliveMonitor == null) {
            KeepAliveMonitor keepAliveMonitor = new KeepAliveMonitor(client);
            client.keepAliveMonitor = keepAliveMonitor;
            if (!keepAliveMonitor.isStarted) {
                keepAliveMonitor.isStarted = true;
                keepAliveMonitor.handler.postDelayed(keepAliveMonitor, 30000L);
            }
        }
        // Clearing this means a later pause reply restarts playback only if a new seek position
        // has been stored since.
        client.pendingSeekPositionUs = -9223372036854775807L;
        com.google.gson.internal.g_2 playbackEventListener = client.playbackEventListener;
        long startPositionUs = MediaUtil.msToUs(((SessionTiming) response.first).startTimeMs);
        ImmutableList trackTimings = (ImmutableList) response.second;
        ArrayList trackPathsWithTiming = new ArrayList<>(trackTimings.size());
        int timingIndex = 0;
        // Collects the path of every track the server sent timing for; a null path fails
        // checkNotNull.
        for (int i = 0; i < trackTimings.size(); i++) {
            String path = ((RtspTrackTiming) trackTimings.get(i)).uri.getPath();
            Checks.checkNotNull(path);
            trackPathsWithTiming.add(path);
        }
        int loadInfoIndex = 0;
        RtspMediaPeriod period;
        while (true) {
            period = (RtspMediaPeriod) playbackEventListener.o;
            if (loadInfoIndex >= RtspMediaPeriod.getSelectedLoadInfos(period).size()) {
                break;
            }
            if (!trackPathsWithTiming.contains(
                    ((RtpLoadInfo) RtspMediaPeriod.getSelectedLoadInfos(period).get(loadInfoIndex)).getTrackUri().getPath())) {
                // Tracks without timing information make the source unseekable.
                RtspMediaSource mediaSource = (RtspMediaSource) RtspMediaPeriod.getListener(period).o;
                mediaSource.timelineIsSeekable = false;
                mediaSource.notifySourceInfoRefreshed();
                // Any seek in progress is abandoned: all three stored positions are cleared and a
                // discontinuity is flagged.
                if (RtspMediaPeriod.isSeekPending(period)) {
                    period.notifyDiscontinuity = true;
                    RtspMediaPeriod.clearPendingSeekPosition(period);
                    RtspMediaPeriod.clearRequestedSeekPosition(period);
                    RtspMediaPeriod.clearTcpRetrySeekPosition(period);
                }
            }
            loadInfoIndex++;
        }
        // For each timing, the first non-canceled loader wrapper whose track URI equals the timing
        // URI supplies the data loadable; timings with no such wrapper are skipped.
        for (; timingIndex < trackTimings.size(); timingIndex++) {
            RtspTrackTiming trackTiming = (RtspTrackTiming) trackTimings.get(timingIndex);
            Uri trackUri = trackTiming.uri;
            int wrapperIndex = 0;
            RtpDataLoadable dataLoadable;
            while (true) {
                ArrayList loaderWrappers = period.loaderWrappers;
                if (wrapperIndex >= loaderWrappers.size()) {
                    dataLoadable = null;
                    break;
                }
                if (!((RtspLoaderWrapper) loaderWrappers.get(wrapperIndex)).canceled) {
                    RtpLoadInfo loadInfo = ((RtspLoaderWrapper) loaderWrappers.get(wrapperIndex)).loadInfo;
                    if (loadInfo.getTrackUri().equals(trackUri)) {
                        dataLoadable = loadInfo.dataLoadable;
                        break;
                    }
                }
                wrapperIndex++;
            }
            if (dataLoadable != null) {
                long rtpTimestamp = trackTiming.rtpTimestamp;
                if (rtpTimestamp != -9223372036854775807L) {
                    RtpExtractor extractor = dataLoadable.extractor;
                    // Timestamp and sequence number are seeded only before the extractor reads its
                    // first packet, and the timestamp is also skipped when the server sent the
                    // sentinel value.
                    if (!extractor.firstPacketRead) {
                        dataLoadable.extractor.firstTimestamp = rtpTimestamp;
                    }
                }
                int sequenceNumber = trackTiming.sequenceNumber;
                RtpExtractor extractor = dataLoadable.extractor;
                if (!extractor.firstPacketRead) {
                    dataLoadable.extractor.firstSequenceNumber = sequenceNumber;
                }
                // When the pending and requested seek positions are equal, each loadable is sent
                // to the session start, along with the reply's RTP timestamp.
                if (RtspMediaPeriod.isSeekPending(period)
                        && RtspMediaPeriod.getPendingSeekPositionUs(period) == RtspMediaPeriod.getRequestedSeekPositionUs(period)) {
                    dataLoadable.pendingSeekPositionUs = startPositionUs;
                    dataLoadable.nextRtpTimestamp = rtpTimestamp;
                }
            }
        }
        // Equal positions mean the seek is complete, so both are cleared. Otherwise only pending
        // is cleared and seekToUs is called again with the requested position.
        if (RtspMediaPeriod.isSeekPending(period)) {
            if (RtspMediaPeriod.getPendingSeekPositionUs(period) == RtspMediaPeriod.getRequestedSeekPositionUs(period)) {
                RtspMediaPeriod.clearPendingSeekPosition(period);
                RtspMediaPeriod.clearRequestedSeekPosition(period);
            } else {
                RtspMediaPeriod.clearPendingSeekPosition(period);
                period.seekToUs(RtspMediaPeriod.getRequestedSeekPositionUs(period));
            }
        } else if (RtspMediaPeriod.getTcpRetrySeekPositionUs(period) != -9223372036854775807L && period.isUsingRtpTcp) {
            // With no seek pending, a stored TCP-retry position is replayed only when the period
            // uses RTP over TCP, and it is then cleared.
            period.seekToUs(RtspMediaPeriod.getTcpRetrySeekPositionUs(period));
            RtspMediaPeriod.clearTcpRetrySeekPosition(period);
        }
    }

    /**
     * Kind 18 layout: fails every session waiting in the set. The set is snapshotted and cleared
     * before the callbacks, so changes made to it during the callbacks do not disturb the loop;
     * each session gets code 1 when MediaDrm threw the error and 3 otherwise.
     */
    public void onProvisionError(Exception error, boolean thrownByMediaDrm) {
        this.second = null;
        HashSet sessionsAwaitingProvisioning = (HashSet) this.first;
        ImmutableList sessions = ImmutableList.copyOf(sessionsAwaitingProvisioning);
        sessionsAwaitingProvisioning.clear();
        Iterator iterator = sessions.iterator();
        while (iterator.hasNext()) {
            com.google.android.exoplayer2.drm.a session = (com.google.android.exoplayer2.drm.a) iterator.next();
            session.i(thrownByMediaDrm ? 1 : 3, error);
        }
    }

    /**
     * Any state except -1 is accepted. The session id from the SETUP reply is stored before
     * continueSetupRtspTrack runs.
     */
    public void onSetupResponseReceived(com.google.gson.internal.g_2 response) {
        RtspClient client = (RtspClient) this.second;
        Checks.checkState(client.rtspState != -1);
        client.rtspState = 1;
        client.sessionId = ((SessionHeader) response.o).sessionId;
        client.continueSetupRtspTrack();
    }

    /**
     * first is the callback and second the Handler that runs it. Result 0 posts the typeface and
     * any other result posts the result code, so in both cases the callback runs later from the
     * handler's queue, not inside this call.
     */
    public void onTypefaceResult(TypefaceResult typefaceResult) {
        int result = typefaceResult.result;
        kotlin.reflect.jvm.internal.impl.renderer.q_2 callback = (kotlin.reflect.jvm.internal.impl.renderer.q_2) this.first;
        Handler handler = (Handler) this.second;
        if (result == 0) {
            handler.post(new i6.a(16, callback, typefaceResult.typeface));
        } else {
            handler.post(new androidx.viewpager2.widget.o_2(result, 1, callback));
        }
    }

    /**
     * Kind 5 layout: the list is keyed by the three classes together through MultiClassKey, and
     * the cache is locked so concurrent writers do not interleave.
     */
    public void putResourceClasses(Class modelClass, Class resourceClass, Class transcodeClass, List resourceClasses) {
        synchronized ((KeyedCache) this.second) {
            ((KeyedCache) this.second).put(new MultiClassKey(modelClass, resourceClass, transcodeClass), resourceClasses);
        }
    }

    /**
     * Sends through the Messenger in first. arg1 is always 1, the caller's bundle and replyTo are
     * attached as given, and a RemoteException from send propagates to the caller.
     */
    public void sendRequest(int what, Bundle data, Messenger replyTo) throws RemoteException {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = 1;
        message.setData(data);
        message.replyTo = replyTo;
        ((Messenger) this.first).send(message);
    }

    /**
     * first holds track types and second the SampleQueue array in the same order; the first index
     * whose type matches picks the queue. An unmatched type logs a warning and gets a new
     * DummyTrackOutput, so callers always receive a non-null output.
     */
    public TrackOutput trackOutputFor(int type) {
        int i = 0;
        while (true) {
            int[] trackTypes = (int[]) this.first;
            if (i >= trackTypes.length) {
                break;
            }
            if (type == trackTypes[i]) {
                return ((SampleQueue[]) this.second)[i];
            }
            i++;
        }
        Checks.warn("BaseMediaChunkOutput", "Unmatched track of type: " + type);
        return new DummyTrackOutput();
    }

    /**
     * Walks the kind 4 matrix from one point toward another with Bresenham's line algorithm and
     * counts changes between black and white. The end pixel itself is not sampled. Example: from
     * (0,0) to (4,1) the walk visits (0,0), (1,0), (2,0) and (3,1).
     */
    public int transitionsBetween(ResultPoint from, ResultPoint to) {
        int x = (int) from.a;
        int y = (int) from.b;
        int toX = (int) to.a;
        BitMatrix image = (BitMatrix) this.first;
        int height = image.height;
        int xStep = 1;
        // Only the target y is clamped to the last row; toX and the starting coordinates are used
        // as given.
        int toY = Math.min(height - 1, (int) to.b);
        // For steep lines x and y are swapped so the loop always steps along the longer axis, and
        // the get calls swap them back when reading.
        boolean steep = Math.abs(toY - y) > Math.abs(toX - x);
        int transitions = 0;
        if (steep) {
            int swap = x;
            x = y;
            y = swap;
            swap = toX;
            toX = toY;
            toY = swap;
        }
        int dx = Math.abs(toX - x);
        int dy = Math.abs(toY - y);
        // error starts at -dx/2 and gains dy per step; when it turns positive, y advances one step
        // and dx is subtracted, which keeps the walk within half a pixel of the ideal line.
        int error = -dx / 2;
        int yStep = y < toY ? 1 : -1;
        if (x >= toX) {
            xStep = -1;
        }
        boolean inBlack = image.get(steep ? y : x, steep ? x : y);
        for (; x != toX; x += xStep) {
            boolean isBlack = image.get(steep ? y : x, steep ? x : y);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            if (error > 0) {
                // If y would move past toY, the count so far is returned and the walk ends early.
                if (y == toY) {
                    return transitions;
                }
                y += yStep;
                error -= dx;
            }
        }
        return transitions;
    }

    public void failPendingCalls(boolean force, Status status) {
        HashMap pendingResults;
        // Kind 24 layout: each synchronized map is copied under its own lock, so the loops below
        // work on snapshots without holding either lock.
        synchronized ((Map) this.first) {
            pendingResults = new HashMap<>((Map) this.first);
        }
        HashMap pendingSources;
        synchronized ((Map) this.second) {
            pendingSources = new HashMap<>((Map) this.second);
        }
        for (Map.Entry entry : (Set<Map.Entry>) pendingResults.entrySet()) {
            if (force || (Boolean) entry.getValue()) {
                throw new ClassCastException();
            }
        }
        // Each completion source whose flag is true, or every source when force is set, is failed
        // through trySetException with an exception built from status.
        for (Map.Entry entry : (Set<Map.Entry>) pendingSources.entrySet()) {
            if (!force && !(Boolean) entry.getValue()) {
                continue;
            }
            ((TaskCompletionSource) entry.getKey()).trySetException(new com.google.android.gms.common.api.c_2(status));
        }
    }

    /**
     * Adds the URI source held in first to the session's sparse array, then writes the whole array
     * back as the parallel arrays uriSources and uriTimestamps, in the SparseArray's ascending key
     * order. Putting an existing key replaces its earlier timestamp.
     */
    public void flushUriSources() {
        AppMeasurementImpl owner = (AppMeasurementImpl) ((EventLogger) this.second).owner;
        SessionState sessionState = owner.sessionState;
        AppMeasurementImpl.checkStateReady(sessionState);
        SparseArray uriSources = sessionState.getUriSources();
        zzov uriSource = (zzov) this.first;
        uriSources.put(uriSource.p, uriSource.o);
        SessionState state = owner.sessionState;
        AppMeasurementImpl.checkStateReady(state);
        int[] sources = new int[uriSources.size()];
        long[] timestamps = new long[uriSources.size()];
        // Each value is unboxed as a Long, so any other value type in the array fails here with
        // ClassCastException.
        for (int i = 0; i < uriSources.size(); i++) {
            sources[i] = uriSources.keyAt(i);
            timestamps[i] = (Long) uriSources.valueAt(i);
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray("uriSources", sources);
        bundle.putLongArray("uriTimestamps", timestamps);
        state.uriSourcesPref.set(bundle);
    }

    /**
     * Wraps a new PlaylistParser in a kind 3 holder, whose parse filters the result by the stream
     * keys held in second.
     */
    @Override
    public LoadableParser createPlaylistParser(MultivariantPlaylist multivariantPlaylist, MediaPlaylist previousMediaPlaylist) {
        return new DispatchHolder(3, new PlaylistParser(multivariantPlaylist, previousMediaPlaylist), (List) this.second);
    }

    /**
     * Like every event method below, this translates the window index and period id through
     * getEventParameters and forwards only a non-null result, so events from periods it cannot
     * match are dropped. Where one event class serves several events, the last argument tells them
     * apart, e.g. 0, 1 and 2 for load started, completed and canceled.
     */
    @Override
    public void onLoadError(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        Pair eventParameters = getEventParameters(windowIndex, mediaPeriodId);
        if (eventParameters != null) {
            ((s1_2) this.second).i.c(new p1_2(this, eventParameters, loadEventInfo, mediaLoadData, error, wasCanceled, 0));
        }
    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        Pair eventParameters = getEventParameters(windowIndex, mediaPeriodId);
        if (eventParameters != null) {
            ((s1_2) this.second).i.c(new n1_2(this, eventParameters, mediaLoadData, 1));
        }
    }

    /**
     * m1_2 carries three DRM events: 0 for keys loaded, 1 for keys restored and 2 for keys
     * removed.
     */
    @Override
    public void onDrmKeysLoaded(int windowIndex, MediaPeriodId mediaPeriodId) {
        Pair eventParameters = getEventParameters(windowIndex, mediaPeriodId);
        if (eventParameters != null) {
            ((s1_2) this.second).i.c(new m1_2(this, eventParameters, 0));
        }
    }

    /**
     * Kind 3 layout: delegates to the parser in first. When the stream keys in second are non-null
     * and non-empty, it returns the manifest's copy restricted to those keys; otherwise it returns
     * the parsed manifest itself.
     */
    @Override
    public Object parse(Uri uri, DataSourceInputStream inputStream) throws IOException {
        FilterableManifest manifest = (FilterableManifest) ((LoadableParser) this.first).parse(uri, inputStream);
        List streamKeys = (List) this.second;
        return streamKeys != null && !streamKeys.isEmpty() ? (FilterableManifest) manifest.copy(streamKeys) : manifest;
    }

    @Override
    public void onLoadStarted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Pair eventParameters = getEventParameters(windowIndex, mediaPeriodId);
        if (eventParameters != null) {
            ((s1_2) this.second).i.c(new com.google.android.exoplayer2.l1_2(this, eventParameters, loadEventInfo, mediaLoadData, 0));
        }
    }

    @Override
    public void onDrmSessionAcquired(int windowIndex, MediaPeriodId mediaPeriodId, int state) {
        Pair eventParameters = getEventParameters(windowIndex, mediaPeriodId);
        if (eventParameters != null) {
            ((s1_2) this.second).i.c(new o1_2(this, eventParameters, state, 0));
        }
    }

    @Override
    public void onDrmKeysRemoved(int windowIndex, MediaPeriodId mediaPeriodId) {
        Pair eventParameters = getEventParameters(windowIndex, mediaPeriodId);
        if (eventParameters != null) {
            ((s1_2) this.second).i.c(new m1_2(this, eventParameters, 2));
        }
    }

    @Override
    public void onDrmSessionManagerError(int windowIndex, MediaPeriodId mediaPeriodId, Exception error) {
        Pair eventParameters = getEventParameters(windowIndex, mediaPeriodId);
        if (eventParameters != null) {
            ((s1_2) this.second).i.c(new androidx.emoji2.text.j_2(this, 2, eventParameters, error));
        }
    }

    @Override
    public void onLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Pair eventParameters = getEventParameters(windowIndex, mediaPeriodId);
        if (eventParameters != null) {
            ((s1_2) this.second).i.c(new com.google.android.exoplayer2.l1_2(this, eventParameters, loadEventInfo, mediaLoadData, 1));
        }
    }

    @Override
    public void onDrmKeysRestored(int windowIndex, MediaPeriodId mediaPeriodId) {
        Pair eventParameters = getEventParameters(windowIndex, mediaPeriodId);
        if (eventParameters != null) {
            ((s1_2) this.second).i.c(new m1_2(this, eventParameters, 1));
        }
    }

    /**
     * Drops both references; most later calls on this holder then fail with NullPointerException
     * until the slots are reassigned.
     */
    public void release() {
        this.first = null;
        this.second = null;
    }

    /**
     * Kind 15: returns the matrix cached in second, or else the binarizer's own cached matrix, or
     * else binarizes the whole luminance source once and stores the result in both places. Images
     * under 40 pixels in either dimension use one global threshold; larger ones use local
     * thresholds per 8x8 block.
     */
    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        if ((BitMatrix) this.second == null) {
            HybridBinarizer binarizer = (HybridBinarizer) this.first;
            BitMatrix matrix = binarizer.matrix;
            if (matrix == null) {
                LuminanceSource source = binarizer.source;
                int width = source.b;
                int height = source.c;
                // The histogram samples four rows, at 1/5 to 4/5 of the height, and only the
                // middle three fifths of each row. Example: width 30 and height 20 sample rows 4,
                // 8, 12 and 16 over columns 6 to 23.
                if (width < 40 || height < 40) {
                    // Small images use the global histogram threshold.
                    BitMatrix result = new BitMatrix(width, height);
                    if (binarizer.luminances.length < width) {
                        binarizer.luminances = new byte[width];
                    }
                    // All 32 buckets are zeroed first, because getBlackRow uses the same binarizer
                    // bucket array and leaves its counts there.
                    int i = 0;
                    int[] buckets;
                    while (true) {
                        buckets = binarizer.buckets;
                        if (i >= 32) {
                            break;
                        }
                        buckets[i] = 0;
                        i++;
                    }
                    for (int y = 1; y < 5; y++) {
                        byte[] row = source.d(height * y / 5, binarizer.luminances);
                        int right = width * 4 / 5;
                        for (int x = width / 5; x < right; x++) {
                            // Shifting by 3 maps luminance 0..255 onto buckets 0..31; for example,
                            // 200 lands in bucket 25.
                            buckets[(row[x] & 0xff) >> 3]++;
                        }
                    }
                    int blackPoint = HybridBinarizer.estimateBlackPoint(buckets);
                    byte[] luminances = source.c();
                    for (int y = 0; y < height; y++) {
                        int offset = y * width;
                        for (int x = 0; x < width; x++) {
                            // Pixels strictly darker than the estimated black point are set.
                            if ((luminances[offset + x] & 0xff) < blackPoint) {
                                result.set(x, y);
                            }
                        }
                    }
                    binarizer.matrix = result;
                } else {
                    byte[] luminances = source.c();
                    // Block counts round up: width 100 gives 12 full blocks plus one partial, so
                    // subWidth is 13. This branch needs width and height of at least 40, so there
                    // are always at least 5 blocks in each direction, which the 5x5 window below
                    // relies on.
                    int subWidth = width >> 3;
                    if ((width & 7) != 0) {
                        subWidth++;
                    }
                    int subHeight = height >> 3;
                    if ((height & 7) != 0) {
                        subHeight++;
                    }
                    // The last block in each direction is pulled back to start 8 pixels from the
                    // edge, overlapping its neighbour instead of reading past the data; with width
                    // 100, block 12 starts at 92 instead of 96.
                    int maxYOffset = height - 8;
                    int maxXOffset = width - 8;
                    int[] dimensions = new int[2];
                    dimensions[1] = subWidth;
                    dimensions[0] = subHeight;
                    int[][] blackPoints = (int[][]) Array.newInstance(int.class, dimensions);
                    // One black point per 8x8 block.
                    for (int y = 0; y < subHeight; y++) {
                        int yOffset = y << 3;
                        if (yOffset > maxYOffset) {
                            yOffset = maxYOffset;
                        }
                        for (int x = 0; x < subWidth; x++) {
                            int xOffset = x << 3;
                            if (xOffset > maxXOffset) {
                                xOffset = maxXOffset;
                            }
                            int offset = yOffset * width + xOffset;
                            int yy = 0;
                            int sum = 0;
                            int max = 0;
                            int min = 255;
                            while (yy < 8) {
                                for (int xx = 0; xx < 8; xx++) {
                                    int pixel = luminances[offset + xx] & 0xff;
                                    sum += pixel;
                                    if (pixel < min) {
                                        min = pixel;
                                    }
                                    if (pixel > max) {
                                        max = pixel;
                                    }
                                }
                                // Once the range exceeds 24 it can only grow, so the remaining
                                // rows are just summed for the average, without tracking min and
                                // max.
                                if (max - min > 24) {
                                    // Enough contrast found; only sum the remaining rows.
                                    while (true) {
                                        yy++;
                                        offset += width;
                                        if (yy >= 8) {
                                            break;
                                        }
                                        for (int xx = 0; xx < 8; xx++) {
                                            sum += luminances[offset + xx] & 0xff;
                                        }
                                    }
                                }
                                yy++;
                                offset += width;
                            }
                            // Shifting by 6 divides by the 64 pixels of the block.
                            int average = sum >> 6;
                            // A flat block, with a range of 24 or less, gets half its minimum as
                            // its black point. If it has upper and left neighbours whose weighted
                            // average (left counted twice) is above its minimum, that average is
                            // used instead. Example: min 100, left 90, above 80 and upper-left 70
                            // give (180 + 80 + 70) / 4 = 82, which is not above 100, so 50 is
                            // kept.
                            if (max - min <= 24) {
                                average = min / 2;
                                if (y > 0 && x > 0) {
                                    int[] previousRow = blackPoints[y - 1];
                                    int above = previousRow[x];
                                    int[] currentRow = blackPoints[y];
                                    int left = x - 1;
                                    int averageNeighborBlackPoint = (currentRow[left] * 2 + above + previousRow[left]) / 4;
                                    if (min < averageNeighborBlackPoint) {
                                        average = averageNeighborBlackPoint;
                                    }
                                }
                            }
                            blackPoints[y][x] = average;
                        }
                    }
                    BitMatrix result = new BitMatrix(width, height);
                    // Threshold each block against the average of its 5x5 neighbourhood.
                    for (int y = 0; y < subHeight; y++) {
                        int yOffset = y << 3;
                        if (yOffset > maxYOffset) {
                            yOffset = maxYOffset;
                        }
                        // The centre of the 5x5 window is clamped to indices 2 through count - 3,
                        // so edge blocks reuse the nearest full window. Example: with subHeight
                        // 13, row 0 uses centre 2 and row 12 uses centre 10.
                        int maxTop = subHeight - 3;
                        int top;
                        if (y < 2) {
                            top = 2;
                        } else {
                            top = Math.min(y, maxTop);
                        }
                        for (int x = 0; x < subWidth; x++) {
                            int xOffset = x << 3;
                            if (xOffset > maxXOffset) {
                                xOffset = maxXOffset;
                            }
                            int maxLeft = subWidth - 3;
                            int left;
                            if (x < 2) {
                                left = 2;
                            } else {
                                left = Math.min(x, maxLeft);
                            }
                            int sum = 0;
                            for (int z = -2; z <= 2; z++) {
                                int[] blackRow = blackPoints[top + z];
                                sum = blackRow[left - 2] + blackRow[left - 1] + blackRow[left] + blackRow[left + 1] + blackRow[left + 2] + sum;
                            }
                            // The threshold is the mean of the 25 block black points. Pixels at or
                            // below it are set, whereas the global path sets only pixels strictly
                            // below.
                            int threshold = sum / 25;
                            int offset = yOffset * width + xOffset;
                            int yy = 0;
                            while (yy < 8) {
                                for (int xx = 0; xx < 8; xx++) {
                                    if ((luminances[offset + xx] & 0xff) <= threshold) {
                                        result.set(xOffset + xx, yOffset + yy);
                                    }
                                }
                                yy++;
                                offset += width;
                            }
                        }
                    }
                    binarizer.matrix = result;
                }
                matrix = binarizer.matrix;
            }
            // Caching in second makes later calls, toString included, return the same matrix
            // instance without recomputing.
            this.second = matrix;
        }
        return (BitMatrix) this.second;
    }

    /**
     * Builds a kind 3 holder around the parser returned by first's o(), keeping the same stream
     * keys.
     */
    @Override
    public LoadableParser createPlaylistParser() {
        return new DispatchHolder(3, ((com.google.gson.internal.e_2) this.first).o(), (List) this.second);
    }

    /**
     * Kind 19 layout. Unless applied.a.m() is true, each pager child is given the same applied
     * insets, not the previous child's result. For each of the four inset values, the smallest
     * among the applied insets and every child's result is stored in left, top, right and bottom
     * of the reused Rect, and the returned insets are rebuilt from them.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsetsCompat applied = ViewCompat.n(view, insets);
        if (applied.a.m()) {
            return applied;
        }
        int left = applied.b();
        Rect rect = (Rect) this.first;
        rect.left = left;
        rect.top = applied.d();
        rect.right = applied.c();
        rect.bottom = applied.a();
        ViewGroup pager = (ViewPager) this.second;
        int childCount = pager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            WindowInsetsCompat childInsets = ViewCompat.b(pager.getChildAt(i), applied);
            rect.left = Math.min(childInsets.b(), rect.left);
            rect.top = Math.min(childInsets.d(), rect.top);
            rect.right = Math.min(childInsets.c(), rect.right);
            rect.bottom = Math.min(childInsets.a(), rect.bottom);
        }
        return applied.f(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * When the task finishes, its completion source in first is removed from the map in the second
     * slot of the kind 24 holder held in second, so failPendingCalls no longer fails it.
     */
    @Override
    public void onComplete(Task task) {
        ((Map) ((DispatchHolder) this.second).second).remove((TaskCompletionSource) this.first);
    }

    /**
     * Thresholds one row of the kind 15 source. The given BitArray is cleared and reused when it
     * is at least as wide as the image; otherwise a new one is allocated and returned in its
     * place, so callers must use the return value.
     */
    @Override
    public BitArray getBlackRow(BitArray row, int y) {
        HybridBinarizer binarizer = (HybridBinarizer) this.first;
        LuminanceSource source = binarizer.source;
        int width = source.b;
        int size = row.size;
        int x = 0;
        if (size < width) {
            row = new BitArray(width);
        } else {
            int length = row.bits.length;
            for (int i = 0; i < length; i++) {
                row.bits[i] = 0;
            }
        }
        if (binarizer.luminances.length < width) {
            binarizer.luminances = new byte[width];
        }
        int i = 0;
        int[] buckets;
        while (true) {
            buckets = binarizer.buckets;
            if (i >= 32) {
                break;
            }
            buckets[i] = 0;
            i++;
        }
        // The histogram covers the whole of this one row, whereas the small-image path in
        // getBlackMatrix samples the middle of several rows.
        byte[] localLuminances = source.d(y, binarizer.luminances);
        for (int j = 0; j < width; j++) {
            buckets[(localLuminances[j] & 0xff) >> 3]++;
        }
        int blackPoint = HybridBinarizer.estimateBlackPoint(buckets);
        // Rows narrower than 3 pixels lack a pixel with neighbours on both sides, so plain
        // thresholding is used.
        if (width < 3) {
            for (; x < width; x++) {
                if ((localLuminances[x] & 0xff) < blackPoint) {
                    row.set(x);
                }
            }
        } else {
            // Each inner pixel is sharpened against its two neighbours by comparing (4 * centre -
            // left - right) / 2 with the black point. Example: neighbours of 100 and a centre of
            // 60 give (240 - 200) / 2 = 20, which is black for any black point above 20. Pixels 0
            // and width - 1 are never set on this path.
            int left = localLuminances[0] & 0xff;
            int center = localLuminances[1] & 0xff;
            int position = 1;
            while (position < width - 1) {
                int next = position + 1;
                int right = localLuminances[next] & 0xff;
                if ((center * 4 - left - right) / 2 < blackPoint) {
                    row.set(position);
                }
                left = center;
                position = next;
                center = right;
            }
        }
        return row;
    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        Pair eventParameters = getEventParameters(windowIndex, mediaPeriodId);
        if (eventParameters != null) {
            ((s1_2) this.second).i.c(new n1_2(this, eventParameters, mediaLoadData, 0));
        }
    }

    /**
     * Translates an event's coordinates: the window index is shifted by holder.d. A non-null
     * period id is kept only when holder.c holds an id with the same windowSequenceNumber, and it
     * is then copied with its period uid paired with holder.b. A null id passes through as null,
     * and no match returns null, which makes the event methods drop the event.
     */
    public Pair getEventParameters(int windowIndex, MediaPeriodId mediaPeriodId) {
        r1_2 holder = (r1_2) this.first;
        MediaPeriodId childMediaPeriodId = null;
        if (mediaPeriodId != null) {
            int i = 0;
            while (true) {
                // The outer loop body runs once: a match breaks out with a copied id, and an
                // exhausted scan returns null.
                if (i < holder.c.size()) {
                    if (((MediaPeriodId) holder.c.get(i)).windowSequenceNumber != mediaPeriodId.windowSequenceNumber) {
                        i++;
                        continue;
                    }
                    Object holderUid = holder.b;
                    int unused = h2_2.x;
                    childMediaPeriodId = mediaPeriodId.copyWithPeriodUid(Pair.create(holderUid, mediaPeriodId.periodUid));
                } else {
                    childMediaPeriodId = null;
                }
                if (childMediaPeriodId == null) {
                    return null;
                }
                break;
            }
        }
        return Pair.create(windowIndex + holder.d, childMediaPeriodId);
    }

    @Override
    public void onLoadCanceled(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Pair eventParameters = getEventParameters(windowIndex, mediaPeriodId);
        if (eventParameters != null) {
            ((s1_2) this.second).i.c(new com.google.android.exoplayer2.l1_2(this, eventParameters, loadEventInfo, mediaLoadData, 2));
        }
    }

    /**
     * Kind 20 layout. The extension constructor is looked up under the flag's lock. A
     * ClassNotFoundException sets the flag, so every later call returns null without looking
     * again, while any other lookup failure is rethrown. Instantiation happens outside the lock
     * and wraps any failure in IllegalStateException.
     */
    public Extractor getExtractor(Object... constructorArgs) {
        AtomicBoolean extensionMissing = (AtomicBoolean) this.second;
        Constructor constructor = null;
        synchronized (extensionMissing) {
            if (!extensionMissing.get()) {
                try {
                    constructor = ((ExtensionLoader) this.first).getConstructor();
                } catch (ClassNotFoundException e) {
                    extensionMissing.set(true);
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        if (constructor == null) {
            return null;
        }
        try {
            return (Extractor) constructor.newInstance(constructorArgs);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    /**
     * Kind 15 prints the binarized matrix, building and caching it if needed; every other kind
     * uses Object's default text.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 15: {
                String text = "";
                try {
                    text = getBlackMatrix().toString();
                } catch (NotFoundException e) {
                    // No matrix could be built; fall back to an empty string.
                }
                return text;
            }
            default:
                return super.toString();
        }
    }

    /**
     * Kind 6 layout. Adds bucket to the ordered name list once and returns its entry list,
     * creating an empty list on first use. The returned list is the one stored in the map, so
     * entries added to it are seen by getResourceClasses.
     */
    public synchronized List getOrAddEntryList(String bucket) {
        if (!((ArrayList) this.first).contains(bucket)) {
            ((ArrayList) this.first).add(bucket);
        }
        List entries = (List) ((HashMap) this.second).get(bucket);
        if (entries == null) {
            entries = new ArrayList<>();
            ((HashMap) this.second).put(bucket, entries);
        }
        return entries;
    }

    /**
     * Collects the distinct resource classes of entries whose data class is dataClass or one of
     * its supertypes and whose resource class is resourceClass or one of its subtypes, in bucket
     * order and then entry order. Example: an entry for Object data whose resource class is a
     * subtype of resourceClass matches any dataClass. Buckets with no list are skipped.
     */
    public synchronized ArrayList getResourceClasses(Class dataClass, Class resourceClass) {
        ArrayList result = new ArrayList<>();
        for (String bucket : (ArrayList<String>) this.first) {
            List entries = (List) ((HashMap) this.second).get(bucket);
            if (entries == null) {
                continue;
            }
            for (DecoderEntry entry : (List<DecoderEntry>) entries) {
                if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass)
                        && !result.contains(entry.resourceClass)) {
                    result.add(entry.resourceClass);
                }
            }
        }
        return result;
    }

    /**
     * Kind 1 layout. The result is cached in rasterizer.c: 0 means not yet checked, and afterwards
     * the field is set to 2 when a glyph exists and 1 when not, so each rasterizer is measured at
     * most once.
     */
    public boolean hasGlyph(CharSequence charSequence, int start, int end, androidx.emoji2.text.n_2 rasterizer) {
        if (rasterizer.c == 0) {
            androidx.emoji2.text.d_2 glyphChecker = (androidx.emoji2.text.d_2) this.second;
            k0_2 metadataItem = rasterizer.c();
            int offset = metadataItem.b(8);
            // The short read via metadataItem.b(8), or 0 when that offset is 0, gates older
            // releases: below SDK 23 the text is measured only if the value does not exceed
            // SDK_INT, and otherwise it counts as missing.
            short compatAdded = offset != 0 ? ((ByteBuffer) metadataItem.q).getShort(offset + metadataItem.c) : (short) 0;
            int sdkInt = Build.VERSION.SDK_INT;
            boolean hasGlyph;
            check: {
                if (sdkInt >= 23 || compatAdded <= sdkInt) {
                    ThreadLocal builders = androidx.emoji2.text.d_2.b;
                    // The StringBuilder is per thread and cleared before use, so checks on
                    // different threads never share text.
                    if (builders.get() == null) {
                        builders.set(new StringBuilder());
                    }
                    StringBuilder builder = (StringBuilder) builders.get();
                    builder.setLength(0);
                    for (; start < end; start++) {
                        builder.append(charSequence.charAt(start));
                    }
                    Paint paint = glyphChecker.a;
                    String string = builder.toString();
                    ThreadLocal rectPairs = PaintBounds.RECT_PAIRS;
                    // SDK 23 and later ask PaintGlyphApi23.hasGlyph; older releases fall back to
                    // the width rules below.
                    if (Build.VERSION.SDK_INT >= 23) {
                        hasGlyph = PaintGlyphApi23.hasGlyph(paint, string);
                    } else {
                        int length = string.length();
                        // A single whitespace character counts as present without any measuring.
                        if (length != 1 || !Character.isWhitespace(string.charAt(0))) {
                            float missingGlyphWidth = paint.measureText("\udb3f\udffd");
                            float emWidth = paint.measureText("m");
                            float width = paint.measureText(string);
                            float sumWidth = 0.0F;
                            // A zero width means nothing is drawn, which counts as no glyph.
                            if (width == 0.0F) {
                                hasGlyph = false;
                            } else {
                                if (string.codePointCount(0, string.length()) > 1) {
                                    // For several code points, a width over two em widths, or one
                                    // at least as wide as the code points drawn separately, is
                                    // treated as no combined glyph.
                                    if (width > emWidth * 2.0F) {
                                        hasGlyph = false;
                                        break check;
                                    }
                                    int next;
                                    for (int i = 0; i < length; i = next) {
                                        next = Character.charCount(string.codePointAt(i)) + i;
                                        sumWidth += paint.measureText(string, i, next);
                                    }
                                    if (width >= sumWidth) {
                                        hasGlyph = false;
                                        break check;
                                    }
                                }
                                // Equal bounds count as missing, and any other width counts as a
                                // glyph. The Rect pair is kept per thread and emptied before
                                // reuse, so no Rects are allocated after the first check on a
                                // thread.
                                if (width == missingGlyphWidth) {
                                    // Same width as the missing glyph: compare the drawn bounds.
                                    ThreadLocal pairs = PaintBounds.RECT_PAIRS;
                                    ObjectPair rects = (ObjectPair) pairs.get();
                                    if (rects == null) {
                                        rects = new ObjectPair(new Rect(), new Rect());
                                        pairs.set(rects);
                                    } else {
                                        ((Rect) rects.first).setEmpty();
                                        ((Rect) rects.second).setEmpty();
                                    }
                                    Rect missingGlyphBounds = (Rect) rects.first;
                                    paint.getTextBounds("\udb3f\udffd", 0, 2, missingGlyphBounds);
                                    Object textBounds = rects.second;
                                    paint.getTextBounds(string, 0, length, (Rect) textBounds);
                                    hasGlyph = !missingGlyphBounds.equals(textBounds);
                                } else {
                                    hasGlyph = true;
                                }
                            }
                        } else {
                            hasGlyph = true;
                        }
                    }
                } else {
                    hasGlyph = false;
                }
            }
            rasterizer.c = hasGlyph ? 2 : 1;
        }
        return rasterizer.c == 2;
    }

    /**
     * Forwards the event to the object in first. A RemoteException is logged as a warning through
     * the measurement logger when the service in second has one, and is dropped otherwise; the
     * caller never sees it.
     */
    public void interceptEvent(String origin, String name, Bundle params, long timestamp) {
        try {
            ((t0_2) this.first).A(origin, name, params, timestamp);
        } catch (RemoteException e) {
            AppMeasurementImpl measurement = ((AppMeasurementDynamiteService) this.second).a;
            if (measurement != null) {
                DiagnosticLogger diagnostics = measurement.logger;
                AppMeasurementImpl.checkLoggerReady(diagnostics);
                diagnostics.warn.logThrowable(e, "Event interceptor threw exception");
            }
        }
    }

    /**
     * Empties the first SparseIntArray of the default layout; second keeps its entries.
     */
    public void invalidateSpanIndexCache() {
        ((SparseIntArray) this.first).clear();
    }
}
