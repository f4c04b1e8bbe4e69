/*
 * Keeps the meeting records loaded from DataService, filters them by the search text and runs a
 * live recording. A start goes through the audio and location permission checks and creates or
 * resumes CURRENT_MEETING_RECORD. It then starts audio capture, whose wave data feeds the detail
 * screen, and a one-second tick chain that counts RECORDING_TIME. Live text arrives through
 * updateMeetingRecordSpeech and addMeetingRecordSpeech, which grow the current record's speeches.
 * The methods that change records end by calling storageMeetingRecord to write the list back, and
 * most also call render to redraw it.
 */
package com.lantevan.aiot.hyper.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.bean.MeetingRecord;
import com.lantevan.aiot.hyper.bean.MeetingRecordSpeech;
import com.lantevan.aiot.hyper.bean.TranscribeResult;
import com.lantevan.aiot.hyper.service.DataService;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.Http;
import com.lantevan.aiot.hyper.service.LocalStorage;
import com.lantevan.aiot.hyper.service.LocationService;
import com.lantevan.aiot.hyper.service.Speech.SpeechAudioService;
import com.lantevan.aiot.hyper.service.Speech.SpeechTranscribeService;
import com.lantevan.aiot.hyper.ui.component.RecyclerViewMeetingRecords;
import com.lantevan.aiot.hyper.ui.dialog.PermissionTipsDialog;
import com.lantevan.aiot.hyper.ui.dialog.SlideInBottomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the meeting record list and runs one recording at a time. The current record, its open
 * speech and the elapsed seconds live in statics; the detail screen reads the record and the
 * seconds directly and reaches the rest through INSTANCE.
 */
