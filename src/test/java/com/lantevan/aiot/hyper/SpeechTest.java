/*
 * Exercises the translate, dual-end translate, audio settings and voice-command flows under
 * Robolectric, feeding the microphone synthetic audio. say installs an AudioRecord source that
 * produces, in real time, silence and phrases of a harmonic tone shaped into syllables. The texts
 * recognized for those phrases come from the "speech.standin.words" system property, with phrases
 * separated by "|". Text-to-speech engines are moved on by calling the init listener of the latest
 * ShadowTextToSpeech instance by hand. Recognition and playback take wall-clock time, so tests
 * poll with await and sleepIdle. quiet resets the audio source, the property and the static screen
 * state after every test.
 */
package com.lantevan.aiot.hyper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantevan.aiot.hyper.activity.AudioSettingsActivity;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.activity.TranslateActivity;
import com.lantevan.aiot.hyper.activity.TranslateDualEndActivity;
import com.lantevan.aiot.hyper.bean.Message;
import com.lantevan.aiot.hyper.service.DataService;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.LocalStorage;
import com.lantevan.aiot.hyper.service.Speech.SpeechTranslateDualEndService;
import com.lantevan.aiot.hyper.ui.component.RecyclerViewMessages;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Translation screens, audio settings and voice commands, with the speech stand-in hearing made-up speech. */
public class SpeechTest extends AppTest {
    /**
     * The number every test here signs in with.
     */
    private static final String TEL = "13900000000";

    /**
     * Without this reset, a later test could find a previous screen in INSTANCE or ACTIVE, or go
     * on hearing the previous test's audio source.
     */
    @After
    public void quiet() {
        ShadowAudioRecord.clearSource();
        System.clearProperty("speech.standin.words");
        TranslateActivity.ACTIVE = false;
        TranslateActivity.INSTANCE = null;
        TranslateDualEndActivity.INSTANCE = null;
    }

    @Test
    public void translateShowsTheLiveLineThenTheMessageWithItsTranslationPlaysItAndKeepsIt() {
        TranslateActivity screen = openTranslate("good morning");
        // After the swap, English is on the left and Chinese on the right, so the right-side
        // translation below is into zh-CN.
        screen.findViewById(R.id.translate_exchange_language).performClick();
        assertEquals(Helper.GetSpeechLanguageName("en-US"), text(screen, R.id.translate_left_language_name));
        assertEquals(Helper.GetSpeechLanguageName("zh-CN"), text(screen, R.id.translate_right_language_name));

        // 300 ms of silence, then one 2300 ms phrase heard from 300 to 2599 ms, then silence.
        say(300, 0, 2300);
        screen.findViewById(R.id.translate_speaker).performClick();
        idle();
        assertTrue(screen.findViewById(R.id.translate_speaker_stop).isShown());
        // A partial live line starting with "good" appears first, while translating is set. The
        // second row that follows is the finished message; the live line stays as the last row.
        await(() -> count(screen) == 1 && text(row(screen, 0), R.id.fragment_messages_item_speech).startsWith("good"));
        assertTrue(screen.translating);
        await(() -> count(screen) == 2);
        assertEquals("good morning", text(row(screen, 0), R.id.fragment_messages_item_speech));
        // Translations arrive as the text behind the target language code in brackets.
        assertEquals("[zh-CN] good morning", text(row(screen, 0), R.id.fragment_messages_item_translate));

        screen.findViewById(R.id.translate_speaker_stop).performClick();
        idle();
        assertTrue(screen.findViewById(R.id.translate_speaker).isShown());

        ImageView speaker = row(screen, 0).findViewById(R.id.fragment_messages_item_speech_speaker);
        // Waits for the icon's resting frame so the checks below can see it change and then
        // return.
        await(() -> frame(speaker) == R.drawable.icon_speaker_primary0);
        speaker.performClick();
        // the platform's text-to-speech engine comes up; it has no voice for the language, so the app falls back
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The icon animates while playback runs, then returns to its resting frame once playback
        // ends.
        await(() -> frame(speaker) != R.drawable.icon_speaker_primary0);
        await(() -> frame(speaker) == R.drawable.icon_speaker_primary0);

        screen.finish();
        // A new screen built after finish must load the finished message and the live row from
        // storage.
        TranslateActivity again = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        idle();
        assertEquals(2, count(again));
        assertEquals("good morning", text(row(again, 0), R.id.fragment_messages_item_speech));
    }

