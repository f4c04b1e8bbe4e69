/*
 * Robolectric tests of the meeting recorder, driven by clicks on real views from the home tile
 * through recording, transcription, summaries, playback, sharing and deletion. The setup installs
 * a pass-through AAC encoder and a generated microphone whose byte count is kept in produced, so
 * tests can wait for a given amount of audio before the next tap. Screens opened along the way are
 * built by hand from the intents read through main's shadow and kept in controllers; the teardown
 * destroys them newest first and then stops any meeting still recording. Results are read from
 * views, from MeetingDetailActivity's statics and from DataService's stored records, while
 * AppTest's test server answers transcription and summary calls.
 */
package com.lantevan.aiot.hyper;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.activity.MeetingActivity;
import com.lantevan.aiot.hyper.activity.MeetingDetailActivity;
import com.lantevan.aiot.hyper.bean.MeetingRecord;
import com.lantevan.aiot.hyper.bean.MeetingRecordSpeech;
import com.lantevan.aiot.hyper.service.DataService;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.Http;
import com.lantevan.aiot.hyper.service.LocalStorage;
import com.lantevan.aiot.hyper.service.Speech.AACDecoder;
import com.lantevan.aiot.hyper.service.Speech.SpeechAudioService;
import com.lantevan.aiot.hyper.service.Speech.SpeechTranscribeService;
import com.lantevan.aiot.hyper.ui.component.AudioWave;
import com.lantevan.aiot.hyper.ui.fragment.MeetingDetail.MeetingDetailAudioContent;
import com.lantevan.aiot.hyper.ui.fragment.MeetingDetail.MeetingDetailSummaryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Meetings from MainActivity → Home → Meeting. The microphone is Robolectric's AudioRecord shadow
 * fed with a tone, a pause and a higher tone; the media shadows pass the samples through the AAC
 * encoder and muxer, so the stand-in server can measure them.
 */
