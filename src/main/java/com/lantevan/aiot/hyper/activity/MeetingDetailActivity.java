/*
 * Shows one meeting record, held in the static MEETING_RECORD, in one of two layouts. While
 * RECORDING it shows a live panel with the waveform, the elapsed time, a start countdown and
 * pause, resume and stop buttons. Otherwise it shows a header, an audio player panel, a
 * transcription prompt and a four-page ViewPager of transcript, summary, schema and mind
 * fragments, switched by tabs whose widths are animated. Public static fields let
 * MeetingSummaryCallback, dialogs and MeetingActivity reach the live screen and the parsed
 * summary. MEETING_RECORD and MeetingActivity.INSTANCE must exist before onCreate, because
 * onCreate reads both.
 */
package com.lantevan.aiot.hyper.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.internal.WindowUtils;
import com.google.gson.Gson;
import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.bean.MeetingOutline;
import com.lantevan.aiot.hyper.bean.MeetingRecord;
import com.lantevan.aiot.hyper.bean.MeetingRecordSpeech;
import com.lantevan.aiot.hyper.bean.MeetingSummary;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.Http;
import com.lantevan.aiot.hyper.ui.component.AudioWave;
import com.lantevan.aiot.hyper.ui.component.RecyclerViewMeetingRecordSpeeches;
import com.lantevan.aiot.hyper.ui.dialog.MeetingDetail.MeetingDetailCloseDialog;
import com.lantevan.aiot.hyper.ui.dialog.MeetingDetail.MeetingDetailDeleteDialog;
import com.lantevan.aiot.hyper.ui.dialog.MeetingDetail.MeetingDetailMoreDialog;
import com.lantevan.aiot.hyper.ui.dialog.MeetingDetail.MeetingUpdateNameDialog;
import com.lantevan.aiot.hyper.ui.fragment.MeetingDetail.MeetingDetailAudioContent;
import com.lantevan.aiot.hyper.ui.fragment.MeetingDetail.MeetingDetailMindFragment;
import com.lantevan.aiot.hyper.ui.fragment.MeetingDetail.MeetingDetailSchemaFragment;
import com.lantevan.aiot.hyper.ui.fragment.MeetingDetail.MeetingDetailShareFragment;
import com.lantevan.aiot.hyper.ui.fragment.MeetingDetail.MeetingDetailSummaryFragment;
import com.lantevan.aiot.hyper.ui.fragment.MeetingDetail.MeetingDetailTranscriptFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("StaticFieldLeak")
public class MeetingDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate. MeetingSummaryCallback checks it for null before touching the screen.
     */
    public static MeetingDetailActivity INSTANCE;
    /**
     * True only when MeetingActivity is recording and this screen shows that very record, compared
     * by reference. It picks the recording layout and makes toggleAudioContent and summary return
     * early.
     */
    public static boolean RECORDING;
    /**
     * Starts true and is false only between onCreate and onDestroy.
     */
    public static boolean IS_DESTROY = true;
    /**
     * Holds one of "transcript", "summary", "schema" or "mind", set by toggleTab. shareText picks
     * the text to share from it.
     */
    public static String CURRENT_TAB;

    /**
     * Must be set by the caller before the activity starts, because every render and action reads
     * it.
     */
    public static MeetingRecord MEETING_RECORD;
    /**
     * Holds the summary parsed from the record's stored JSON. It is null when none is stored, when
     * parsing failed, or while a new one is being generated.
     */
    public static MeetingSummary MEETING_SUMMARY;

    private List<Fragment> fragmentList;
    private ViewPager viewPager;
    private RecyclerViewMeetingRecordSpeeches recyclerViewMeetingRecordSpeeches;
    private RecyclerView recyclerView;
    public AudioWave.TrueWave trueWave;
    private TextView recordingTimeTextView;
    /**
     * True while a recording is paused. render uses it to show the start button instead of the end
     * button.
     */
    private boolean pausing = false;
    /**
     * True while the audio panel is open. render then shows the record name instead of the audio
     * button, and listenDropDown won't reopen the panel.
     */
    private boolean showAudioContent = false;
    /**
     * Holds the last play flag passed to toggleAudioContent. render uses it to choose between the
     * play and pause buttons.
     */
    public boolean playing = false;
    private MeetingDetailMoreDialog meetingDetailMoreDialog;
    public MeetingDetailAudioContent meetingDetailAudioContent = null;

    /**
     * These flags stop a second transcription or summary request from starting while one is in
     * flight. summarying is cleared by MeetingSummaryCallback through clearSummarying.
     */
    private boolean transcripting = false, summarying = false;
    /**
     * The tab currently expanded. toggleTabAnimation shrinks it when another tab is chosen, and
     * skips the work when the same tab is chosen again.
     */
    private View lastActiveTabView = null;
    private MeetingDetailShareFragment meetingDetailShareFragment = new MeetingDetailShareFragment();

    /**
     * Consumes every touch, so views under the countdown overlay get none while it is shown.
     */
    static boolean ignoreTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_detail);

        INSTANCE = this;
        IS_DESTROY = false;

        // Example: MeetingActivity is recording record A and the user opens record B. The
        // references differ, so B is shown as a finished record.
        RECORDING = MeetingActivity.INSTANCE.recording && MEETING_RECORD == MeetingActivity.CURRENT_MEETING_RECORD;

        // Fills MEETING_SUMMARY from the stored JSON, or starts an AI summary when none is stored.
        // summary() returns early while RECORDING.
        parseMeetingSummary();

        // Created before any click or render can reach it. onDestroy, pauseMeetingRecord and the
        // audio buttons all call into it.
        meetingDetailAudioContent = new MeetingDetailAudioContent();
        meetingDetailMoreDialog = new MeetingDetailMoreDialog();

        // During recording, the countdown overlay swallows touches so the controls under it can't
        // be tapped until it hides.
        if (RECORDING) {
            findViewById(R.id.meeting_record_detail_recording_countdown).setOnTouchListener(MeetingDetailActivity::ignoreTouch);
        }

        // The order of this list is the page index that onPageSelected and toggleTab rely on: 0 is
        // transcript, 1 summary, 2 schema and 3 mind.
        fragmentList = new ArrayList<>();
        fragmentList.add(new MeetingDetailTranscriptFragment());
        fragmentList.add(new MeetingDetailSummaryFragment());
        fragmentList.add(new MeetingDetailSchemaFragment());
        fragmentList.add(new MeetingDetailMindFragment());

        viewPager = findViewById(R.id.meeting_record_detail_viewpager);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        // Keeps up to four pages on each side of the current one, so every fragment stays attached
        // once created.
        viewPager.setOffscreenPageLimit(4);
        // A finished record with no speeches can't be swiped. The pager consumes all touches, and
        // toggleTab also refuses the other tabs for transcribed records.
        if (!RECORDING && MEETING_RECORD.speeches.isEmpty()) {
            viewPager.setOnTouchListener(MeetingDetailActivity::ignoreTouchEvent);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        toggleTab("transcript");
                        break;
                    case 1:
                        toggleTab("summary");
                        break;
                    case 2:
                        toggleTab("schema");
                        break;
                    case 3:
                        toggleTab("mind");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // true lets render create the live waveform, or draw the playback waveform, once.
        render(true);

        // lastActiveTabView is still null here, so only the expand animation runs.
        toggleTab("transcript");

        findViewById(R.id.meeting_record_detail_recording_back).setOnClickListener(this);
        findViewById(R.id.meeting_record_detail_back).setOnClickListener(this);
        findViewById(R.id.meeting_record_detail_recording_edit).setOnClickListener(this);
        findViewById(R.id.meeting_record_detail_recording_close_view).setOnClickListener(this);
        findViewById(R.id.meeting_record_detail_recording_start_view).setOnClickListener(this);
        findViewById(R.id.meeting_record_detail_recording_end_view).setOnClickListener(this);
        findViewById(R.id.meeting_record_detail_recording_check_view).setOnClickListener(this);
        findViewById(R.id.meeting_record_detail_name).setOnClickListener(this);
        findViewById(R.id.meeting_record_detail_audio).setOnClickListener(this);
        findViewById(R.id.meeting_record_detail_audio_play).setOnClickListener(this);
        findViewById(R.id.meeting_record_detail_audio_pause).setOnClickListener(this);
        findViewById(R.id.meeting_record_detail_more).setOnClickListener(this);
        findViewById(R.id.meeting_record_detail_tab_transcript).setOnClickListener(this);
        findViewById(R.id.meeting_record_detail_tab_summary).setOnClickListener(this);
        findViewById(R.id.meeting_record_detail_tab_schema).setOnClickListener(this);
        findViewById(R.id.meeting_record_detail_tab_mind).setOnClickListener(this);
        findViewById(R.id.meeting_record_detail_transcription).setOnClickListener(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        IS_DESTROY = true;

        // Releases the audio player created in onCreate.
        meetingDetailAudioContent.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.meeting_record_detail_recording_back) {
            finish();
        } else if (view.getId() == R.id.meeting_record_detail_back) {
            finish();
        } else if (view.getId() == R.id.meeting_record_detail_recording_edit) {
            updateName();
        } else if (view.getId() == R.id.meeting_record_detail_recording_close_view) {
            MeetingDetailCloseDialog.show(this);
        } else if (view.getId() == R.id.meeting_record_detail_recording_start_view) {
            startMeetingRecord();
        } else if (view.getId() == R.id.meeting_record_detail_recording_end_view) {
            // The end button pauses the recording, while the check button stops it for good and
            // switches to the finished layout.
            pauseMeetingRecord(false);
        } else if (view.getId() == R.id.meeting_record_detail_recording_check_view) {
            pauseMeetingRecord(true);
        } else if (view.getId() == R.id.meeting_record_detail_name) {
            // Tapping the name closes the audio panel and keeps the current play state. The audio
            // button opens it, and the play button opens it and plays.
            toggleAudioContent(false, playing);
        } else if (view.getId() == R.id.meeting_record_detail_audio) {
            toggleAudioContent(true, playing);
        } else if (view.getId() == R.id.meeting_record_detail_audio_play) {
            toggleAudioContent(true, true);
        } else if (view.getId() == R.id.meeting_record_detail_audio_pause) {
            meetingDetailAudioContent.pause();
        } else if (view.getId() == R.id.meeting_record_detail_more) {
            meetingDetailMoreDialog.toggle(true);
        } else if (view.getId() == R.id.meeting_record_detail_tab_transcript) {
            toggleTab("transcript");
        } else if (view.getId() == R.id.meeting_record_detail_tab_summary) {
            toggleTab("summary");
        } else if (view.getId() == R.id.meeting_record_detail_tab_schema) {
            toggleTab("schema");
        } else if (view.getId() == R.id.meeting_record_detail_tab_mind) {
            toggleTab("mind");
        } else if (view.getId() == R.id.meeting_record_detail_transcription) {
            transcription();
        }
    }

    @SuppressLint("SetTextI18n")
    public void recordingCountdown(int countdown) {
        runOnUiThread(() -> {
            if (countdown <= 0) {
                findViewById(R.id.meeting_record_detail_recording_countdown).setVisibility(View.GONE);
            } else {
                findViewById(R.id.meeting_record_detail_recording_countdown).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.meeting_record_detail_recording_countdown_label)).setText(countdown + "");

                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        recordingCountdown(countdown - 1);
                        timer.cancel();
                    }
                }, 1000);
            }
        });
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void render(boolean startUp) {
        View recording = findViewById(R.id.meeting_record_detail_recording);
        View content = findViewById(R.id.meeting_record_detail_content);

        if (RECORDING) {
            ((TextView) findViewById(R.id.meeting_record_detail_recording_name)).setText(MEETING_RECORD.getName(this));
            if (!MEETING_RECORD.location.isEmpty()) {
                ((TextView) findViewById(R.id.meeting_record_detail_recording_location)).setText(MEETING_RECORD.location.trim());
            }
            // While paused the start button shows and the end button hides, and the reverse while
            // recording.
            findViewById(R.id.meeting_record_detail_recording_start_view).setVisibility(pausing ? View.VISIBLE : View.GONE);
            findViewById(R.id.meeting_record_detail_recording_end_view).setVisibility(pausing ? View.GONE : View.VISIBLE);

            recording.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);

            if (startUp) {
                // The live waveform is built only once. Later render(false) calls only update
                // visibility and text.
                trueWave = new AudioWave.TrueWave(this, this, findViewById(R.id.meeting_record_detail_recording_wave), 0, false);
                trueWave.setMaxHeight(56);

                recordingTimeTextView = findViewById(R.id.meeting_record_detail_recording_time);
                refresh();
                // The countdown runs only when the recording has just begun at zero seconds, not
                // when the screen reopens on a recording already running.
                if (MeetingActivity.RECORDING_TIME == 0) {
                    recordingCountdown(3);
                }
            }
        } else {
            recording.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);

            TextView nameTextView = findViewById(R.id.meeting_record_detail_name);
            nameTextView.setText(MEETING_RECORD.getName(this));
            // The name and the audio button swap visibility with the audio panel state.
            nameTextView.setVisibility(showAudioContent ? View.VISIBLE : View.GONE);

            findViewById(R.id.meeting_record_detail_audio).setVisibility(showAudioContent ? View.GONE : View.VISIBLE);
            findViewById(R.id.meeting_record_detail_audio_play).setVisibility(playing ? View.GONE : View.VISIBLE);
            findViewById(R.id.meeting_record_detail_audio_pause).setVisibility(playing ? View.VISIBLE : View.GONE);

            TextView titleTextView = findViewById(R.id.meeting_detail_header_title);
            TextView dateTextView = findViewById(R.id.meeting_detail_header_date);
            TextView timeTextView = findViewById(R.id.meeting_detail_header_time);
            View locationContainer = findViewById(R.id.meeting_detail_header_location_container);
            TextView locationTextView = findViewById(R.id.meeting_detail_header_location);
            titleTextView.setText(MEETING_RECORD.getName(this));
            dateTextView.setText(Helper.FormatRecordTime(MEETING_RECORD.time));
            timeTextView.setText(MEETING_RECORD.getTime());
            locationContainer.setVisibility(MEETING_RECORD.location.isEmpty() ? View.GONE : View.VISIBLE);
            locationTextView.setText(MEETING_RECORD.location.trim());

            // A transcribed record shows the tabs. Otherwise it shows the transcription prompt,
            // whose button text and colour follow transcripting.
            findViewById(R.id.meeting_record_detail_tabs_content).setVisibility(MEETING_RECORD.transcribe ? View.VISIBLE : View.GONE);

            findViewById(R.id.meeting_record_detail_transcription_content).setVisibility(MEETING_RECORD.transcribe ? View.GONE : View.VISIBLE);
            TextView transcriptionTextView = findViewById(R.id.meeting_record_detail_transcription);
            transcriptionTextView.setText(getString(transcripting ? R.string.meeting_records_in_transcription : R.string.meeting_records_start_transcription));
            transcriptionTextView.setBackground(getDrawable(transcripting ? R.drawable.background_button_gray6 : R.drawable.background_button_primary2));
            findViewById(R.id.meeting_record_detail_in_transcription).setVisibility(transcripting ? View.VISIBLE : View.GONE);
            findViewById(R.id.meeting_record_detail_no_transcription).setVisibility(transcripting ? View.GONE : View.VISIBLE);

            if (startUp) {
                AudioWave.RenderForMeetingAudio(this, findViewById(R.id.meeting_record_detail_audio_wave));
            }

            if (MEETING_RECORD.transcribe) {
                View summaryTabView = findViewById(R.id.meeting_record_detail_tab_summary);
                View schemaTabView = findViewById(R.id.meeting_record_detail_tab_schema);
                View mindTabView = findViewById(R.id.meeting_record_detail_tab_mind);
                // The three tabs are dimmed to 0.3 alpha when there are no speeches, matching the
                // refusal in toggleTab.
                if (MEETING_RECORD.speeches.isEmpty()) {
                    summaryTabView.setAlpha(0.3f);
                    schemaTabView.setAlpha(0.3f);
                    mindTabView.setAlpha(0.3f);
                } else {
                    summaryTabView.setAlpha(1f);
                    schemaTabView.setAlpha(1f);
                    mindTabView.setAlpha(1f);
                }
            }
        }
    }

    public void reset() {
        // May be called off the UI thread, so the fragment redraw is posted to it.
        runOnUiThread(() -> renderTranscript());
    }

    /**
     * Does nothing when MeetingDetailTranscriptFragment.INSTANCE is null.
     */
    static void renderTranscript() {
        MeetingDetailTranscriptFragment meetingDetailTranscriptFragment = MeetingDetailTranscriptFragment.INSTANCE;
        if (meetingDetailTranscriptFragment != null) {
            meetingDetailTranscriptFragment.render();
        }
    }

    /**
     * Resumes the paused recording, refreshes the time label, then re-renders to swap the start
     * and end buttons.
     */
    private void startMeetingRecord() {
        pausing = false;
        MeetingActivity.INSTANCE.startMeetingRecord(MEETING_RECORD);
        refresh();
        render(false);
    }

    private void pauseMeetingRecord(boolean stop) {
        pausing = true;
        // The second argument is true for a pause and false for a final stop.
        MeetingActivity.INSTANCE.stopMeetingRecord(false, !stop);
        if (stop) {
            //关闭了之后
            RECORDING = false;
            // On a final stop the record becomes a finished one: playback is prepared, and a
            // summary is requested now that RECORDING no longer blocks it.
            meetingDetailAudioContent.prepare();

            summary(MEETING_RECORD, false);
        }
        // render(stop): after a stop, startUp is true, so the finished layout draws its playback
        // waveform once.
        render(stop);
    }

    /**
     * Updates the time label only while this screen shows the record MeetingActivity is recording.
     * recordingTimeTextView is assigned in render(true) on the recording path.
     */
    public void refresh() {
        if (MeetingActivity.CURRENT_MEETING_RECORD != MEETING_RECORD) {
            return;
        }
        // RECORDING_TIME is in seconds and is turned into milliseconds. Example: 75 becomes 75000L
        // for FormatTime.
        recordingTimeTextView.setText(Helper.FormatTime(0L, MeetingActivity.RECORDING_TIME * 1000L, true));
    }

    public void toggleAudioContent(boolean show, boolean play) {
        // The audio panel belongs to the finished layout, so it is ignored while recording.
        if (RECORDING) {
            return;
        }
        showAudioContent = show;
        meetingDetailAudioContent.toggleAudioContent(show, play);
        playing = play;

        render(false);
    }

    public void updateName() {
        MeetingUpdateNameDialog.show(this, MEETING_RECORD);
    }

    /**
     * Builds plain text with the summary title, when present, followed by a blank line, then each
     * speech as speaker, newline, content and a blank line. Example: title "T" and one speech A:
     * "hi" give "T\n\nA\nhi\n\n".
     */
    private String getTranscript() {
        StringBuilder transcript = new StringBuilder();
        if (MEETING_SUMMARY != null) {
            transcript.append(MEETING_SUMMARY.title).append("\n\n");
        }
        for (MeetingRecordSpeech speech : MEETING_RECORD.speeches) {
            transcript.append(speech.user).append("\n").append(speech.content).append("\n\n");
        }
        return transcript.toString();
    }

    /**
     * Only transcribed records have a transcript to copy.
     */
    public void copyTranscript() {
        if (!MEETING_RECORD.transcribe) {
            return;
        }

        Helper.CopyTextToClipboard(this, getTranscript());
        Helper.ToastText(this, getString(R.string.copied));
    }

    public void copySummary() {
        // With no parsed summary, an empty string is copied and the toast still shows.
        Helper.CopyTextToClipboard(this, MEETING_SUMMARY == null ? "" : MEETING_SUMMARY.markdownData);
        Helper.ToastText(this, getString(R.string.copied));
    }

    public void copySchema() {
        Helper.CopyTextToClipboard(this, MEETING_SUMMARY == null ? "" : stringifySchema(MEETING_SUMMARY.outlineData, 0));
        Helper.ToastText(this, getString(R.string.copied));
    }

    public void shareImage() {
        if (!MEETING_RECORD.transcribe) {
            return;
        }

        meetingDetailShareFragment.share(findViewById(R.id.fragment_meeting_record_share), "image");
    }

    public void sharePdf() {
        if (!MEETING_RECORD.transcribe) {
            return;
        }

        meetingDetailShareFragment.share(findViewById(R.id.fragment_meeting_record_share), "pdf");
    }

    public void shareAudio() {
        // The audio file path is the recordings folder joined with the record's file name.
        Helper.ShareMediaFile(this, Helper.GetAudioRecordFilePath() + MEETING_RECORD.getFileName());
    }

    public void shareText() {
        if (!MEETING_RECORD.transcribe) {
            return;
        }

        String text = "";
        // Schema and mind share the same indented outline text. An empty string is shared when the
        // summary isn't parsed.
        switch (CURRENT_TAB) {
            case "transcript":
                text = getTranscript();
                break;
            case "summary":
                text = MEETING_SUMMARY == null ? "" : MEETING_SUMMARY.markdownData;
                break;
            case "schema":
            case "mind":
                text = MEETING_SUMMARY == null ? "" : stringifySchema(MEETING_SUMMARY.outlineData, 0);
                break;
        }

        Helper.Share(this, text);
    }

    public void parseMeetingSummary() {
        // Reset first, so a failed parse or a pending generation leaves MEETING_SUMMARY null.
        MEETING_SUMMARY = null;

        if (MEETING_RECORD.summary.isEmpty()) {
            // An empty stored summary starts generation. The result arrives later in
            // MeetingSummaryCallback, which sets MEETING_SUMMARY.
            summary(MEETING_RECORD, false);
        } else {
            try {
                MEETING_SUMMARY = new Gson().fromJson(MEETING_RECORD.summary, MeetingSummary.class);
            } catch (Exception e) {
                MEETING_SUMMARY = null;
            }
        }
    }

    /**
     * Turns the outline tree into a nested dash list, indented four spaces per depth, by recursing
     * into children. Example: root "A" with child "B" gives "- A\n    - B\n". A null node gives
     * "".
     */
    private String stringifySchema(MeetingOutline node, int depth) {
        StringBuilder sb = new StringBuilder();

        if (node == null) return sb.toString();

        for (int h = 0; h < depth; h++) {
            sb.append("    ");
        }
        sb.append("- ").append(node.content).append("\n");

        if (node.children != null && !node.children.isEmpty()) {
            for (MeetingOutline child : node.children) {
                sb.append(stringifySchema(child, depth + 1));
            }
        }

        return sb.toString();
    }

    private void transcription() {
        // Guards against a second request while one is running. render first shows the in-progress
        // state, then MeetingActivity does the work and reports back through
        // transcriptionCallback.
        if (transcripting) {
            return;
        }


        transcripting = true;

        render(false);

        MeetingActivity.INSTANCE.transcription(MEETING_RECORD);
    }

    public void transcriptionCallback(boolean success) {
        // The result may arrive off the UI thread, so the view update is posted to it.
        runOnUiThread(() -> applyTranscription(success));
    }

    private void applyTranscription(boolean success) {
        transcripting = false;
        // The record's transcribe flag follows the result. On success the transcript is redrawn
        // and a summary is parsed or generated.
        MEETING_RECORD.transcribe = success;
        render(false);
        if (success) {
            renderTranscript();
            parseMeetingSummary();
        }
    }

    /**
     * Forces a new summary even when one is stored, for transcribed records only. The summary
     * fragment, if present, shows its loading state at once.
     */
    public void reSummary() {
        if (!MEETING_RECORD.transcribe) {
            return;
        }

        summary(MEETING_RECORD, true);
        MeetingDetailSummaryFragment meetingDetailSummaryFragment = MeetingDetailSummaryFragment.INSTANCE;
        if (meetingDetailSummaryFragment != null) {
            meetingDetailSummaryFragment.renderLoading();
        }
    }

    private void toggleTab(String tab) {
        View tabTranscriptView = findViewById(R.id.meeting_record_detail_tab_transcript);
        View tabSummaryView = findViewById(R.id.meeting_record_detail_tab_summary);
        View tabSchemaView = findViewById(R.id.meeting_record_detail_tab_schema);
        View tabMindView = findViewById(R.id.meeting_record_detail_tab_mind);

        // Switching to summary, schema or mind is refused for a transcribed record with no
        // speeches; CURRENT_TAB then keeps the tab that stays shown.
        if (MEETING_RECORD.transcribe && MEETING_RECORD.speeches.isEmpty() && !tab.equals("transcript")) {
            return;
        }
        // Set only after the refusal check, so a refused switch keeps the previous tab for
        // sharing.
        CURRENT_TAB = tab;

        switch (tab) {
            case "transcript":
                viewPager.setCurrentItem(0);
                toggleTabAnimation(tabTranscriptView);
                break;
            case "summary":
                viewPager.setCurrentItem(1);
                toggleTabAnimation(tabSummaryView);
                break;
            case "schema":
                viewPager.setCurrentItem(2);
                toggleTabAnimation(tabSchemaView);
                break;
            case "mind":
                viewPager.setCurrentItem(3);
                toggleTabAnimation(tabMindView);
                break;
        }
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "RestrictedApi"})
    public void toggleTabAnimation(View view) {
        if (lastActiveTabView == view) {
            return;
        }

        Rect rect = WindowUtils.getCurrentWindowBounds(this);
        int min = Helper.DPToPX(40), text = Helper.DPToPX(88);
        int max = rect.width() - min * 3 - text;

        // The new tab switches to its active look at once, before its width animation runs.
        view.findViewWithTag("name").setVisibility(View.VISIBLE);
        view.findViewWithTag("icon").setVisibility(View.GONE);
        view.findViewWithTag("active_icon").setVisibility(View.VISIBLE);
        view.setBackground(getDrawable(R.drawable.background_meeting_tab_active));

        ValueAnimator valueAnimatorActive = ValueAnimator.ofInt(min, max);
        valueAnimatorActive.setDuration(100);
        valueAnimatorActive.addUpdateListener(valueAnimator -> setTabWidthAnimated(valueAnimator, view));
        valueAnimatorActive.start();


        // The old tab keeps its active look while it shrinks. TabCollapseTask restores its
        // collapsed look after 100 ms, the same length as the shrink animation.
        if (lastActiveTabView != null) {
            View lastView = lastActiveTabView;
            ValueAnimator valueAnimatorInactive = ValueAnimator.ofInt(max, min);
            valueAnimatorInactive.setDuration(100);
            valueAnimatorInactive.addUpdateListener(valueAnimator -> setTabWidthAnimated(valueAnimator, lastView));
            valueAnimatorInactive.start();

            Timer timer = new Timer();
            timer.schedule(new TabCollapseTask(this, lastView, timer), 100);
        }

        lastActiveTabView = view;
    }

    static void setTabWidthAnimated(ValueAnimator valueAnimator, View view) {
        // A fresh LinearLayout.LayoutParams on each frame sets the width to the animated value,
        // fills the height and keeps a 16dp gap to the right. The tab's parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) valueAnimator.getAnimatedValue(), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.rightMargin = Helper.DPToPX(16);
        view.setLayoutParams(layoutParams);
    }

    public void delete() {
        // MeetingActivity removes the record, then the screen closes.
        MeetingActivity.INSTANCE.deleteMeetingRecord(MEETING_RECORD);

        finish();
    }

    public void deleteConfirm() {
        MeetingDetailDeleteDialog.show(this);
    }

    public void update() {
        runOnUiThread(() -> renderTranscript());
    }

    public void deleteMeetingRecord() {
        // Ends the recording through MeetingActivity with true as the first argument, then closes
        // the screen.
        MeetingActivity.INSTANCE.stopMeetingRecord(true, false);

        finish();
    }

    /**
     * Serves the fragments built in onCreate in list order. The list's size fixes the page count
     * at four.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList;

        public ViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    static boolean ignoreTouchEvent(View view, MotionEvent motionEvent) {
        return true;
    }

    // A downward swipe of more than 500px that starts while the view is scrolled to the top opens the audio panel.
    @SuppressLint("ClickableViewAccessibility")
    public void listenDropDown(View view) {
        // touchY[0] is the start Y, or 0 when the gesture began while scrolled away from the top.
        // touchY[1] is the last move Y. An array lets the lambda change them. Example: a press at
        // Y 100 and a last move at Y 650 give 550, more than 500, so the panel opens.
        float[] touchY = {0f, 0f};
        view.setOnTouchListener((touchedView, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A new gesture starts without the last move of an earlier one.
                touchY[1] = 0f;
                if (view.getScrollY() == 0) {
                    touchY[0] = event.getY();
                } else {
                    touchY[0] = 0f;
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                touchY[1] = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                float startY = touchY[0];
                // startY > 0 also means a press at exactly Y 0 never counts.
                if (startY > 0f && touchY[1] - startY > 500f && !showAudioContent) {
                    toggleAudioContent(true, playing);
                }
            }
            // Returning false leaves the touch to the view, so it still scrolls normally.
            return false;
        });
    }

    /**
     * Static so MeetingSummaryCallback can release the guard when a reply arrives.
     */
    public static void clearSummarying(MeetingDetailActivity activity) {
        activity.summarying = false;
    }

    public void summary(MeetingRecord meetingRecord, boolean regenerate) {
        // Example: a stored summary with regenerate false returns here, as does a record with no
        // speeches. reSummary passes true to get past the second check.
        if (RECORDING || summarying) return;
        if (!regenerate && !meetingRecord.summary.isEmpty()) return;
        if (meetingRecord.speeches.isEmpty()) return;

        summarying = true;

        StringBuilder content = new StringBuilder();
        // Speech contents are joined with no separator and no speaker names.
        for (MeetingRecordSpeech speech : meetingRecord.speeches) {
            content.append(speech.content);
        }
        // The prompt asks for a single JSON object with title, markdownData and outlineData
        // fields. %s1 is replaced with the app language and %s2 with the joined speech text.
        String system = "你是一名会议助手，擅长提炼会议记录的要点、生成摘要、以及结构化信息。", prompt = "以下是一段录音的内容，请你根据以下要求进行处理：\n\n1. 为本次录音生成一个简洁且恰当的标题，放在 title 字段中；\n2. 生成录音总结，放在 markdownData 字段中，必须为 markdown格式，1-3自然段，每个自然段都有一个h3子标题；\n3. 生成脑图结构数据，放在 outlineData 字段中，格式为：\n{\n  content: \"标题\",\n  children: [\n    {\n      content: \"一级标题\",\n      children: [\n        { content: \"二级标题\", children: [...] },\n        ...\n      ]\n    },\n    ...\n  ]\n}\n4. 输出内容必须为一个 JSON 对象；\n5. 请将输出内容翻译为 [%s1] 语言；\n6. 不要输出与数据无关的任何内容；\n7. 不要包含任何格式说明、解释、代码块符号（如 ```）或语言标记。\n\n录音记录如下：\n\n```\n%s2\n```".replace("%s1", Helper.GetLanguage()).replace("%s2", content);
        // The request runs asynchronously. MeetingSummaryCallback clears summarying and applies
        // the result.
        Http.GetAi(system, prompt, new MeetingSummaryCallback(this, meetingRecord, regenerate));
    }
}
