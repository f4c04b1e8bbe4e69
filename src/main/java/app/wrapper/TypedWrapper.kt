/*
 * Holds one untyped value plus an integer kind tag, and each member casts that value to the type
 * its own kind needs, so a member called on a holder of another kind fails at the cast. The kinds
 * cover a consent-source map and status, content-info builders and results, audio attributes, a
 * reflective field, a state flow, a track selection, track-group preparation, error and event
 * logging, and session tracking. The session methods share one flag in the hub's prefs:
 * checkForeground and updateSession may set startNewSession, and startSession clears it after
 * logging the start events. The content-info builder methods a, b and h edit a type-3 builder, and
 * build turns it into a new type-4 holder.
 */
package app.wrapper

import analytics.ConsentCodes
import analytics.ConsentSource
import analytics.ConsentStatus
import analytics.ConsentType
import analytics.ErrorLogger
import analytics.EventTracker
import analytics.LogChannel
import analytics.LoggingClient
import analytics.MeasurementHub
import analytics.SessionComponent
import android.app.ActivityManager
import android.content.ClipData
import android.media.AudioAttributes
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.SparseArray
import android.view.ContentInfo
import android.view.WindowManager
import androidx.datastore.core.f1_2
import androidx.datastore.core.i1_2
import androidx.datastore.core.q0_2
import androidx.datastore.core.s_2
import androidx.datastore.core.u0_2
import audio.AudioSinkListener
import com.google.android.gms.internal.measurement.t4_2
import com.google.common.collect.d0_2
import com.google.common.collect.y3
import com.google.common.collect.z3_2
import compat.ContentInfoHelper
import compat.DisplayListener
import java.lang.reflect.Field
import java.util.EnumMap
import java.util.concurrent.atomic.AtomicInteger
import playback.Api29Helper
import playback.Api32Helper
import playback.AudioAttributesConfig
import playback.AudioRenderer
import playback.EventTask
import source.Loader
import source.LoaderCallback
import source.TrackGroup
import source.TrackGroupArray
import stream.DataFlow
import util.AppLog
import util.Util

/**
 * Holds a single value whose meaning depends on [type]; each group of members
 * serves one kind of holder.
 */