public class MeetingTest extends AppTest {
    /** Bytes of 16 kHz mono PCM16 per second. */
    private static final int RATE = 32000;
    /**
     * Total bytes the meeting microphone has delivered. It gives both the index of the next sample
     * and the condition recordUntil waits on.
     */
    private final AtomicLong produced = new AtomicLong();
    /**
     * Controllers of every screen started by started(), in start order, so the teardown can close
     * them.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * The MainActivity whose meeting tile opens each meeting screen; started() reads every started
     * intent through its shadow.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        signIn("13800000000");
        LocalStorage.setBoolean("LOCAL_STORAGE_MEETING_TIPS", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        // The encoder copies each input buffer to its output unchanged, so file sizes follow the
        // PCM delivered: at RATE, one second of audio is 32000 bytes.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(16384, 16384, (in, out) -> out.put(in)));
        // The meeting recorder (VOICE_COMMUNICATION) hears speech 0-1 s at 220 Hz, silence, speech
        // 1.8-2.8 s at 880 Hz, then silence, four times faster than real time; other recorders hear
        // silence.
        ShadowAudioRecord.AudioRecordSource meetingMicrophone = new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Samples go little-endian into the caller's region only, starting at
                // offsetInBytes and running for sizeInBytes bytes.
                ByteBuffer out = ByteBuffer.wrap(audioData, offsetInBytes, sizeInBytes).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < sizeInBytes / 2; i++) {
                    // n is the sample index over the whole run: the bytes delivered so far halved,
                    // plus the position in this read. For example, after 40000 bytes the next
                    // sample is n = 20000, so t = 1.25 s, which falls in the pause and is written
                    // as 0.
                    long n = produced.get() / 2 + i;
                    double t = n / 16000.0;
                    double hz = t < 1 ? 220 : t >= 1.8 && t < 2.8 ? 880 : 0;
                    out.putShort((short) (hz == 0 ? 0 : 8000 * Math.sin(2 * Math.PI * hz * n / 16000.0)));
                }
                // produced only moves on after the loop, so every sample of this read counts from
                // the same base.
                produced.addAndGet(sizeInBytes);
                // The sleep is a quarter of the audio's real length: 3200 bytes are 100 ms of
                // audio and take 25 ms.
                pause(sizeInBytes * 1000L / RATE / 4);
                return sizeInBytes;
            }
        };
        // The buffer is left as handed in, and the read sleeps for the audio's full real length.
        ShadowAudioRecord.AudioRecordSource silence = new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                pause(sizeInBytes * 1000L / RATE);
                return sizeInBytes;
            }
        };
        // The source is chosen per recorder by its audio source, so only recorders made with
        // VOICE_COMMUNICATION advance produced.
        ShadowAudioRecord.setSourceProvider(record -> record.getAudioSource() == MediaRecorder.AudioSource.VOICE_COMMUNICATION ? meetingMicrophone : silence);
        main = startMain();
    }

    @After
    public void tearDown() {
        // Screens are destroyed newest first, the detail before the list, and any a test already
        // destroyed are skipped.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (!controllers.get(i).get().isDestroyed()) controllers.get(i).pause().stop().destroy();
        }
        // A test that ends mid-recording leaves MeetingActivity.INSTANCE recording, so it is
        // stopped here. Clearing the source provider then leaves the next setup to install its
        // own.
        if (MeetingActivity.INSTANCE != null && MeetingActivity.INSTANCE.recording) {
            MeetingActivity.INSTANCE.stopMeetingRecord(false, false);
        }
        ShadowAudioRecord.clearSource();
    }

    // Job 1
    @Test
    public void recordPauseResumeAndStopListsTheRecordWithItsFile() {
        MeetingActivity meeting = openMeeting();
        assertTrue(meeting.findViewById(R.id.meeting_records_empty).isShown());
        MeetingDetailActivity detail = startRecording(meeting);
        assertTrue(detail.findViewById(R.id.meeting_record_detail_recording).isShown());
        // recordUntil(1.2) waits for 38400 bytes, past the first tone. The end view then pauses
        // the recording and the start view resumes it.
        recordUntil(1.2);
        detail.findViewById(R.id.meeting_record_detail_recording_end_view).performClick();
        assertTrue(detail.findViewById(R.id.meeting_record_detail_recording_start_view).isShown());
        detail.findViewById(R.id.meeting_record_detail_recording_start_view).performClick();
        recordUntil(3.2);
        // 3.2 s were delivered in all, and the file must be larger than RATE * 5 / 2 = 80000
        // bytes, which is 2.5 s of audio.
        MeetingRecord record = stop(detail);

        File file = new File(Helper.GetAudioRecordFilePath() + record.getFileName());
        assertTrue(file.getName().endsWith(".aac"));
        assertTrue(file.length() > RATE * 5 / 2);
        // Finishing the detail returns to the list, which must show the one record with its name,
        // start time and length.
        detail.finish();
        idle();
        RecyclerView list = meeting.findViewById(R.id.meeting_records_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals(record.getName(meeting), text(row, R.id.fragment_meeting_records_item_name));
        assertEquals(Helper.FormatRecordTime(record.time), text(row, R.id.fragment_meeting_records_item_time));
        assertEquals(record.getTime(), text(row, R.id.fragment_meeting_records_item_time_length));
        assertEquals(1, DataService.GetMeetingRecords().size());

        EditText search = meeting.findViewById(R.id.meeting_record_edit_text);
        // A search with no match shows the empty view; the first five characters of the record's
        // name match it again.
        search.setText("no such meeting");
        assertTrue(meeting.findViewById(R.id.meeting_records_empty).isShown());
        search.setText(record.getName(meeting).substring(0, 5));
        assertEquals(1, list.getAdapter().getItemCount());

        // A long press switches the list to editing: rename in place, then delete from the row.
        search.setText("");
        list.getLayoutManager().findViewByPosition(0).performLongClick();
        idle();
        assertTrue(meeting.findViewById(R.id.meeting_record_done).isShown());
        ((EditText) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.fragment_meeting_records_item_edit)).setText("Standup");
        meeting.findViewById(R.id.meeting_record_done).performClick();
        idle();
        assertEquals("Standup", text(list.getLayoutManager().findViewByPosition(0), R.id.fragment_meeting_records_item_name));
        assertEquals("Standup", DataService.GetMeetingRecords().get(0).name);
        // A second long press brings editing back. The row's delete then removes both the audio
        // file and the stored record.
        list.getLayoutManager().findViewByPosition(0).performLongClick();
        idle();
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.fragment_meeting_records_item_delete).performClick();
        idle();
        assertFalse(file.exists());
        assertTrue(DataService.GetMeetingRecords().isEmpty());
    }

    // Job 2
    @Test
    public void transcriptionListsSpeakersAndRenamingASpeakerRenamesAllTheirSpeeches() {
        // The tone from 0 to 1 s and the tone from 1.8 to 2.8 s come back as two speeches with
        // different guest names, and the first speech's content names its 220 Hz tone.
        MeetingDetailActivity detail = recordAndStop(openMeeting());
        transcribe(detail);
        RecyclerView speeches = detail.findViewById(R.id.fragment_meeting_record_transcript_recycler_view);
        assertEquals(2, speeches.getAdapter().getItemCount());
        View first = speeches.getLayoutManager().findViewByPosition(0);
        assertTrue(text(first, R.id.fragment_meeting_record_speeches_item_time).startsWith("Guest-1"));
        assertTrue(text(first, R.id.fragment_meeting_record_speeches_item_content).contains("220 Hz"));
        assertEquals("Guest-2", MeetingDetailActivity.MEETING_RECORD.speeches.get(1).user);

        // Tapping a speaker opens the rename dialog. Renaming Guest-1 changes only that speaker's
        // speeches, both on screen and in storage, while Guest-2 keeps its name.
        first.findViewById(R.id.fragment_meeting_record_speeches_item_time).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_meeting_update_speaker_edit_text)).setText("Ann");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(text(speeches.getLayoutManager().findViewByPosition(0), R.id.fragment_meeting_record_speeches_item_time).startsWith("Ann"));
        assertEquals("Ann", DataService.GetMeetingRecords().get(0).speeches.get(0).user);
        assertEquals("Guest-2", DataService.GetMeetingRecords().get(0).speeches.get(1).user);
    }

    // Job 3
    @Test
    public void summaryOutlineAndMindMapReachTheTabsAndReSummarizeAsksAgain() {
        MeetingDetailActivity detail = recordAndStop(openMeeting());
        transcribe(detail);
        // The summary follows transcription without another tap. Its title becomes the record's
        // name, and its summary is stored with the record.
        waitFor(() -> MeetingDetailActivity.MEETING_SUMMARY != null);
        MeetingRecord record = MeetingDetailActivity.MEETING_RECORD;
        assertEquals(MeetingDetailActivity.MEETING_SUMMARY.title, record.name);
        assertTrue(MeetingDetailActivity.MEETING_SUMMARY.markdownData.startsWith("### "));
        assertFalse(MeetingDetailActivity.MEETING_SUMMARY.outlineData.children.isEmpty());
        assertEquals(record.summary, DataService.GetMeetingRecords().get(0).summary);

        // The page tells the bridge it is ready; the app then sends each tab its job.
        assertTrue(pageReady(detail, R.id.fragment_meeting_record_summary_web_view).startsWith("javascript:window.showMarkDown(\"### "));
        // The outline tab gets the outline as JSON inside a script string, so its quotes arrive
        // escaped; the mind map's script carries the record's name.
        assertTrue(pageReady(detail, R.id.fragment_meeting_record_schema_web_view).startsWith("javascript:window.showSchema(\"{\\\"content\\\":"));
        assertTrue(pageReady(detail, R.id.fragment_meeting_record_mind_web_view).contains(record.name));

        // The old summary object is kept so that the wait below ends only when a different object
        // replaces it. Asking to summarize again first puts the summary page into its loading
        // state.
        Object first = MeetingDetailActivity.MEETING_SUMMARY;
        more(detail, R.id.layout_meeting_detail_more_re_summarize);
        assertEquals("javascript:window.showLoading()", lastJs(detail, R.id.fragment_meeting_record_summary_web_view));
        waitFor(() -> MeetingDetailActivity.MEETING_SUMMARY != first);
        assertTrue(lastJs(detail, R.id.fragment_meeting_record_summary_web_view).startsWith("javascript:window.showMarkDown("));
    }

    // Job 4
    @Test
    public void playbackPlaysPausesSkipsChangesSpeedAndSeeksOverTheWave() throws IOException {
        long time = 1700000000000L;
        // The WAV's name is built from the record's time, so the record stored next matches the
        // file. The extractor shadow serves its 40 s of samples as a raw 16 kHz mono track.
        File wav = new File(Helper.GetAudioRecordFilePath() + "Meeting_" + time + ".wav");
        byte[] pcm = writeWav(wav, 40);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(wav.getPath()), MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 16000, 1), pcm);
        MeetingRecord record = new MeetingRecord();
        record.name = "Weekly";
        record.time = time;
        DataService.SetMeetingRecords(List.of(record));

        MeetingActivity meeting = openMeeting();
        RecyclerView list = meeting.findViewById(R.id.meeting_records_recycler_view);
        list.getLayoutManager().findViewByPosition(0).performClick();
        // Opening the record measures the track: 40 s shows as 00:40 and is stored as a duration
        // of 40000 ms.
        MeetingDetailActivity detail = started(MeetingDetailActivity.class);
        waitFor(() -> text(detail, R.id.meeting_record_detail_audio_content_duration).equals("00:40"));
        assertEquals(40000, DataService.GetMeetingRecords().get(0).duration);

        detail.findViewById(R.id.meeting_record_detail_audio_play).performClick();
        waitFor(() -> detail.playing);
        // While playing, the position refresh keeps one pending timer; each finished one is cancelled.
        List<Timer> timers = refreshTimers(detail, 1500);
        // At least three timers in 1.5 s show that the refresh replaces its Timer. The probe in
        // cancelled() would cancel a live timer, so only the timers before the latest are checked.
        assertTrue(timers.size() >= 3);
        for (Timer timer : timers.subList(0, timers.size() - 1)) assertTrue(cancelled(timer));
        assertTrue(detail.findViewById(R.id.meeting_record_detail_audio_content_pause).isShown());
        // The wave is drawn once the panel has its size.
        assertTrue(((ViewGroup) detail.findViewById(R.id.meeting_record_detail_audio_content_wave)).getChildCount() > 10);
        detail.findViewById(R.id.meeting_record_detail_audio_content_pause).performClick();
        waitFor(() -> !detail.playing);
        assertTrue(detail.findViewById(R.id.meeting_record_detail_audio_content_play).isShown());
        // From the paused position, three skips back stop at 00:00. Two skips forward reach 00:30
        // and one back returns to 00:15, so each skip moves 15 s.
        for (int i = 0; i < 3; i++) detail.findViewById(R.id.meeting_record_detail_audio_content_backward).performClick();
        idle();
        assertEquals("00:00", text(detail, R.id.meeting_record_detail_audio_content_time));
        detail.findViewById(R.id.meeting_record_detail_audio_content_forward).performClick();
        detail.findViewById(R.id.meeting_record_detail_audio_content_forward).performClick();
        idle();
        assertEquals("00:30", text(detail, R.id.meeting_record_detail_audio_content_time));
        detail.findViewById(R.id.meeting_record_detail_audio_content_backward).performClick();
        idle();
        assertEquals("00:15", text(detail, R.id.meeting_record_detail_audio_content_time));

        // The speed sheet opens with its third option checked, and picking the fourth stores 1.5
        // as the playback speed.
        detail.findViewById(R.id.meeting_record_detail_audio_content_speed).performClick();
        assertTrue(detail.findViewById(R.id.layout_meeting_detail_audio_speed3_checked).isShown());
        detail.findViewById(R.id.layout_meeting_detail_audio_speed4).performClick();
        assertEquals(1.5f, LocalStorage.getFloat("LOCAL_STORAGE_MEETING_AUDIO_SPEED", 1f), 0f);

        // The wave is touched at three quarters of its width (the code takes 35 px off first).
        View container = detail.findViewById(R.id.meeting_record_detail_audio_content_wave_container);
        // x = width * 0.75 + 35, so once 35 px is taken off the touch lands at 0.75 of the width.
        // Three quarters of 40 s is 30 s, shown as 00:30.
        float x = container.getWidth() * 0.75f + 35;
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        idle();
        assertEquals("00:30", text(detail, R.id.meeting_record_detail_audio_content_time));
    }

    // Job 4
    @Test
    public void aClosedDetailLeavesNoWaveBehindWhenTheRecordOpensAgain() throws ReflectiveOperationException {
        MeetingRecord record = new MeetingRecord();
        record.name = "Weekly";
        record.time = 1700000000000L;
        DataService.SetMeetingRecords(List.of(record));
        RecyclerView list = openMeeting().findViewById(R.id.meeting_records_recycler_view);
        list.getLayoutManager().findViewByPosition(0).performClick();
        MeetingDetailActivity detail = started(MeetingDetailActivity.class);
        // Back, then destroying the detail's controller, runs the closed screen's full teardown
        // before the record is opened a second time.
        detail.findViewById(R.id.meeting_record_detail_back).performClick();
        controllers.get(controllers.size() - 1).pause().stop().destroy();
        list.getLayoutManager().findViewByPosition(0).performClick();
        started(MeetingDetailActivity.class);
        // The play button drives one animator per bar; the closed screen's bars are let go.
        Field animators = AudioWave.class.getDeclaredField("MeetingAudioWaveAnimators");
        // The animator list is static and not accessible from this package, so it is read by
        // reflection. Its size is checked after the second screen opens, so animators left behind
        // by the closed screen would show up as extra entries.
        animators.setAccessible(true);
        assertEquals(45, ((List<?>) animators.get(null)).size());
    }

    // Job 5
    @Test
    public void shareCopyRenameAndDeleteTheLastRecordForGood() {
        MeetingActivity meeting = openMeeting();
        MeetingDetailActivity detail = recordAndStop(meeting);
        transcribe(detail);
        waitFor(() -> MeetingDetailActivity.MEETING_SUMMARY != null);

        more(detail, R.id.layout_meeting_detail_more_copy_transcript);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the summary title, a blank line, then each speaker and their speech on the
        // clipboard. The text share sends the same text inside a chooser's EXTRA_INTENT.
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.startsWith(MeetingDetailActivity.MEETING_SUMMARY.title + "\n\nGuest-1\nPhrase 1"));

        more(detail, R.id.layout_meeting_detail_more_share_text);
        Intent text = shadowOf(detail).getNextStartedActivity();
        assertEquals(copied, ((Intent) text.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        more(detail, R.id.layout_meeting_detail_more_share_audio);
        // Shared audio and images are read through shared(), which unwraps a chooser when there is
        // one.
        assertEquals("audio/*", shared(detail).getType());

        File image = new File(Helper.GetDownloadFilePath() + "record.png");
        // Outside the summary tab the app draws record.png into the download folder itself. The
        // wait on the file's length covers a write that finishes after the tap.
        more(detail, R.id.layout_meeting_detail_more_share_image);
        waitFor(() -> image.length() > 0);
        assertEquals("image/*", shared(detail).getType());

        // On the summary tab the page draws the picture and hands it back through the bridge.
        assertTrue(image.delete());
        detail.findViewById(R.id.meeting_record_detail_tab_summary).performClick();
        pageReady(detail, R.id.fragment_meeting_record_summary_web_view);
        more(detail, R.id.layout_meeting_detail_more_share_image);
        idle();
        assertEquals("javascript:window.capturePNG()", lastJs(detail, R.id.fragment_meeting_record_summary_web_view));
        // The test plays the page's part here: it hands capturePNG a PNG data URL, which the
        // fragment writes out as record.png and then shares.
        MeetingDetailSummaryFragment.INSTANCE.capturePNG("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNk+A8AAQUBAScY42YAAAAASUVORK5CYII=");
        waitFor(() -> image.length() > 0);
        assertEquals("image/*", shared(detail).getType());

        more(detail, R.id.layout_meeting_detail_more_update);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.dialog_meeting_update_name_edit_text)).setText("Budget");
        // Confirming the rename updates both the header and the stored name.
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Budget", text(detail, R.id.meeting_detail_header_title));
        assertEquals("Budget", DataService.GetMeetingRecords().get(0).name);

        // The audio path is taken before the delete, while MEETING_RECORD still names the record.
        // Confirming removes the file, finishes the detail, empties the list and the store, and a
        // freshly opened meeting screen stays empty.
        File audio = new File(Helper.GetAudioRecordFilePath() + MeetingDetailActivity.MEETING_RECORD.getFileName());
        more(detail, R.id.layout_meeting_detail_more_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(detail.isFinishing());
        assertFalse(audio.exists());
        assertTrue(meeting.findViewById(R.id.meeting_records_empty).isShown());
        assertTrue(DataService.GetMeetingRecords().isEmpty());
        assertTrue(openMeeting().findViewById(R.id.meeting_records_empty).isShown());
    }

    // Job 6
    @Test
    public void serverDownLeavesTheRecordUntranscribed() {
        MeetingDetailActivity detail = recordAndStop(openMeeting());
        // With the server stopped, the button shows the in-transcription text at once and goes
        // back to the start text when the call fails, leaving transcribe false and no speeches.
        server.stop();
        detail.findViewById(R.id.meeting_record_detail_transcription).performClick();
        assertEquals(detail.getString(R.string.meeting_records_in_transcription), text(detail, R.id.meeting_record_detail_transcription));
        waitFor(() -> text(detail, R.id.meeting_record_detail_transcription).equals(detail.getString(R.string.meeting_records_start_transcription)));
        assertFalse(MeetingDetailActivity.MEETING_RECORD.transcribe);
        assertTrue(MeetingDetailActivity.MEETING_RECORD.speeches.isEmpty());
    }

    @Test
    public void aSummaryThatFailsIsAskedForAgainUntilTheServerAnswers() throws IOException {
        storeRecordSaying("We agreed on the budget. The budget grows next year.", false);
        MeetingActivity meeting = openMeeting();
        // The port is saved before the stop so the server can come back on the address the app
        // already uses.
        int port = server.port();
        server.stop();
        ((RecyclerView) meeting.findViewById(R.id.meeting_records_recycler_view)).getLayoutManager().findViewByPosition(0).performClick();
        MeetingDetailActivity detail = started(MeetingDetailActivity.class);
        // Opening the record asks for a summary, and that request fails: no summary is set and
        // Http.POST_FAILURE is true.
        idle();
        assertNull(MeetingDetailActivity.MEETING_SUMMARY);
        assertTrue(Http.POST_FAILURE);

        // The server restarts on the same port and no further tap is made, so a summary can only
        // arrive if the app keeps asking. Its title then heads the screen.
        server = StandInServer.start(port);
        waitFor(() -> MeetingDetailActivity.MEETING_SUMMARY != null);
        assertTrue(MeetingDetailActivity.MEETING_SUMMARY.markdownData.contains("budget"));
        assertEquals(MeetingDetailActivity.MEETING_SUMMARY.title, text(detail, R.id.meeting_detail_header_title));
    }

    @Test
    public void aSummaryWithQuotesAndBackslashesReachesThePagesAsWritten() {
        // Each escaped quote or backslash in the Java source is one character, so the speech holds
        // a quoted phrase and a path with single backslashes, and the summary has to keep both.
        storeRecordSaying("Ann said \"keep the budget\" in C:\\new\\budget. The budget grows next year.", true);
        ((RecyclerView) openMeeting().findViewById(R.id.meeting_records_recycler_view)).getLayoutManager().findViewByPosition(0).performClick();
        MeetingDetailActivity detail = started(MeetingDetailActivity.class);
        waitFor(() -> MeetingDetailActivity.MEETING_SUMMARY != null);
        assertTrue(MeetingDetailActivity.MEETING_SUMMARY.markdownData.contains("\"keep the budget\" in C:\\new\\budget"));

        // The page gets each text as one script string, which reads back as the summary holds it.
        assertEquals(MeetingDetailActivity.MEETING_SUMMARY.markdownData, argument(pageReady(detail, R.id.fragment_meeting_record_summary_web_view)));
        // The outline goes out as its Gson JSON, wrapped again as a script string, so argument()
        // has to read back exactly that JSON.
        assertEquals(new Gson().toJson(MeetingDetailActivity.MEETING_SUMMARY.outlineData), argument(pageReady(detail, R.id.fragment_meeting_record_schema_web_view)));
        assertEquals(new Gson().toJson(MeetingDetailActivity.MEETING_SUMMARY.outlineData), argument(pageReady(detail, R.id.fragment_meeting_record_mind_web_view)));
    }

    @Test
    public void aTranscriptArrivingAfterTheDetailClosedIsStoredAsTranscribed() {
        MeetingDetailActivity detail = recordAndStop(openMeeting());
        // Transcription starts and the detail's controller is destroyed at once. The stored record
        // must still get its speeches and the transcribe flag when the answer arrives.
        detail.findViewById(R.id.meeting_record_detail_transcription).performClick();
        controllers.get(controllers.size() - 1).pause().stop().destroy();
        waitFor(() -> !DataService.GetMeetingRecords().get(0).speeches.isEmpty());
        assertTrue(DataService.GetMeetingRecords().get(0).transcribe);
    }

    @Test
    public void aNewMeetingAfterAPausedOneRecordsIntoItsOwnFile() {
        MeetingActivity meeting = openMeeting();
        MeetingDetailActivity first = startRecording(meeting);
        recordUntil(1);
        first.findViewById(R.id.meeting_record_detail_recording_end_view).performClick();
        File pausedFile = new File(Helper.GetAudioRecordFilePath() + MeetingDetailActivity.MEETING_RECORD.getFileName());
        first.finish();
        idle();
        // The paused file's size is taken after its screen has finished, so the check below sees
        // whether the next meeting writes into it.
        long pausedSize = pausedFile.length();
        assertTrue(pausedSize > 0);

        MeetingDetailActivity second = startRecording(meeting);
        // produced / RATE is the number of seconds delivered so far, so this records one more
        // second; for example, 1.0 s delivered means waiting until 2.0 s. The new file must exceed
        // RATE / 2 = 16000 bytes, which is half a second.
        recordUntil(produced.get() / (double) RATE + 1);
        MeetingRecord record = stop(second);
        assertEquals(pausedSize, pausedFile.length());
        assertTrue(new File(Helper.GetAudioRecordFilePath() + record.getFileName()).length() > RATE / 2);
    }

    @Test
    public void aMeetingStoppedBeforeItsFirstAudioIsEncodedStopsLikeAnyOther() {
        // This microphone has delivered no audio yet.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Each read sleeps 20 ms and returns 0 bytes, so nothing reaches the encoder
                // before the stop; stop()'s own assertions are the check.
                pause(20);
                return 0;
            }
        });
        stop(startRecording(openMeeting()));
    }

    @Test
    public void aRecorderThatSavedAFileKeepsDeliveringAudioWhenItNextRecordsWithoutOne() {
        // One recorder object is reused. The first run writes first.aac, and the second, given an
        // empty path, must still hand at least five chunks to its callback.
        SpeechAudioService recorder = new SpeechAudioService();
        File first = new File(RuntimeEnvironment.getApplication().getCacheDir(), "first.aac");
        recorder.startRecording(first.getPath(), data -> {
        });
        waitFor(() -> first.length() > 0);
        recorder.stopRecording();
        AtomicInteger chunks = new AtomicInteger();
        recorder.startRecording("", data -> chunks.incrementAndGet());
        waitFor(() -> chunks.get() >= 5);
        recorder.stopRecording();
    }

    @Test
    public void liveTranscriptionStoppedRightAfterItsStartLeavesNoSessionRunning() {
        // The stop comes right after the listen. After 500 ms the transcriber reference has to be
        // null and sessionStarted false.
        SpeechTranscribeService transcription = new SpeechTranscribeService();
        transcription.listenUserSpeech();
        transcription.stopListenUserSpeech();
        pause(500);
        assertNull(transcription.conversationTranscriber);
        assertFalse(transcription.sessionStarted);
    }

    @Test
    public void theStoredWaveReadsDecodedSamplesInNativeOrder() throws IOException {
        File wav = new File(RuntimeEnvironment.getApplication().getCacheDir(), "quiet.wav");
        // The file name only serves as a key, since the extractor shadow serves the samples with
        // no file written. The 8000 samples alternate +100 and -100, which is 16000 bytes, half a
        // second.
        byte[] pcm = new byte[16000];
        ByteBuffer samples = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 8000; i++) samples.putShort((short) (i % 2 == 0 ? 100 : -100));
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(wav.getPath()), MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 16000, 1), pcm);
        // As on a device, the decoder's buffers come in Java's default (big-endian) order.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_RAW, new ShadowMediaCodec.CodecConfig(512, 512, (in, out) -> out.order(ByteOrder.BIG_ENDIAN).put(in)));
        // The decoder copies the bytes unchanged and only labels its buffer big-endian, so the
        // level read depends on the byte order the reader applies.
        List<Float> levels = new AACDecoder().analyzeAacFile(wav.getPath());
        // rms 100 of 32767 is about -50 dB, so 0.5 on the 0..1 scale; swapped bytes read near full scale.
        assertEquals(0.497f, levels.get(0), 0.01f);
    }

    @Test
    public void newRecordsAreNamedByTimeUntilTheSummaryNamesThem() {
        MeetingRecord record = new MeetingRecord();
        // GregorianCalendar counts months from zero, so month 2 appears as 03 in the name, and an
        // empty name makes the record take its name from its start time. An endTime 61.5 s later
        // shows as 01:02. A duration of 3725000 ms is 1 h 2 min 5 s, so it takes over from the
        // start and end times and is shown with an hour part.
        record.time = new java.util.GregorianCalendar(2024, 2, 7, 14, 5).getTimeInMillis();
        record.name = "";
        record.endTime = record.time + 61500;
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Recording_2024_03_07_14_05", record.getName(context));
        assertEquals("01:02", record.getTime());
        record.duration = 3725000;
        assertEquals("01:02:05", record.getTime());
    }

    /** Stores one five-second record, as the only one, in which Guest-1 said this. */
    private static void storeRecordSaying(String content, boolean transcribe) {
        // A record with a five-second span, stored as the only record and replacing any others.
        MeetingRecord record = new MeetingRecord();
        record.time = System.currentTimeMillis();
        record.endTime = record.time + 5000;
        record.transcribe = transcribe;
        MeetingRecordSpeech speech = new MeetingRecordSpeech();
        speech.user = "Guest-1";
        speech.content = content;
        record.speeches.add(speech);
        DataService.SetMeetingRecords(List.of(record));
    }