    @Test
    public void eachSideGetsItsOwnMessageAndStopOrSilenceEndsATurn() {
        signIn(TEL);
        grantMicrophone();
        System.setProperty("speech.standin.words", "hello there|good night");
        startMain().findViewById(R.id.home_ai_linkage).performClick();
        TranslateDualEndActivity screen = opened(TranslateDualEndActivity.class);

        // A 1500 ms phrase after 300 ms of silence; the trailing silence is what ends the left
        // turn.
        say(300, 0, 1500);
        screen.findViewById(R.id.translate_left_speech).performClick();
        idle();
        assertTrue(screen.findViewById(R.id.translate_left_speech_stop).isShown());
        // Two rows are one message plus the live row. The left button showing again means the turn
        // ended by itself.
        await(() -> count(screen) == 2 && screen.findViewById(R.id.translate_left_speech).isShown());
        assertEquals("hello there", text(row(screen, 0), R.id.fragment_messages_item_left_speech));
        assertEquals("[en-US] hello there", text(row(screen, 0), R.id.fragment_messages_item_left_translate));

        say(300, 0, 1500);
        screen.findViewById(R.id.translate_right_speech).performClick();
        await(() -> count(screen) == 3 && screen.findViewById(R.id.translate_right_speech).isShown());
        assertEquals("good night", text(row(screen, 1), R.id.fragment_messages_item_right_speech));
        assertEquals("[zh-CN] good night", text(row(screen, 1), R.id.fragment_messages_item_right_translate));
        // A right-side message hides the left half of its row.
        assertEquals(View.GONE, row(screen, 1).findViewById(R.id.fragment_messages_item_left).getVisibility());

        // This turn hears only silence; the test waits until recognition is open and then stops
        // the turn by hand.
        screen.findViewById(R.id.translate_right_speech).performClick();
        await(() -> recognizer(screen) != null);
        screen.findViewById(R.id.translate_right_speech_stop).performClick();
        idle();
        assertTrue(screen.findViewById(R.id.translate_right_speech).isShown());
        assertFalse(screen.findViewById(R.id.translate_right_speech_stop).isShown());
        assertNull(recognizer(screen)); // stopping a side ends its recognition too

        // a turn in which nobody speaks ends by itself
        say(0, 0);
        screen.findViewById(R.id.translate_left_speech).performClick();
        idle();
        assertTrue(screen.findViewById(R.id.translate_left_speech_stop).isShown());
        await(() -> screen.findViewById(R.id.translate_left_speech).isShown());
        // Still three rows: a silent turn adds no message.
        assertEquals(3, count(screen));
    }

    @Test
    public void aDualEndScreenResumedWithoutStoppingPollsOnceAndNoMoreWhenLeft() {
        signIn(TEL);
        startMain();
        // Whichever engine existed before this screen; a new instance later shows that playback
        // started.
        TextToSpeech before = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ActivityController<TranslateDualEndActivity> controller = Robolectric.buildActivity(TranslateDualEndActivity.class).setup();
        TranslateDualEndActivity screen = controller.get();
        controller.pause().resume(); // as around the microphone prompt
        controller.pause().stop();
        // a translation that comes in after leaving waits for the return
        screen.addMessage(1, "late", "[en-US] late");
        // For a full second after leaving, no new engine may be created for the late message.
        sleepIdle(1000);
        assertSame(before, ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Returning to the screen must start playback of the waiting translation.
        controller.restart().resume();
        await(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != before);
    }

    @Test
    public void clearInAudioSettingsEmptiesBothStoredHistoriesOrTheOpenOneAlsoOnTheNextOpen() {
        signIn(TEL);
        MainActivity main = startMain();
        // Type 1 is the type the addMessage calls in this file use; the same message is stored in
        // both histories.
        Message stored = new Message();
        stored.type = 1;
        stored.speech = "kept";
        stored.translate = "[en-US] kept";
        DataService.SetTranslateMessages(Collections.singletonList(stored));
        DataService.SetTranslateDualEndMessages(Collections.singletonList(stored));
        main.findViewById(R.id.main_footer_tab_settings).performClick();
        idle();
        main.findViewById(R.id.settings_audio_settings).performClick();
        opened(AudioSettingsActivity.class).findViewById(R.id.audio_settings_clear).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.audio_settings_cleared), ShadowToast.getTextOfLatestToast());
        assertTrue(DataService.GetTranslateMessages().isEmpty());
        assertTrue(DataService.GetTranslateDualEndMessages().isEmpty());