public class MeetingActivity extends BaseActivity implements View.OnClickListener {
    public static MeetingActivity INSTANCE;
    /**
     * Elapsed seconds of the recording; reset to 0 only when a new record is started, so
     * continuing an existing record keeps counting from its previous value.
     */
    public static int RECORDING_TIME = 0;
    static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    /**
     * Set once the location request has been shown, so the retry after the permission result skips
     * the location check; the record button clears it before each new start.
     */
    private static boolean LOCATION_ASKED = false;
    public static MeetingRecord CURRENT_MEETING_RECORD = null;
    /**
     * Record whose detail screen was last opened through openDetail; speaker renames apply to it,
     * and it need not be the record being recorded.
     */
    private static MeetingRecord CURRENT_MEETING_RECORD_OPENED = null;
    /**
     * Speech currently being filled by updateMeetingRecordSpeech; null means the next update
     * creates a new one.
     */
    private static MeetingRecordSpeech CURRENT_MEETING_RECORD_SPEECH = null;
    private RecyclerViewMeetingRecords recyclerViewMeetingRecords;
    private EditText editText;
    private List<MeetingRecord> list;
    /**
     * Timer of the latest tick; refresh replaces it and cancelRefresh nulls it, and a tick only
     * continues while it still matches this field.
     */
    private Timer timer = null;
    private final SpeechAudioService speechAudioService = new SpeechAudioService();
    public final SpeechTranscribeService speechTranscribeService = new SpeechTranscribeService();
    public boolean recording = false;
    /**
     * List edit mode; while set, recordings cannot start and records cannot be opened.
     */
    private boolean editing = false;
    private LocationService locationService = new LocationService();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting);
        INSTANCE = this;
        list = DataService.GetMeetingRecords();
        recyclerViewMeetingRecords = new RecyclerViewMeetingRecords(this, findViewById(R.id.meeting_records_recycler_view));
        recyclerViewMeetingRecords.reset(list, false);
        editText = findViewById(R.id.meeting_record_edit_text);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit of the search text refilters the list.
                render();
            }
        });
        render();
        showTips();
        findViewById(R.id.meeting_record_back).setOnClickListener(this);
        findViewById(R.id.meeting_record_done).setOnClickListener(this);
        findViewById(R.id.meeting_record_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.meeting_record_back) {
            if (recording) {
                // Leaving is ignored while a recording runs; it must be stopped first.
                return;
            }
            finish();
        } else if (view.getId() == R.id.meeting_record_done) {
            switchEdit();
        } else if (view.getId() == R.id.meeting_record_button) {
            if (recording) {
                // The button stops fully rather than pausing, and the record is kept.
                stopMeetingRecord(false, false);
            } else {
                // Clearing the flag makes this start ask for location again if it is not granted.
                LOCATION_ASKED = false;
                startMeetingRecord(null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (recording) {
            return;
        }
        super.onBackPressed();
        finish();
    }


    @SuppressLint("SetTextI18n")
    public void render() {
        // With no search text the full list is used as is; otherwise records whose name contains
        // the text, case-sensitively, are kept, so "Team" matches "Team sync" but not "team sync".
        List<MeetingRecord> filterList = new ArrayList<>();
        String searchString = editText.getText().toString();
        if (searchString.isEmpty()) {
            filterList = list;
        } else {
            for (MeetingRecord meetingRecord : list) {
                if (meetingRecord.getName(this).contains(searchString)) {
                    filterList.add(meetingRecord);
                }
            }
        }
        findViewById(R.id.meeting_record_done).setVisibility(editing ? View.VISIBLE : View.INVISIBLE);
        // The search box hides only when there are no records at all; a search with no matches
        // keeps it visible and shows the empty view instead.
        findViewById(R.id.meeting_record_edit_text).setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(R.id.meeting_records_empty).setVisibility(filterList.isEmpty() ? View.VISIBLE : View.GONE);
        findViewById(R.id.meeting_records_recycler_view).setVisibility(filterList.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(R.id.meeting_record_start_view).setVisibility(recording ? View.GONE : View.VISIBLE);
        findViewById(R.id.meeting_record_end_view).setVisibility(recording ? View.VISIBLE : View.GONE);
        recyclerViewMeetingRecords.reset(filterList, editing);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The start is retried whatever the grant result: LOCATION_ASKED is already set, so the
        // retry skips the location check and records without location if it was refused.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            startMeetingRecord(null);
            PermissionTipsDialog.hide();
        } else if (requestCode == MainActivity.REQUEST_RECORD_AUDIO_PERMISSION) {
            PermissionTipsDialog.hide();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startMeetingRecord(null);
            }
        }
    }

    private void showTips() {
        // The tips show until the callback handed to the dialog stores this flag.
        if (LocalStorage.getBoolean("LOCAL_STORAGE_MEETING_TIPS", false)) {
            return;
        }
        SlideInBottomDialog slideInBottomDialog = new SlideInBottomDialog(this, this, findViewById(R.id.meeting_tips), () -> LocalStorage.setBoolean("LOCAL_STORAGE_MEETING_TIPS", true));
        // The dialog is shown after a one-second delay and posted to the UI thread, because Timer
        // runs its tasks on its own thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(slideInBottomDialog::show);
            }
        }, 1000);
    }

    // Counts the recording seconds; every tick schedules the next one.
    public synchronized void refresh() {
        // The new Timer is stored before scheduling, so a cancelRefresh at any later point finds
        // and cancels it.
        Timer timer = this.timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each Timer fires once; cancelling it ends its thread, and the next tick gets a
                // fresh Timer from refresh.
                timer.cancel();
                // A tick of a chain that was cancelled meanwhile neither counts nor goes on. The
                // check, the count and the next tick hold the lock that cancelRefresh takes.
                synchronized (MeetingActivity.this) {
                    if (MeetingActivity.this.timer != timer) {
                        return;
                    }
                    // One increment per tick, so three ticks after a fresh start the value reads
                    // 3.
                    RECORDING_TIME++;
                    refresh();
                }
                // The detail screen is redrawn outside the lock, on the UI thread, and only while
                // it exists.
                if (!MeetingDetailActivity.IS_DESTROY) {
                    runOnUiThread(() -> MeetingDetailActivity.INSTANCE.refresh());
                }
            }
        }, 1000);
    }

    /**
     * Nulling the field makes a tick already running see a mismatch and stop without counting;
     * being synchronized, it cannot interleave with a tick's check and count.
     */
    private synchronized void cancelRefresh() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * When RECORD_AUDIO is missing, returns false and asks for it; the answer comes back in
     * onRequestPermissionsResult, which retries the start.
     */
    public boolean checkAudioPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            PermissionTipsDialog.show(this, R.string.permission_audio_title, R.string.permission_audio_content);
            ActivityCompat.requestPermissions(INSTANCE, new String[]{Manifest.permission.RECORD_AUDIO}, MainActivity.REQUEST_RECORD_AUDIO_PERMISSION);
            return false;
        }
        return true;
    }

    /**
     * Below Android M permissions are granted at install, so this returns true there. With request
     * false it only checks, which startMeetingRecord uses to decide whether to fetch the location.
     */
    public boolean checkLocationPermission(boolean request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && MeetingCompat.checkFineLocationPermission(INSTANCE) != PackageManager.PERMISSION_GRANTED) {
            if (request) {
                LOCATION_ASKED = true;
                PermissionTipsDialog.show(this, R.string.permission_location_title, R.string.permission_location_content);
                MeetingCompat.requestMeetingPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            }
            return false;
        }
        return true;
    }

    /**
     * Passing null starts a new record; passing a record continues it under the same file path
     * without resetting RECORDING_TIME. The checks run in order: audio permission, location
     * permission asked at most once per button press, then no recording or editing already in
     * progress.
     */
    public void startMeetingRecord(MeetingRecord record) {
        if (!checkAudioPermission()) {
            return;
        }
        if (!LOCATION_ASKED && !checkLocationPermission(true)) {
            return;
        }
        if (recording || editing) {
            return;
        }
        recording = true;
        if (record == null) {
            // A paused meeting is closed first, so the new one gets its own file.
            speechAudioService.stopRecording();
            RECORDING_TIME = 0;
            CURRENT_MEETING_RECORD = new MeetingRecord();
            CURRENT_MEETING_RECORD.name = "";
            CURRENT_MEETING_RECORD.time = Helper.GetTime();
            CURRENT_MEETING_RECORD.transcribe = false;
            // The new record is listed, opened and stored before audio capture starts.
            list.add(CURRENT_MEETING_RECORD);
            openDetail(CURRENT_MEETING_RECORD);
            storageMeetingRecord();
        } else {
            CURRENT_MEETING_RECORD = record;
        }
        // Forgets any open speech, so the next update creates a fresh speech entry in the current
        // record.
        CURRENT_MEETING_RECORD_SPEECH = null;
        final String filePath = Helper.GetAudioRecordFilePath() + CURRENT_MEETING_RECORD.getFileName();
        // Each audio chunk becomes wave values for the detail screen, only while that screen
        // exists and has its wave view.
        speechAudioService.startRecording(filePath, (data) -> {
            if (!MeetingDetailActivity.IS_DESTROY && MeetingDetailActivity.INSTANCE.trueWave != null) {
                MeetingDetailActivity.INSTANCE.trueWave.animationAppend(speechAudioService.processAudioData(data));
            }
        });
        // Location is fetched only if already granted; no request is made here.
        if (checkLocationPermission(false)) {
            locationService.getLocation();
        }
        refresh();
        render();
    }

    /**
     * With update false, the first call stamps the speech's start time; every call replaces its
     * content and moves its end time to now. The detail screen gets reset when update is true or
     * recording has stopped, otherwise update.
     */
    public void updateMeetingRecordSpeech(boolean update, String content) {
        if (CURRENT_MEETING_RECORD_SPEECH == null) {
            CURRENT_MEETING_RECORD_SPEECH = new MeetingRecordSpeech();
            CURRENT_MEETING_RECORD_SPEECH.user = "Guest";
            CURRENT_MEETING_RECORD.speeches.add(CURRENT_MEETING_RECORD_SPEECH);
        }
        if (!update && CURRENT_MEETING_RECORD_SPEECH.startTime == 0) {
            CURRENT_MEETING_RECORD_SPEECH.startTime = Helper.GetTime();
        }
        CURRENT_MEETING_RECORD_SPEECH.content = content;
        CURRENT_MEETING_RECORD_SPEECH.endTime = Helper.GetTime();
        if (!MeetingDetailActivity.IS_DESTROY) {
            if (update || !recording) {
                MeetingDetailActivity.INSTANCE.reset();
            } else {
                MeetingDetailActivity.INSTANCE.update();
            }
        }
        storageMeetingRecord();
    }

    /**
     * Turns the open speech into a finished one for the given user, and requires an open speech.
     * If the open speech started at 5000, the finished one runs from 5000 to now; with no start
     * stamped, it starts now. A fresh empty open speech then follows through
     * updateMeetingRecordSpeech(true, ""), which stamps no start time.
     */
    public void addMeetingRecordSpeech(String content, String user) {
        MeetingRecordSpeech speech = new MeetingRecordSpeech();
        speech.user = user;
        speech.content = content;
        if (CURRENT_MEETING_RECORD_SPEECH.startTime == 0) {
            speech.startTime = Helper.GetTime();
        } else {
            speech.startTime = CURRENT_MEETING_RECORD_SPEECH.startTime;
        }
        speech.endTime = Helper.GetTime();
        // The finished speech is appended and the open one removed, so the record holds a single
        // entry for it.
        CURRENT_MEETING_RECORD.speeches.add(speech);
        CURRENT_MEETING_RECORD.speeches.remove(CURRENT_MEETING_RECORD_SPEECH);
        CURRENT_MEETING_RECORD_SPEECH = null;
        updateMeetingRecordSpeech(true, "");
    }

    /**
     * Renames every speech of the opened record whose user equals currentUser; a null or empty new
     * name is ignored.
     */
    public void updateMeetingRecordSpeechUser(String currentUser, String newUser) {
        if (CURRENT_MEETING_RECORD_OPENED == null) {
            return;
        }
        if (newUser == null || newUser.isEmpty()) {
            return;
        }
        for (MeetingRecordSpeech speech : CURRENT_MEETING_RECORD_OPENED.speeches) {
            if (speech.user.equals(currentUser)) {
                speech.user = newUser;
            }
        }
        if (!MeetingDetailActivity.IS_DESTROY) {
            MeetingDetailActivity.INSTANCE.reset();
        }
        storageMeetingRecord();
    }

    /**
     * dnd pauses audio capture instead of stopping it, and the next new recording stops the paused
     * one first. deleted also removes the audio file and the record from the list.
     */
    public void stopMeetingRecord(boolean deleted, boolean dnd) {
        // Cleared before storing, so storageMeetingRecord drops the unfinished speech from the
        // record.
        recording = false;
        if (dnd) {
            speechAudioService.pauseRecording();
        } else {
            speechAudioService.stopRecording();
        }
        CURRENT_MEETING_RECORD.endTime = Helper.GetTime();
        if (deleted) {
            File audioFile = new File(Helper.GetAudioRecordFilePath() + CURRENT_MEETING_RECORD.getFileName());
            if (audioFile.exists()) {
                audioFile.delete();
            }
            list.remove(CURRENT_MEETING_RECORD);
        }
        // Ends the tick chain, freezing RECORDING_TIME.
        cancelRefresh();
        storageMeetingRecord();
        render();
    }

    public void updateMeetingRecordDuration(MeetingRecord meetingRecord, long duration) {
        meetingRecord.duration = duration;
        // render touches views, so it is posted to the UI thread and this method can be called
        // from any thread.
        runOnUiThread(this::render);
        storageMeetingRecord();
    }

    public void updateMeetingRecordSummary(MeetingRecord meetingRecord, String summary) {
        meetingRecord.summary = summary;
        storageMeetingRecord();
    }


    /**
     * Redraws the list and, while it exists, the detail screen.
     */
    void renderWithDetail() {
        render();
        if (!MeetingDetailActivity.IS_DESTROY) {
            MeetingDetailActivity.INSTANCE.render(false);
        }
    }


    public void updateMeetingRecord(MeetingRecord meetingRecord, String name, boolean render) {
        meetingRecord.name = name;
        if (render) {
            // Posted to the UI thread, as this may be called from another thread.
            runOnUiThread(this::renderWithDetail);
        }
        storageMeetingRecord();
    }

    /**
     * Sends the record's audio file to Http.Transcribe and, on a result, replaces all its speeches
     * with the phrases. Phrase times are offsets from the record's time: with time T, offset 1500
     * and duration 2000 the speech runs from T+1500 to T+3500.
     */
    public void transcription(final MeetingRecord meetingRecord) {
        String filePath = Helper.GetAudioRecordFilePath() + meetingRecord.getFileName();
        Http.Transcribe(new File(filePath), new Http.TranscribeCallback() {
            @Override
            public void run(TranscribeResult transcribeResult) {
                if (transcribeResult != null) {
                    ArrayList<MeetingRecordSpeech> speeches = new ArrayList<>();
                    for (TranscribeResult.TranscribeItem item : transcribeResult.phrases) {
                        MeetingRecordSpeech speech = new MeetingRecordSpeech();
                        speech.user = "Guest-" + item.speaker;
                        speech.content = item.text;
                        speech.startTime = meetingRecord.time + item.offsetMilliseconds;
                        speech.endTime = speech.startTime + item.durationMilliseconds;
                        speeches.add(speech);
                    }
                    meetingRecord.speeches = speeches;
                    meetingRecord.transcribe = true;
                    if (!MeetingDetailActivity.IS_DESTROY) {
                        MeetingDetailActivity.INSTANCE.transcriptionCallback(true);
                    }
                    storageMeetingRecord();
                } else {
                    if (!MeetingDetailActivity.IS_DESTROY) {
                        MeetingDetailActivity.INSTANCE.transcriptionCallback(false);
                    }
                }
            }
        });
    }


    /**
     * Ignored in edit mode; the record is remembered as the opened one before the detail screen is
     * launched.
     */
    public void openDetail(MeetingRecord meetingRecord) {
        if (editing) {
            return;
        }
        CURRENT_MEETING_RECORD_OPENED = meetingRecord;
        Helper.OpenMeetingDetailActivity(meetingRecord);
    }


    /**
     * Does not change the recording state or CURRENT_MEETING_RECORD.
     */
    public void deleteMeetingRecord(MeetingRecord meetingRecord) {
        File audioFile = new File(Helper.GetAudioRecordFilePath() + meetingRecord.getFileName());
        if (audioFile.exists()) {
            audioFile.delete();
        }
        list.remove(meetingRecord);
        Helper.ToastText(this, getString(R.string.deleted));
        runOnUiThread(this::render);
        storageMeetingRecord();
    }

    public void switchEdit() {
        if (editing) {
            // Leaving edit mode hides the keyboard.
            Helper.HideInput(findViewById(R.id.meeting_records_recycler_view));
        }
        editing = !editing;
        render();
    }

    // Outside a recording, the unfinished speech of the current record is not stored.
    private void storageMeetingRecord() {
        if (!recording) {
            // The open speech is removed only when the current record is still in the list, and
            // CURRENT_MEETING_RECORD_SPEECH itself stays set.
            for (MeetingRecord meetingRecord : list) {
                if (meetingRecord == CURRENT_MEETING_RECORD) {
                    if (CURRENT_MEETING_RECORD_SPEECH != null) {
                        CURRENT_MEETING_RECORD.speeches.remove(CURRENT_MEETING_RECORD_SPEECH);
                    }
                }
            }
        }
        // The whole list is written each time.
        DataService.SetMeetingRecords(list);
    }
}