class TypedWrapper(
    @JvmField var value: Any?,
    @JvmField val type: Int,
) :
    DisplayMonitor,
    AudioSinkListener,
    androidx.core.view.g_2,
    androidx.core.view.j_2,
    kotlinx.coroutines.flow.c_2,
    ErrorLogger,
    LoaderCallback {

    /**
     * Chooses an initial value by id and keeps the id as the type: for example, TypedWrapper(25)
     * holds an empty SparseArray, and any id not listed, such as 3, gets AtomicInteger(0).
     */
    constructor(modeOrConsentId: Int) : this(null, modeOrConsentId) {
        when (modeOrConsentId) {
            8 -> value = kotlinx.coroutines.flow.b0(i1_2.b)
            15 -> value = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            // Id 22 leaves the value null, so any member that casts the value fails on such a
            // holder.
            22 -> return
            23 -> value = t4_2(8)
            25 -> value = SparseArray<Any>()
            else -> value = AtomicInteger(0)
        }
    }

    /**
     * Copies the entries into a new map rather than keeping the caller's map, so later
     * setConsentStatus or setConsentSource calls do not change the map that was passed in.
     */
    constructor(map: EnumMap<ConsentType, ConsentSource>) : this(
        EnumMap<ConsentType, ConsentSource>(ConsentType::class.java),
        15,
    ) {
        @Suppress("UNCHECKED_CAST")
        (value as EnumMap<ConsentType, ConsentSource>).putAll(map)
    }

    override fun unregister() {
    }

    /**
     * Turning off access checks lets later reflective reads and writes reach the field even if it
     * is not public.
     */
    constructor(field: Field) : this(field as Any?, 28) {
        (value as Field).isAccessible = true
    }

    /**
     * Reads the config while building, then replaces the held config with the built
     * AudioAttributes, so a type-12 holder ends up holding attributes rather than the config.
     */
    constructor(config: AudioAttributesConfig) : this(config as Any?, 12) {
        val builder = AudioAttributes.Builder()
            .setContentType(config.contentType)
            .setFlags(config.flags)
            .setUsage(config.usage)
        // The capture policy and spatialization settings are applied only on SDK levels 29 and 32
        // or higher; on older devices those config fields are ignored.
        if (Util.sdkInt >= 29) {
            Api29Helper.setCapturePolicy(builder, config.capturePolicy)
        }
        if (Util.sdkInt >= 32) {
            Api32Helper.setSpatialization(builder, config.spatialization)
        }
        value = builder.build()
    }

    constructor(info: ContentInfo) : this(info as Any?, 4)

    /**
     * Holds a builder rather than a finished ContentInfo; the setters a, b and h and the method
     * build all act on this builder.
     */
    constructor(data: ClipData, source: Int) : this(ContentInfoHelper.newBuilder(data, source), 3)

    companion object {
        @JvmStatic
        fun fromString(source: String?): TypedWrapper {
            // Only a string of exactly one character is decoded; null, an empty string or a longer
            // one such as "ab" yields UNINITIALIZED, and the result is held as a type-16 holder.
            val parsed = if (TextUtils.isEmpty(source) || source!!.length > 1) {
                ConsentStatus.UNINITIALIZED
            } else {
                ConsentCodes.statusOf(source[0])
            }
            return TypedWrapper(parsed, 16)
        }
    }

    /**
     * Maps a numeric status to the source it records for one consent type; for example -30 gives
     * TCF, 30 gives INITIALIZATION, and an unlisted status such as 10 gives UNSET.
     */
    fun setConsentStatus(type: ConsentType, status: Int) {
        @Suppress("UNCHECKED_CAST")
        val value = (value as EnumMap<ConsentType, ConsentSource>)
        value[type] =
            when (status) {
                -30 -> ConsentSource.TCF
                -20 -> ConsentSource.API
                -10 -> ConsentSource.MANIFEST
                // Both -20 and 0 map to API.
                0 -> ConsentSource.API
                30 -> ConsentSource.INITIALIZATION
                else -> ConsentSource.UNSET
            }
    }

    fun setConsentSource(type: ConsentType, source: ConsentSource) {
        @Suppress("UNCHECKED_CAST")
        (value as EnumMap<ConsentType, ConsentSource>)[type] = source
    }

    /**
     * Passes the held WindowManager's default display to the listener at once; nothing is kept for
     * later updates.
     */
    override fun applyDisplay(point: DisplayListener) {
        point.onDisplayChanged(
            (value as WindowManager).defaultDisplay,
        )
    }

    fun buildMultimap(): z3_2 {
        val buffer =
            (
                value as d0_2
                ).j()
        val i: Int = 2
        val versionFloat =
            y3(
                i,
            )
        return z3_2(buffer, versionFloat)
    }

    /**
     * This setter and the two after it pass their argument straight to ContentInfoHelper for the
     * builder held by a type-3 holder.
     */
    override fun a(flags: Bundle?) {
        ContentInfoHelper.setExtras(value as ContentInfo.Builder, flags)
    }

    override fun b(uri: Uri?) {
        ContentInfoHelper.setLinkUri(value as ContentInfo.Builder, uri)
    }

    override fun h(sources: Int) {
        ContentInfoHelper.setFlags(
            value as ContentInfo.Builder,
            sources,
        )
    }

    /**
     * Decrements E and returns while it stays above zero, so only the call that brings it to zero
     * (or below) builds the combined track groups and reports preparation.
     */
    fun finishPreparing() {
        val value = (value as com.google.android.exoplayer2.source.hls.n_2)
        value.E -= 1
        if (value.E > 0) {
            return
        }
        // The first pass sums the lengths of V over all elements of G to size the array; the
        // second pass copies each TrackGroup into it in order, so the groups of the first element
        // come first.
        var length = 0
        for (sampleStream in value.G) {
            sampleStream.a()
            length += sampleStream.V.length
        }
        val indexed = arrayOfNulls<TrackGroup>(length)
        var currentIndex = 0
        for (pipeline in value.G) {
            pipeline.a()
            val ordinal = pipeline.V.length
            var i = 0
            while (i < ordinal) {
                pipeline.a()
                indexed[currentIndex] = pipeline.V.get(i)
                i += 1
                currentIndex += 1
            }
        }
        // The combined array is stored in F before onPrepared is called, so the callback can
        // already read it.
        value.F = TrackGroupArray(indexed)
        value.D.onPrepared(value)
    }

    override fun c(): Int {
        return (value as ContentInfo).source
    }

    /**
     * Only an empty or null message is accepted; any other message throws before anything is
     * logged. The bundle is logged as an "_err" event with origin "auto" at the current time.
     */
    override fun logError(value: String?, tag: String?, lineSet: Bundle?) {
        val empty = TextUtils.isEmpty(value)
        val tracker = (this.value as EventTracker)
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        tracker.logEventChecked("auto", "_err", lineSet, true, true, System.currentTimeMillis())
    }

    /**
     * The error is always written to the log, but the EventTask is posted only when the dispatcher
     * has a handler; otherwise nothing is reported to listeners.
     */
    fun onAudioSinkError(exception: Exception) {
        AppLog.error(
            "MediaCodecAudioRenderer",
            "Audio sink error",
            exception,
        )
        val dispatcher = (value as AudioRenderer).eventDispatcher
        val eventHandler = dispatcher.handler
        if (eventHandler != null) {
            eventHandler.post(EventTask(dispatcher, exception, 6))
        }
    }

    override suspend fun collect(collector: kotlinx.coroutines.flow.d_2) {
        val consumer =
            s_2(
                collector,
            )
        val value = (value as DataFlow)
        value.collect(
            consumer,
        )
    }

    override fun d(): ClipData {
        return (value as ContentInfo).clip
    }

    /**
     * Builds the ContentInfo from the held builder and wraps it in a new type-4 holder, whose
     * getters c, d, i and k then read from it.
     */
    override fun build(): androidx.core.view.k_2 {
        return androidx.core.view.k_2(
            TypedWrapper(
                (value as ContentInfo.Builder).build(),
            ),
        )
    }

    override fun i(): Int {
        return (value as ContentInfo).flags
    }

    override fun k(): ContentInfo {
        return value as ContentInfo
    }

    /**
     * Returns at once unless the stored session has expired by the current time.
     */
    fun checkForeground() {
        val component = (value as SessionComponent)
        component.checkOnWorker()
        val hub = (component.owner as MeasurementHub)
        val prefs = hub.prefs
        MeasurementHub.requireInitialized(prefs)
        if (!prefs.isSessionExpired(System.currentTimeMillis())) {
            return
        }
        val currentPrefs = hub.prefs
        MeasurementHub.requireInitialized(currentPrefs)
        // The flag is set before the foreground check, so a process found in the background
        // returns with the flag still set, and the next updateSession call starts the session.
        currentPrefs.startNewSession.set(true)
        val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(runningAppProcessInfo)
        // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND.
        if (runningAppProcessInfo.importance != 100) {
            return
        }
        val logger = hub.logger
        MeasurementHub.requireLogger(logger)
        logger.verbose.log(
            "Detected application was in foreground",
        )
        startSession(System.currentTimeMillis())
    }

    override fun onSourceReleased(request: Loader) {
        val value = (value as com.google.android.exoplayer2.source.hls.n_2)
        value.D.onSourceReleased(value)
    }

    /**
     * Chooses a log channel from id and passes message and arguments to it according to how many
     * arguments there are.
     */
    fun logEvent(id: Int, value: String?, newValue: MutableList<*>, warn: Boolean, stable: Boolean) {
        val client = (this.value as LoggingClient)
        val priority: LogChannel
        // Id 1 gives debug, 2 an error channel, 4 verbose and 5 a warning channel; any other id, 3
        // included, gives info. For 2 and 5, warn picks the monitored channel, otherwise a false
        // stable picks the not-monitored channel, otherwise the plain one.
        when (id - 1) {
            0 -> {
                val logger = (client.owner as MeasurementHub).logger
                MeasurementHub.requireLogger(logger)
                priority = logger.debug
            }
            1 -> {
                val logger = (client.owner as MeasurementHub).logger
                MeasurementHub.requireLogger(logger)
                priority = (
                    if (warn) {
                        logger.errorMonitored
                    } else if (!stable) {
                        logger.errorNotMonitored
                    } else {
                        logger.error
                    }
                    )
            }
            3 -> {
                val logger = (client.owner as MeasurementHub).logger
                MeasurementHub.requireLogger(logger)
                priority = logger.verbose
            }
            4 -> {
                val logger = (client.owner as MeasurementHub).logger
                MeasurementHub.requireLogger(logger)
                priority = (
                    if (warn) {
                        logger.warningMonitored
                    } else if (!stable) {
                        logger.warningNotMonitored
                    } else {
                        logger.warning
                    }
                    )
            }
            else -> {
                val logger = (client.owner as MeasurementHub).logger
                MeasurementHub.requireLogger(logger)
                priority = logger.info
            }
        }
        // One argument is logged with logValue, two with logPair and three with logTriple; an
        // empty list or more than three arguments logs only the message and drops the arguments.
        when (newValue.size) {
            1 -> {
                priority.logValue(
                    newValue[0],
                    value,
                )
            }
            2 -> {
                priority.logPair(
                    value,
                    newValue[0],
                    newValue[1],
                )
            }
            3 -> {
                priority.logTriple(
                    value,
                    newValue[0],
                    newValue[1],
                    newValue[2],
                )
            }
            else -> priority.log(value)
        }
    }

    /**
     * Records timeMillis as the last activity time and starts a session if the start flag is set.
     */
    fun updateSession(timeMillis: Long) {
        val component = (value as SessionComponent)
        component.checkOnWorker()
        component.checkInitialized()
        val hub = (component.owner as MeasurementHub)
        val prefs = hub.prefs
        MeasurementHub.requireInitialized(prefs)
        // On expiry the flag is set and the activity tracker reset; the flag may also still be set
        // from an earlier checkForeground call.
        val enabled = prefs.isSessionExpired(timeMillis)
        val sink = hub.prefs
        if (enabled) {
            MeasurementHub.requireInitialized(sink)
            sink.startNewSession.set(true)
            hub.activityTracker().reset()
        }
        // The activity time is saved before the flag check, so it is updated even when no session
        // starts.
        MeasurementHub.requireInitialized(sink)
        sink.lastActivityTime.set(timeMillis)
        if (!sink.startNewSession.get()) {
            return
        }
        startSession(timeMillis)
    }

    /**
     * Does nothing when the hub is not enabled; otherwise saves the activity time, sets the "_sid"
     * user property, clears the start flag and logs an "_s" event.
     */
    fun startSession(timeMillis: Long) {
        val component = (value as SessionComponent)
        component.checkOnWorker()
        val hub = (component.owner as MeasurementHub)
        if (!hub.isEnabled()) {
            return
        }
        val prefs = hub.prefs
        MeasurementHub.requireInitialized(prefs)
        prefs.lastActivityTime.set(timeMillis)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val logger = hub.logger
        MeasurementHub.requireLogger(logger)
        logger.verbose.logValue(elapsedRealtime, "Session started, time")
        // The session id is the time in whole seconds; for example 125999 ms gives 125.
        val sessionId = timeMillis / 1000L
        val tracker = hub.eventTracker
        MeasurementHub.requireActive(tracker)
        tracker.setUserProperty(timeMillis, sessionId, "auto", "_sid")
        MeasurementHub.requireInitialized(prefs)
        prefs.sessionId.set(sessionId)
        // Clearing the flag here stops later updateSession calls from starting another session
        // until a new expiry sets it again.
        prefs.startNewSession.set(false)
        val bundle = Bundle()
        bundle.putLong("_sid", sessionId)
        MeasurementHub.requireActive(tracker)
        tracker.logEvent("auto", "_s", bundle, timeMillis)
        // An "_ssr" event carrying the referrer under "_ffr" is logged only when a stored referrer
        // exists and is not empty.
        val referrer = prefs.referrer.get()
        if (!TextUtils.isEmpty(referrer)) {
            val referrerBundle = Bundle()
            referrerBundle.putString("_ffr", referrer)
            MeasurementHub.requireActive(tracker)
            tracker.logEvent("auto", "_ssr", referrerBundle, timeMillis)
        }
    }

    /**
     * Repeats a compare-and-set on the held flow until b accepts it, so a change made by another
     * thread between the read and the write causes a retry with the newer state.
     */
    fun updateState(nextState: f1_2) {
        var liveState: Any?
        var targetState: Any?
        // Replace the held state unless it is final or already at a newer version.
        do {
            val stateFlow = (value as kotlinx.coroutines.flow.b0)
            val retained =
                kotlinx.coroutines.flow.internal.m_2.a_3
            liveState = kotlinx.coroutines.flow.b0.r.get(stateFlow)
            if (liveState === retained) {
                liveState = null
            }
            val resolvedState =
                liveState as f1_2?
            val updatedState =
                if (resolvedState is u0_2 || resolvedState == i1_2.b) {
                    nextState
                } else if (resolvedState is androidx.datastore.core.c_2) {
                    if (nextState.a > resolvedState.a) nextState else resolvedState
                } else if (resolvedState is q0_2) {
                    resolvedState
                } else {
                    throw NoWhenBranchMatchedException()
                }
            // The compare uses the marker when the state read as null, since that is what the flow
            // actually holds.
            val expectedState = liveState ?: retained
            targetState = updatedState
        } while (!stateFlow.b(expectedState, targetState))
    }

    fun getState(): f1_2? {
        val stateFlow = (value as kotlinx.coroutines.flow.b0)
        val retained = kotlinx.coroutines.flow.internal.m_2.a_3
        val current = kotlinx.coroutines.flow.b0.r.get(stateFlow)
        // The flow keeps a marker object in place of null.
        return (if (current === retained) null else current) as f1_2?
    }

    /**
     * Only a selected track is passed to a; deselecting does nothing.
     */
    fun setEnabled(track: Int, isSelected: Boolean) {
        val value = (value as t4_2)
        if (isSelected) {
            value.a(track)
        }
    }

    override fun toString(): String {
        return when (type) {
            0 -> {
                super.toString() + "{fragment=" +
                    value +
                    "}"
            }
            1 -> {
                super.toString() + "{fragment=" +
                    value +
                    "}"
            }
            4 -> {
                "ContentInfoCompat{" +
                    value +
                    "}"
            }
            // Writes "1" and then one source code per consent type in the declaration order of
            // ConsentType, using UNSET's code for each type that has no entry.
            15 -> {
                val result = StringBuilder("1")
                for (consent in ConsentType.values()) {
                    @Suppress("UNCHECKED_CAST")
                    val value = (value as EnumMap<ConsentType, ConsentSource>).get(consent) ?: ConsentSource.UNSET
                    result.append(ConsentSource.codeOf(value))
                }
                result.toString()
            }

            else -> {
                super.toString()
            }
        }
    }
}