        main.findViewById(R.id.main_footer_tab_home).performClick();
        idle();
        // The history is refilled before opening translate, so two rows are the stored message
        // plus the live row.
        DataService.SetTranslateMessages(Collections.singletonList(stored));
        main.findViewById(R.id.home_ai_translate).performClick();
        TranslateActivity screen = opened(TranslateActivity.class);
        assertEquals(2, count(screen));

        screen.findViewById(R.id.translate_settings).performClick();
        // Clearing from the open translate screen's settings must also empty that screen, leaving
        // only its live row, as well as the stored history.
        opened(AudioSettingsActivity.class).findViewById(R.id.audio_settings_clear).performClick();
        idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.audio_settings_cleared), ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(screen));
        assertTrue(DataService.GetTranslateMessages().isEmpty());
    }

    @Test
    public void wakeWordThenASpokenRequestOpensTheFeatureTheAnswerNames() {
        // Activities of earlier tests are never destroyed: their microphones would hear this speech too.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("speech-standin-mic")) t.interrupt();
        signIn(TEL);
        grantMicrophone();
        System.setProperty("speech.standin.words", "hello hyper|please open the translator translate");
        MainActivity main = startMain();
        // Wake phrase from 500 to 1399 ms, then a 2500 ms gap, then the request from 3900 to 5399
        // ms.
        say(500, 2500, 900, 1500);
        await(() -> main.audioRecording);
        assertTrue(main.findViewById(R.id.main_audio_recording).isShown());
        // The answer names the translator, so the translate screen opens and recording ends.
        await(() -> started(TranslateActivity.class));
        assertFalse(main.audioRecording);
        assertFalse(main.findViewById(R.id.main_audio_recording).isShown());
    }

    @Test
    public void swappingLanguagesWhileTranslatingKeepsOneClockWhichStopStops() {
        TranslateActivity screen = openTranslate("");
        screen.findViewById(R.id.translate_speaker).performClick();
        idle();
        screen.findViewById(R.id.translate_exchange_language).performClick();
        long swapped = System.currentTimeMillis();
        // The clock shows 2 s only after more than 1.8 s of real time since the swap. A second
        // clock running alongside would reach 2 s sooner.
        await(() -> text(screen, R.id.translate_time).equals(Helper.FormatTime(0, 2000, false)));
        assertTrue(System.currentTimeMillis() - swapped > 1800);

        screen.findViewById(R.id.translate_speaker_stop).performClick();
        // 30 × 50 ms: the display must stay at 2 s for 1.5 s after the stop.
        for (int i = 0; i < 30; i++) sleepIdle(50);
        assertEquals(Helper.FormatTime(0, 2000, false), text(screen, R.id.translate_time));
    }

    @Test
    public void aTranslateScreenOpenedBeforeTheLastOneIsDestroyedKeepsItsLanguagePicker() {
        openTranslate("");
        // The old screen is finished, but it is destroyed only after the new one is built. Its
        // destroy must not clear INSTANCE, which now holds the new screen.
        ActivityController<TranslateActivity> old = Robolectric.buildActivity(TranslateActivity.class).setup();
        old.get().finish();
        TranslateActivity screen = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        old.pause().stop().destroy();
        idle();
        assertSame(screen, TranslateActivity.INSTANCE);

        View picker = screen.findViewById(R.id.layout_speech_languages_select);
        screen.findViewById(R.id.translate_left_language).performClick();
        idle();
        ((EditText) picker.findViewById(R.id.layout_speech_languages_select_search)).setText("JAP");
        idle();
        RecyclerView list = picker.findViewById(R.id.layout_speech_languages_select_recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(Helper.GetSpeechLanguageName("ja-JP"), text(screen, R.id.translate_left_language_name));
    }

    @Test
    public void theWakeWordWorksAgainAfterARequestThatIsNotHeardOrNotAnswered() {
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("speech-standin-mic")) t.interrupt();
        signIn(TEL);
        grantMicrophone();
        // Every completion request gets an error response, so a heard request has no answer.
        server.route("/api/ai/completion", call -> StandInServer.code(5000, "busy"));
        System.setProperty("speech.standin.words", "hello hyper|please open the translator translate");
        MainActivity main = startMain();
        // Only the wake phrase, from 500 to 1399 ms, followed by endless silence.
        say(500, 0, 900);
        await(() -> main.audioRecording);
        // nothing is said after the wake word
        await(() -> !main.audioRecording);

        // The timing restarts at this call: wake phrase from 500 to 1399 ms, request from 3900 to
        // 5399 ms, and one more 900 ms phrase from 7900 to 8799 ms.
        say(500, 2500, 900, 1500, 900);
        await(() -> main.audioRecording);
        // the request is heard, but the AI gives no answer
        await(() -> !main.audioRecording);
        assertFalse(main.findViewById(R.id.main_audio_recording).isShown());
        // Recording must start again after the unanswered request.
        await(() -> main.audioRecording);
    }

    @Test
    public void languageSearchIgnoresCaseAndPickingTheOtherSidesLanguageSwaps() {
        TranslateActivity screen = openTranslate("");
        View picker = screen.findViewById(R.id.layout_speech_languages_select);
        screen.findViewById(R.id.translate_left_language).performClick();
        idle();
        assertTrue(picker.isShown());
        ((EditText) picker.findViewById(R.id.layout_speech_languages_select_search)).setText("JAP");
        idle();
        RecyclerView list = picker.findViewById(R.id.layout_speech_languages_select_recycler_view);
        // "JAP" matches exactly one row.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertFalse(picker.isShown());
        assertEquals(Helper.GetSpeechLanguageName("ja-JP"), text(screen, R.id.translate_left_language_name));
        // The pick is stored under the left-language key.
        assertEquals("ja-JP", LocalStorage.get("LOCAL_STORAGE_TRANSLATE_LEFT_LANGUAGE", ""));

        screen.findViewById(R.id.translate_right_language).performClick();
        idle();
        ((EditText) picker.findViewById(R.id.layout_speech_languages_select_search)).setText("Japanese");
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(Helper.GetSpeechLanguageName("en-US"), text(screen, R.id.translate_left_language_name));
        assertEquals(Helper.GetSpeechLanguageName("ja-JP"), text(screen, R.id.translate_right_language_name));
    }

    @Test
    public void finishedMessagesKeepTheirOrderBeforeTheLiveLineWhichIsNeverStored() {
        TranslateActivity screen = openTranslate("");
        screen.addMessage(1, "one", "[en-US] one");
        // Changes the live line only, which is never stored, so storage still holds just "one".
        screen.updateMessage(false, 1, "tw", "[en-US] tw");
        assertEquals(Collections.singletonList("one"), speeches(DataService.GetTranslateMessages()));
        screen.addMessage(1, "two", "[en-US] two");
        idle();
        RecyclerView list = screen.findViewById(R.id.translate_messages_recycler_view);
        assertEquals(3, count(screen));
        assertEquals("one", text(itemAt(list, 0), R.id.fragment_messages_item_speech));
        assertEquals("two", text(itemAt(list, 1), R.id.fragment_messages_item_speech));
        // The live row stays last, after the finished messages, and its content view is hidden.
        assertEquals(View.GONE, itemAt(list, 2).findViewById(R.id.fragment_messages_item).getVisibility());
        assertEquals(Arrays.asList("one", "two"), speeches(DataService.GetTranslateMessages()));
    }

    @Test
    public void translationsArePlayedOneAtATimeFirstInFirstAndATapDropsTheQueue() throws InterruptedException {
        TranslateActivity screen = openTranslate("");
        for (String word : new String[]{"one", "two", "three"}) {
            screen.addMessage(1, word, "[en-US] " + word);
            Thread.sleep(5); // each message has its own time, which names its speaker icons
        }
        List<Message> messages = DataService.GetTranslateMessages();
        await(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The speaker tag names the queued message by its time, and "one" plays first.
        assertEquals("speaker_translate_" + messages.get(0).time, playing(screen));
        sleepIdle(1000);
        assertSame(first, ShadowTextToSpeech.getLastTextToSpeechInstance()); // the others wait while "one" is spoken
        // Finishing "one" lets the queue create an engine for "two".
        shadowOf(first).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        await(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != first);

        // playing a message by hand while another is spoken drops those still waiting
        RecyclerView list = screen.findViewById(R.id.translate_messages_recycler_view);
        // Tapping the first row's speech speaker replaces the queued playback with this one.
        itemAt(list, 0).findViewById(R.id.fragment_messages_item_speech_speaker).performClick();
        TextToSpeech tapped = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("speaker_speech_" + messages.get(0).time, playing(screen));
        shadowOf(tapped).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        await(() -> playing(screen).isEmpty());
        sleepIdle(1000);
        // After the tapped playback ends, no new engine appears within a second, so "three" was
        // dropped.
        assertSame(tapped, ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void aTranslationWithAnAmpersandIsSpokenToTheEnd() {
        TranslateActivity screen = openTranslate("");
        // The ampersand must not cut the spoken text short; playback has to run to its end and
        // clear the tag.
        screen.addMessage(1, "fish & chips", "[en-US] fish & chips");
        await(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        assertFalse(playing(screen).isEmpty());
        // no voice on the platform's engine: the speech service speaks it
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        await(() -> playing(screen).isEmpty());
    }

    @Test
    public void aTextToSpeechEngineThatFailsToStartLetsTheNextTranslationPlay() throws InterruptedException {
        TranslateActivity screen = openTranslate("");
        screen.addMessage(1, "one", "[en-US] one");
        Thread.sleep(5);
        screen.addMessage(1, "two", "[en-US] two");
        await(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // An engine that fails to start must not stall the queue. The next engine plays the second
        // message's translation.
        shadowOf(first).getOnInitListener().onInit(TextToSpeech.ERROR);
        await(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != first);
        assertEquals("speaker_translate_" + DataService.GetTranslateMessages().get(1).time, playing(screen));
    }

    @Test
    public void tipsSheetShowsOnceAndItsButtonKeepsItAway() {
        TranslateActivity screen = openTranslate("");
        View tips = screen.findViewById(R.id.translate_tips);
        // The sheet shows on first open; its button dismisses it.
        await(tips::isShown);
        tips.findViewById(R.id.dialog_slide_in_bottom_button).performClick();
        idle();
        assertFalse(tips.isShown());

        screen.finish();
        TranslateActivity again = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        // After 1.5 s on a new screen the sheet is still hidden, so the dismissal was kept.
        sleepIdle(1500);
        assertFalse(again.findViewById(R.id.translate_tips).isShown());
    }

    /** Signs in and opens the translate screen from home; what is said will be these words. */
    private TranslateActivity openTranslate(String words) {
        signIn(TEL);
        grantMicrophone();
        System.setProperty("speech.standin.words", words);
        startMain().findViewById(R.id.home_ai_translate).performClick();
        return opened(TranslateActivity.class);
    }

    private static void grantMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * From now on the microphone hears, in real time, `lead` ms of silence, then each phrase (its
     * length in ms) followed by `gap` ms of silence, then silence. A phrase sounds like speech: a
     * 150 Hz voice with two harmonics, four syllables a second.
     */
    private static void say(int lead, int gap, int... phrases) {
        // Phrase timing counts from this call, not from when a recorder starts reading.
        long start = System.currentTimeMillis();
        // Each recorder gets its own sample counter. Weak keys let recorders that are no longer
        // used drop out of the map.
        Map<AudioRecord, long[]> heard = Collections.synchronizedMap(new WeakHashMap<>());
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // The counter starts at the elapsed time × 16, which is 16 samples per ms (16
                // kHz). A first read 250 ms after say starts at sample 4000.
                long[] sample = heard.computeIfAbsent(record, r -> new long[]{(System.currentTimeMillis() - start) * 16});
                // Writes 16-bit little-endian PCM, low byte first. An odd trailing byte is left as
                // it is.
                for (int i = 0; i + 1 < size; i += 2, sample[0]++) {
                    short s = (short) (voiced(sample[0] / 16, lead, gap, phrases) ? voice(sample[0]) : 0);
                    buffer[offset + i] = (byte) s;
                    buffer[offset + i + 1] = (byte) (s >> 8);
                }
                // audio comes no faster than it is spoken
                long ahead = start + sample[0] / 16 - System.currentTimeMillis();
                if (ahead > 0) {
                    try {
                        Thread.sleep(ahead);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag so the recording thread can see the
                        // interrupt.
                        Thread.currentThread().interrupt();
                    }
                }
                // Reports the full requested size as read.
                return size;
            }
        });
    }

    /**
     * Phrase i covers [start, start + length), and the next one starts gap ms later. With lead
     * 300, gap 0 and one phrase of 2300, ms 300 to 2599 are voiced.
     */
    private static boolean voiced(long ms, int lead, int gap, int[] phrases) {
        long start = lead;
        for (int length : phrases) {
            if (ms >= start && ms < start + length) return true;
            start += length + gap;
        }
        return false;
    }

    private static double voice(long n) {
        // The sample index becomes seconds at 16 kHz.
        double t = n / 16000.0;
        // The envelope |sin(2π·2t)| peaks four times a second and is scaled to range from 0.3 to
        // 1.
        double syllables = 0.3 + 0.7 * Math.abs(Math.sin(2 * Math.PI * 2 * t));
        // Weights 1, 0.5 and 0.25 add up to 1.75, so the division keeps the peak at 6000, well
        // inside the short range.
        return 6000 * syllables * (Math.sin(2 * Math.PI * 150 * t) + 0.5 * Math.sin(2 * Math.PI * 300 * t) + 0.25 * Math.sin(2 * Math.PI * 450 * t)) / 1.75;
    }

    /** Whether the app has started a screen of this class since the last look. */
    private static boolean started(Class<?> type) {
        // Takes intents off the started-activity queue, so a start already seen is not reported
        // again.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return true;
        return false;
    }

    /** The dual-end screen's open recognizer, or null when no side is listening. */
    private static Object recognizer(TranslateDualEndActivity screen) {
        try {
            // The service field is private and is read by reflection; a missing field becomes an
            // assertion failure.
            Field service = TranslateDualEndActivity.class.getDeclaredField("speechTranslateService");
            service.setAccessible(true);
            return ((SpeechTranslateDualEndService) service.get(screen)).translationRecognizer;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The speaker icon (by its tag) of the message being played, or "" when none is. */
    private static String playing(TranslateActivity screen) {
        return RecyclerViewMessages.getTag(screen.recyclerViewMessages);
    }

    private static List<String> speeches(List<Message> messages) {
        return messages.stream().map(m -> m.speech).collect(Collectors.toList());
    }

    private static int count(Activity screen) {
        // Both translate screens use this recycler id, so the same helper serves both.
        return ((RecyclerView) screen.findViewById(R.id.translate_messages_recycler_view)).getAdapter().getItemCount();
    }

    private static View row(Activity screen, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) screen.findViewById(R.id.translate_messages_recycler_view)).findViewHolderForAdapterPosition(position);
        // Null when the row has no holder yet; text(View, int) then returns "", so await
        // conditions do not throw.
        return holder == null ? null : holder.itemView;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return row == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int frame(ImageView icon) {
        // Identifies the current frame by the resource id its drawable was created from.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Idles until the condition holds; speech takes real time (at most about 20 s). */
    private static void await(BooleanSupplier condition) {
        boolean met = condition.getAsBoolean();
        // 400 rounds of 50 ms give about 20 s before the assertion fails.
        for (int i = 0; i < 400 && !met; i++) {
            sleepIdle(50);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    private static void sleepIdle(long ms) {
        if (ms > 0) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Drains the main looper only when called on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) shadowOf(Looper.getMainLooper()).idle();
    }
}
