/*
 * Drives the audio panel of the meeting-record detail screen: it builds an ExoPlayer over the
 * record's audio file, wires the speed, skip, play and pause buttons plus touch gestures on the
 * waveform and close handle, and keeps the time label, red progress line and waveform bars in step
 * with the player. Playback state is shared through MeetingDetailActivity.INSTANCE, whose playing
 * flag play and pause set before starting or cancelling a 333 ms refresh loop. Layout sizes and
 * duration are read in renderDetails, which the player listener triggers on timeline changes, and
 * renderWave builds the bars once from decoded amplitudes. play, pause and setTime call the player
 * directly, so they assume prepare has created it.
 */
package com.lantevan.aiot.hyper.ui.fragment.MeetingDetail;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.common.collect.ImmutableList;
import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MeetingActivity;
import com.lantevan.aiot.hyper.activity.MeetingDetailActivity;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.LocalStorage;
import com.lantevan.aiot.hyper.service.Speech.AACDecoder;
import com.lantevan.aiot.hyper.ui.component.AudioWave;
import com.lantevan.aiot.hyper.ui.dialog.MeetingDetail.MeetingDetailAudioSpeedDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MeetingDetailAudioContent implements View.OnClickListener {

    /**
     * Full panel height in pixels; setAudioContentHeight clamps to it, and the close-handle drag
     * measures its offset from it.
     */
    private static final int AUDIO_CONTENT_MAX_HEIGHT = Helper.DPToPX(210);
    /**
     * Static, so it is shared by every instance; only setAudioContentHeight writes it, and the
     * close release check and the closing animation read it.
     */
    private static int AUDIO_CONTENT_CURRENT_HEIGHT = 0;
    /**
     * Width of the red line and of each waveform bar; bars also use it as their right margin, so
     * each bar takes two widths of the container.
     */
    private static final int LINE_WIDTH = Helper.DPToPX(1);

    private final View audioContentView;
    private final View waveContainer, waveRedLine;
    private final TextView timeTextView;
    /**
     * -1 marks no drag in progress; both are reset to -1 on release.
     */
    private int closeAudioContentStartY = -1, closeAudioContentEndY = -1;

    private ExoPlayer player = null;
    /**
     * Milliseconds, copied from the player in renderDetails; progress, seek clamping and end
     * detection all compare against it, and it stays 0 until the first renderDetails.
     */
    private long duration;
    /**
     * Remembers whether playback was running when a waveform touch began, so lifting the finger
     * resumes only in that case.
     */
    private boolean touchPlaying = false;
    /**
     * Holds the newest refresh Timer; refresh and cancelRefresh swap it under the instance lock.
     */
    private volatile Timer timer = null;

    /**
     * One reused params object for the red line; only its leftMargin changes between renders.
     */
    private final RelativeLayout.LayoutParams waveRedLineLayoutParams = new RelativeLayout.LayoutParams(LINE_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
    private int waveContainerWidth = 0;
    private int waveContainerHeight = 0;
    /**
     * Set once bars exist, so later renders never add a second set.
     */
    private boolean renderWave = false;
    /**
     * Bars in left-to-right order; renderAudioControl colours them by index.
     */
    private final List<View> waveLineView = new ArrayList<>();

    private MeetingDetailAudioSpeedDialog meetingDetailAudioSpeedDialog = new MeetingDetailAudioSpeedDialog();

    /**
     * Looks up every view through the activity singleton, so the activity's layout must already be
     * set; the player is prepared before the buttons get their click listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public MeetingDetailAudioContent() {
        this.audioContentView = MeetingDetailActivity.INSTANCE.findViewById(R.id.meeting_record_detail_audio_content);
        this.waveContainer = MeetingDetailActivity.INSTANCE.findViewById(R.id.meeting_record_detail_audio_content_wave_container);
        this.waveRedLine = MeetingDetailActivity.INSTANCE.findViewById(R.id.meeting_record_detail_audio_content_wave_line);
        this.timeTextView = MeetingDetailActivity.INSTANCE.findViewById(R.id.meeting_record_detail_audio_content_time);

        this.waveContainer.setOnTouchListener(this::onWaveTouch);
        MeetingDetailActivity.INSTANCE.findViewById(R.id.meeting_record_detail_audio_content_close).setOnTouchListener(this::onCloseTouch);

        this.prepare();

        MeetingDetailActivity.INSTANCE.findViewById(R.id.meeting_record_detail_audio_content_speed).setOnClickListener(this);
        MeetingDetailActivity.INSTANCE.findViewById(R.id.meeting_record_detail_audio_content_backward).setOnClickListener(this);
        MeetingDetailActivity.INSTANCE.findViewById(R.id.meeting_record_detail_audio_content_play).setOnClickListener(this);
        MeetingDetailActivity.INSTANCE.findViewById(R.id.meeting_record_detail_audio_content_pause).setOnClickListener(this);
        MeetingDetailActivity.INSTANCE.findViewById(R.id.meeting_record_detail_audio_content_forward).setOnClickListener(this);
    }

    /**
     * Scrubbing: touching down pauses and seeks to the finger's x, moving keeps seeking, and
     * lifting resumes only if playback was on at touch-down. Returning true consumes every event
     * so the move and up events keep arriving here.
     */
    boolean onWaveTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchPlaying = MeetingDetailActivity.INSTANCE.playing;
            this.pause();
            this.setProgress(event.getX());
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            this.setProgress(event.getX());
        } else if (event.getAction() == MotionEvent.ACTION_UP && this.touchPlaying) {
            this.play();
        }
        return true;
    }

    /**
     * Dragging the handle resizes the panel by the vertical offset from full height: down at y 40
     * and moving to y 10 gives full height minus 30, while moving downward gives more than full
     * height, which setAudioContentHeight clamps back.
     */
    boolean onCloseTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.closeAudioContentStartY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            this.closeAudioContentEndY = (int) event.getY();
            // A drag whose down event was at y 0 or above the view, or with no recorded down,
            // never resizes the panel.
            if (this.closeAudioContentStartY > 0) {
                this.setAudioContentHeight(this.closeAudioContentEndY - this.closeAudioContentStartY + AUDIO_CONTENT_MAX_HEIGHT);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Any shrink, even one pixel, closes the panel on release, keeping the current playing
            // state; a drag that never moved upward leaves the height at full and the panel open.
            if (AUDIO_CONTENT_CURRENT_HEIGHT < AUDIO_CONTENT_MAX_HEIGHT) {
                MeetingDetailActivity.INSTANCE.toggleAudioContent(false, MeetingDetailActivity.INSTANCE.playing);
            }
            this.closeAudioContentStartY = -1;
            this.closeAudioContentEndY = -1;
        }
        return true;
    }

    /**
     * play and pause both rerender the activity through the same render(false) call.
     */
    private static void renderActivityOnPlay() {
        MeetingDetailActivity.INSTANCE.render(false);
    }

    private static void renderActivityOnPause() {
        MeetingDetailActivity.INSTANCE.render(false);
    }

    /**
     * Runs on the UI thread via render. The record's stored duration is backfilled only when it is
     * not positive and the player already knows a positive one, which skips the negative value the
     * player reports before the duration is known.
     */
    private void renderDetails() {
        this.duration = this.player.getDuration();
        if (MeetingDetailActivity.MEETING_RECORD.duration <= 0 && this.duration > 0) {
            MeetingActivity.INSTANCE.updateMeetingRecordDuration(MeetingDetailActivity.MEETING_RECORD, this.duration);
        }

        // Sizes read here are 0 until the container is laid out; renderWave then skips, and a
        // later render retries it.
        this.waveContainerWidth = this.waveContainer.getWidth();
        this.waveContainerHeight = this.waveContainer.getHeight();

        ((TextView) MeetingDetailActivity.INSTANCE.findViewById(R.id.meeting_record_detail_audio_content_duration)).setText(Helper.FormatTime(0, duration, true));

        MeetingDetailActivity.INSTANCE.findViewById(R.id.meeting_record_detail_audio_content_play).setVisibility(MeetingDetailActivity.INSTANCE.playing ? View.GONE : View.VISIBLE);
        MeetingDetailActivity.INSTANCE.findViewById(R.id.meeting_record_detail_audio_content_pause).setVisibility(MeetingDetailActivity.INSTANCE.playing ? View.VISIBLE : View.GONE);

        this.renderWave();
        // false means reaching the end here does not reset playback; only the refresh tick does
        // that.
        this.renderAudioControl(false);
    }

    /**
     * ofInt animators deliver Integer values, so the cast is exact.
     */
    private void onToggleAnimationUpdate(ValueAnimator valueAnimator) {
        int value = (int) valueAnimator.getAnimatedValue();
        this.setAudioContentHeight(value);
    }

    /**
     * Dispatches by view id; clicks from any other view are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.meeting_record_detail_audio_content_speed) {
            this.meetingDetailAudioSpeedDialog.toggle(true);
        } else if (view.getId() == R.id.meeting_record_detail_audio_content_backward) {
            this.backward();
        } else if (view.getId() == R.id.meeting_record_detail_audio_content_play) {
            this.play();
        } else if (view.getId() == R.id.meeting_record_detail_audio_content_pause) {
            this.pause();
        } else if (view.getId() == R.id.meeting_record_detail_audio_content_forward) {
            this.forward();
        }
    }

    /**
     * Cancelling first means no further tick is scheduled; after nulling, getCurrentPosition
     * returns 0 and setSpeed returns early.
     */
    public void onDestroy() {
        this.cancelRefresh();
        if (this.player != null) {
            // Releases the player and all resources held by its internal implementation
            this.player.release();
            this.player = null;
        }
    }

    /**
     * The AudioWave animator is toggled only when the flag actually changes, so calling pause
     * while already paused leaves it untouched.
     */
    public void pause() {
        if (MeetingDetailActivity.INSTANCE.playing) {
            AudioWave.ToggleMeetingAudioAnimator();
        }
        MeetingDetailActivity.INSTANCE.playing = false;
        this.player.setPlayWhenReady(false);
        this.cancelRefresh();
        MeetingDetailActivity.INSTANCE.runOnUiThread(MeetingDetailAudioContent::renderActivityOnPause);
        this.render();
    }

    /**
     * Speed is reapplied from local storage on every play, defaulting to 1.0 when nothing is
     * stored.
     */
    public void play() {
        if (!MeetingDetailActivity.INSTANCE.playing) {
            AudioWave.ToggleMeetingAudioAnimator();
        }
        MeetingDetailActivity.INSTANCE.playing = true;
        this.player.setPlayWhenReady(true);
        this.setSpeed(LocalStorage.getFloat("LOCAL_STORAGE_MEETING_AUDIO_SPEED", 1.0f));
        this.refresh();
        MeetingDetailActivity.INSTANCE.runOnUiThread(MeetingDetailAudioContent::renderActivityOnPlay);
        this.render();
    }

    /**
     * While the activity is recording no player is created, so the field stays null. The listener
     * rerenders on timeline changes, which is how the duration and layout sizes reach
     * renderDetails once the media is loaded.
     */
    public void prepare() {
        if (MeetingDetailActivity.RECORDING) {
            return;
        }
        String filePath = Helper.GetAudioRecordFilePath() + MeetingDetailActivity.MEETING_RECORD.getFileName();
        this.player = new ExoPlayer.Builder(MeetingDetailActivity.INSTANCE).build();
        MediaItem mediaItem = MediaItem.fromUri(filePath);
        this.player.setMediaItems(ImmutableList.of(mediaItem));
        this.player.prepare();
        this.player.addListener(new Player.Listener() {
            @Override
            public void onEvents(Player player, Player.Events events) {
                // Rerenders only when the events include a timeline change; all other events are
                // ignored.
                if (events.contains(Player.EVENT_TIMELINE_CHANGED)) {
                    render();
                }
            }

            @Override
            public void onRenderedFirstFrame() {
            }

            @Override
            public void onTracksChanged(Tracks tracks) {
            }

            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
            }

            @Override
            public void onPlayerError(PlaybackException error) {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
            }

            @Override
            public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
            }

            public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onAvailableCommandsChanged(Player.Commands availableCommands) {
            }

            @Override
            public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
            }

            @Override
            public void onMetadata(Metadata metadata) {
            }
        });
    }

    /**
     * Used when the refresh tick finds the position at or past the end: pauses, then seeks back to
     * zero.
     */
    public void reset() {
        this.pause();
        this.setProgress(0);
    }

    /**
     * Changes only the speed; the current pitch is carried over unchanged.
     */
    public void setSpeed(float speedValue) {
        if (this.player == null) {
            return;
        }
        PlaybackParameters playbackParameters = this.player.getPlaybackParameters();
        PlaybackParameters newPlaybackParameters = new PlaybackParameters(speedValue, playbackParameters.pitch);
        this.player.setPlaybackParameters(newPlaybackParameters);
    }

    /**
     * Opening animates from 0 to full height over 200 ms and may start playback; closing animates
     * from the current height, which can be mid-drag, down to 0. autoPlay is ignored when closing
     * or when already playing.
     */
    public void toggleAudioContent(boolean isOpen, boolean autoPlay) {
        ValueAnimator valueAnimator;
        if (isOpen) {
            valueAnimator = ValueAnimator.ofInt(0, AUDIO_CONTENT_MAX_HEIGHT);
            if (autoPlay && !MeetingDetailActivity.INSTANCE.playing) {
                play();
            }
        } else {
            valueAnimator = ValueAnimator.ofInt(AUDIO_CONTENT_CURRENT_HEIGHT, 0);
        }
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(this::onToggleAnimationUpdate);
        valueAnimator.start();
        this.render();
    }

    /**
     * Skips back 15 s; setTime clamps at 0, so from 10 s it lands on 0.
     */
    private void backward() {
        long time = this.getCurrentPosition();
        this.setTime(time - 15 * 1000);
    }

    /**
     * Each tick schedules a new one-shot Timer 333 ms later for as long as the activity's playing
     * flag stays set and its Timer is still the current one, then cancels its own Timer. The
     * timer field always holds the newest Timer, so cancelRefresh stops the pending tick and a
     * tick already running starts no new one.
     */
    private synchronized void refresh() {
        final Timer timer = new Timer();
        // Storing the new Timer first makes it the one the tick's identity check and cancelRefresh
        // act on.
        this.timer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                renderAudioControl(true);
                // The check and the next tick hold the lock that cancelRefresh takes.
                synchronized (MeetingDetailAudioContent.this) {
                    if (MeetingDetailActivity.INSTANCE.playing && MeetingDetailAudioContent.this.timer == timer) {
                        refresh();
                    }
                }
                timer.cancel();
            }
        }, 333);
    }

    /**
     * Posts to the UI thread because it is called from player callbacks and timer threads.
     */
    private void render() {
        MeetingDetailActivity.INSTANCE.runOnUiThread(this::renderDetails);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void renderAudioControl(boolean refreshTotal) {
        MeetingDetailActivity.INSTANCE.runOnUiThread(() -> {
            timeTextView.setText(Helper.FormatTime(0, getCurrentPosition(), true));

            float progress = ((float) this.getCurrentPosition() / (float) this.duration);
            int leftMargin = (int) (this.waveContainerWidth * progress);
            // Keeps the line inside the container at the very end, where progress reaches 1.
            if (leftMargin > this.waveContainerWidth - LINE_WIDTH) {
                leftMargin = this.waveContainerWidth - LINE_WIDTH;
            }
            this.waveRedLineLayoutParams.leftMargin = leftMargin;
            this.waveRedLine.setLayoutParams(this.waveRedLineLayoutParams);

            int currentWaveLinePosition = (int) (this.waveLineView.size() * progress);
            for (int i = 0; i < this.waveLineView.size(); i++) {
                this.waveLineView.get(i).setBackground(MeetingDetailActivity.INSTANCE.getResources().getDrawable(i > currentWaveLinePosition ? R.color.background_gray_e5e5ea : R.color.text_main));
            }

            // Only the timer tick passes true, so reaching the end during playback pauses and
            // rewinds, while a manual seek to the end does not.
            if (refreshTotal && this.getCurrentPosition() >= this.duration) {
                this.reset();
            }
        });
    }

    /**
     * Builds the bars once the container height is known. The count is width divided by two line
     * widths: a 600 px width with 3 px lines gives 100 bars, and 5000 amplitudes give ratio 50, so
     * bar i reads amplitude 50 * i.
     */
    private void renderWave() {
        if (this.waveContainerHeight == 0 || this.renderWave) {
            return;
        }
        String filePath = Helper.GetAudioRecordFilePath() + MeetingDetailActivity.MEETING_RECORD.getFileName();
        List<Float> amplitudes = new AACDecoder().analyzeAacFile(filePath);
        if (amplitudes == null || amplitudes.isEmpty()) {
            return;
        }
        // Set only after a non-empty decode, so an empty or failed decode is retried on the next
        // render.
        this.renderWave = true;

        ViewGroup waveView = MeetingDetailActivity.INSTANCE.findViewById(R.id.meeting_record_detail_audio_content_wave);
        // A random height below 10 dp serves as each bar's minimum; bars reaching the full usable
        // height are trimmed by up to 5 dp at random.
        int gapHeight = Helper.DPToPX(10);
        int containerHeight = waveContainerHeight - gapHeight;
        int randomGapHeight = Helper.DPToPX(5);
        int waveLineCount = waveContainerWidth / LINE_WIDTH / 2;
        float ratio = (float) amplitudes.size() / (float) waveLineCount;
        for (int i = 0; i < waveLineCount; i++) {
            // Clamps the index to the last amplitude in case rounding overshoots.
            int currentIndex = Math.min(amplitudes.size() - 1, (int) (i * ratio));
            int height = (int) (Math.random() * gapHeight);
            int itemHeight = (int) (amplitudes.get(currentIndex) * containerHeight);
            if (itemHeight == containerHeight) {
                itemHeight -= (int) (Math.random() * randomGapHeight);
            }
            // The first two lines only get the random minimum height
            if (i < 2) {
                itemHeight = height;
            }
            View lineView = new View(MeetingDetailActivity.INSTANCE);
            // The larger of the two heights wins, so every bar is at least its random minimum.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LINE_WIDTH, Math.max(height, itemHeight));
            layoutParams.rightMargin = LINE_WIDTH;
            lineView.setLayoutParams(layoutParams);
            waveView.addView(lineView);
            this.waveLineView.add(lineView);
        }
    }

    /**
     * Clamps to 0..full height and records the result in the static current height that the close
     * gesture and closing animation read.
     */
    private void setAudioContentHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        if (height > AUDIO_CONTENT_MAX_HEIGHT) {
            height = AUDIO_CONTENT_MAX_HEIGHT;
        }
        AUDIO_CONTENT_CURRENT_HEIGHT = height;

        ViewGroup.LayoutParams layoutParams = this.audioContentView.getLayoutParams();
        layoutParams.height = height;
        this.audioContentView.setLayoutParams(layoutParams);
    }

    private void setProgress(float x) {
        // Subtracts a fixed 35 px from x before dividing by the container width: in a 400 px
        // container, x 235 gives 0.5 and seeks to half the duration.
        float progress = (x - 35.0F) / this.waveContainerWidth;
        if (progress < 0) {
            progress = 0;
        } else if (progress > 1) {
            progress = 1;
        }
        this.setTime((int) (this.duration * progress));
    }

    /**
     * Clamps to 0..duration, seeks, and redraws the controls without triggering the end-of-audio
     * reset.
     */
    private void setTime(long time) {
        if (time < 0) {
            time = 0;
        } else if (time > this.duration) {
            time = this.duration;
        }
        this.player.seekTo(time);
        this.renderAudioControl(false);
    }

    /**
     * Shares the instance lock with the tick's check; nulling the field makes a running tick's
     * identity check fail, so it schedules nothing more.
     */
    private synchronized void cancelRefresh() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Skips ahead 15 s; setTime clamps at the duration.
     */
    private void forward() {
        long time = this.getCurrentPosition();
        this.setTime(time + 15 * 1000);
    }

    /**
     * Returns 0 when there is no player, as while recording or after onDestroy.
     */
    private long getCurrentPosition() {
        return this.player == null ? 0 : this.player.getCurrentPosition();
    }
}