    // --- the app's way in ---

    private MeetingActivity openMeeting() {
        // The tile on main opens the meeting list; idle lets the list finish loading before it is
        // returned.
        main.findViewById(R.id.home_ai_meeting).performClick();
        MeetingActivity meeting = started(MeetingActivity.class);
        idle();
        return meeting;
    }

    private <T extends Activity> T started(Class<T> type) {
        // The next started intent is read through main's shadow, including intents started by
        // later screens, and its class is checked. setup() then runs the new activity through
        // create, start and resume.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private MeetingDetailActivity startRecording(MeetingActivity meeting) {
        // Recording starts on the list screen, which then opens the detail screen.
        meeting.findViewById(R.id.meeting_record_button).performClick();
        assertTrue(meeting.recording);
        return started(MeetingDetailActivity.class);
    }

    private MeetingDetailActivity recordAndStop(MeetingActivity meeting) {
        MeetingDetailActivity detail = startRecording(meeting);
        recordUntil(3.2);
        stop(detail);
        return detail;
    }

    private MeetingRecord stop(MeetingDetailActivity detail) {
        // The check view ends the recording. RECORDING false and the transcription button shown
        // mean the stop has finished, and MEETING_RECORD is the record just saved.
        detail.findViewById(R.id.meeting_record_detail_recording_check_view).performClick();
        idle();
        assertFalse(MeetingDetailActivity.RECORDING);
        assertTrue(detail.findViewById(R.id.meeting_record_detail_transcription).isShown());
        return MeetingDetailActivity.MEETING_RECORD;
    }

    private void transcribe(MeetingDetailActivity detail) {
        detail.findViewById(R.id.meeting_record_detail_transcription).performClick();
        // The wait is on the record's transcribe flag; the final idle lets the tab content draw.
        waitFor(() -> MeetingDetailActivity.MEETING_RECORD.transcribe);
        assertTrue(detail.findViewById(R.id.meeting_record_detail_tabs_content).isShown());
        idle();
    }

    /** Opens the More sheet and taps one of its rows. */
    private static void more(MeetingDetailActivity detail, int row) {
        detail.findViewById(R.id.meeting_record_detail_more).performClick();
        // The row has to be visible in the opened sheet before it is tapped.
        assertTrue(detail.findViewById(row).isShown());
        detail.findViewById(row).performClick();
    }

    /** Waits until the microphone has delivered the given seconds of audio in all. */
    private void recordUntil(double seconds) {
        // The target is seconds * RATE bytes; for example, 3.2 s is 102400 bytes.
        waitFor(() -> produced.get() >= seconds * RATE);
    }

    /** The page's part: it reports ready through the bridge; returns the JavaScript the app sent. */
    private String pageReady(MeetingDetailActivity detail, int webViewId) {
        WebView webView = detail.findViewById(webViewId);
        // The bridge is registered under "Android" and its type is not visible here, so
        // sendMessage(int) is called by reflection with 1. Idle then lets the app answer with its
        // JavaScript.
        Object bridge = shadowOf(webView).getJavascriptInterface("Android");
        try {
            bridge.getClass().getMethod("sendMessage", int.class).invoke(bridge, 1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
        return lastJs(detail, webViewId);
    }

    /** The string a call such as javascript:window.showMarkDown("…") hands the page. */
    private static String argument(String js) {
        // The text between the first '(' and the last ')' is a JSON string literal, so Gson reads
        // back the exact string; for example, showMarkDown("a\"b") gives a"b. Cutting at the last
        // ')' keeps any parentheses inside the text.
        return new Gson().fromJson(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')), String.class);
    }

    /** The playback panel's refresh timers, in the order it holds them over this time. */
    private static List<Timer> refreshTimers(MeetingDetailActivity detail, long ms) {
        try {
            // The panel's timer field is polled every 10 ms. An entry is added only when the field
            // holds a different Timer object from the last one recorded, so nulls and repeats are
            // skipped.
            Field field = MeetingDetailAudioContent.class.getDeclaredField("timer");
            field.setAccessible(true);
            List<Timer> timers = new ArrayList<>();
            for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; pause(10)) {
                Timer timer = (Timer) field.get(detail.meetingDetailAudioContent);
                if (timer != null && (timers.isEmpty() || timers.get(timers.size() - 1) != timer)) timers.add(timer);
            }
            pause(100);
            return timers;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A cancelled timer takes no more tasks (and its thread has ended). */
    private static boolean cancelled(Timer timer) {
        try {
            // Timer.schedule throws IllegalStateException once the timer is cancelled. A live
            // timer accepts the 60 s task and is then cancelled here, so the probe stops any timer
            // it finds running.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 60000);
            timer.cancel();
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    private static String lastJs(MeetingDetailActivity detail, int webViewId) {
        String js = shadowOf((WebView) detail.findViewById(webViewId)).getLastEvaluatedJavascript();
        // A WebView that has run no script gives null, which is turned into "" so string checks
        // fail rather than throw.
        return js == null ? "" : js;
    }

    private static Intent shared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        // A share may come as a chooser that wraps the real intent in EXTRA_INTENT; the inner
        // intent carries the type the tests check.
        return Intent.ACTION_CHOOSER.equals(chooser.getAction()) ? chooser.getParcelableExtra(Intent.EXTRA_INTENT) : chooser;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A 16 kHz mono PCM16 WAV: a 440 Hz tone, louder each second; returns its samples. */
    private static byte[] writeWav(File file, int seconds) throws IOException {
        // seconds * RATE bytes, so 40 s is 1,280,000 bytes. The amplitude (n / 16000 + 1) * 700
        // steps up each second, from 700 in the first second to 28000 in the fortieth, below the
        // 16-bit limit.
        byte[] pcm = new byte[seconds * RATE];
        ByteBuffer samples = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        for (int n = 0; n < seconds * 16000; n++) {
            samples.putShort((short) ((n / 16000 + 1) * 700 * Math.sin(2 * Math.PI * 440 * n / 16000.0)));
        }
        // The 44-byte header follows the WAV layout: a RIFF size of 36 plus the data length, then
        // a 16-byte fmt chunk (PCM format 1, one channel, 16000 Hz, RATE bytes per second, 2-byte
        // frames, 16 bits), then the data chunk's length.
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(16000).putInt(RATE).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(pcm.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(pcm);
        }
        return pcm;
    }

    private static void pause(long ms) {
        try {
            // An interruption is rethrown unchecked, so callers inside lambdas and audio sources
            // need no throws clause.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
