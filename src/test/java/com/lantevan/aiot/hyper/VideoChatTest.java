/*
 * Drives the video chat screen under Robolectric against the local test server, with each friend's
 * phone played by a CallClient that rings, joins, watches or hangs up through the server's call
 * routes. Before each test, two fresh guest accounts are made through /api/user/login/guest, and
 * `me` is written as the current user, so the screen dials and is called as `me`. The camera and
 * microphone are granted, and the microphone is fed generated audio by Voice. After each test, the
 * static call and translate flags, the wait time, the audio source and the speech property are put
 * back, because static fields keep their values from one test to the next.
 */
package com.lantevan.aiot.hyper;

import android.Manifest;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.activity.TranslateActivity;
import com.lantevan.aiot.hyper.activity.VideoChatActivity;
import com.lantevan.aiot.hyper.bean.UserInfo;
import com.lantevan.aiot.hyper.service.Constants;
import com.lantevan.aiot.hyper.service.LocalStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.call.CallClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video calls between the app's user and friends on the stand-in server (each friend's phone is a CallClient). */
public class VideoChatTest extends AppTest {
    /**
     * Read when JUnit builds the test instance, which happens before users() shortens the wait, so
     * this keeps the original value for reset() to restore.
     */
    private final long waitTime = Constants.VIDEO_WAIT_TIME;
    private UserInfo me;
    private UserInfo friend;

    @Before
    public void users() throws Exception {
        signIn("13800000000");
        // Each call to guest() makes a new account with its own key and number, so `me` and
        // `friend` never share a channel.
        me = guest();
        friend = guest();
        // The screen is expected to act as this user; the invite test checks this through
        // me.userKey in the shared link.
        LocalStorage.set("LOCAL_STORAGE_CURRENT_USERINFO", new Gson().toJson(me));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Constants.VIDEO_WAIT_TIME = 200;
        // Voice(0) has no tone samples, so by default the microphone gives only silence; the
        // speech test swaps in a one-second tone.
        ShadowAudioRecord.setSourceProvider(record -> new Voice(0));
    }

    @After
    public void reset() {
        // What the screen's onDestroy does (destroying it here needs core-ktx, which is not on the classpath).
        if (VideoChatActivity.INSTANCE != null) VideoChatActivity.VIDEO_CHAT_FRAGMENT.onDestroy();
        VideoChatActivity.CancelListenCalled();
        Constants.VIDEO_WAIT_TIME = waitTime;
        // These are statics on the activity classes, so each one is cleared here, or the next test
        // would start in a call or with a stale screen.
        VideoChatActivity.CALLING = false;
        VideoChatActivity.IS_CALLED = false;
        VideoChatActivity.CALL_MODE = null;
        VideoChatActivity.INSTANCE = null;
        TranslateActivity.ACTIVE = false;
        TranslateActivity.INSTANCE = null;
        // Undoes the source and the words property that the speech test may have set.
        ShadowAudioRecord.clearSource();
        System.clearProperty("speech.standin.words");
    }

    @Test
    public void unknownNumberAndBusyUserAreToldAndAFreeUserRingsUntilAccepting() {
        VideoChatActivity chat = openVideoChat(startMain());
        // No account has this number, so the server refuses the call, a toast appears, and no call
        // starts.
        dial(chat, "99999999", R.id.video_chat_settings_video_call_button);
        waitFor(() -> text(R.string.video_chat_user_does_note_exist).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(VideoChatActivity.CALLING);

        // A third user rings the friend first, which makes the server report the friend as busy;
        // the wait makes sure of this before the app dials.
        CallClient third = phone(guest(), null);
        third.call(friend.userKey);
        waitFor(() -> busy(friend));
        dial(chat, friend.userNo, R.id.video_chat_settings_voice_call_button);
        waitFor(() -> text(R.string.video_chat_user_other_busy).equals(ShadowToast.getTextOfLatestToast()));
        third.leave();

        // After the third user hangs up, the test waits until the friend is free, so the next dial
        // reaches the ringing state and not the busy toast.
        waitFor(() -> !busy(friend));
        dial(chat, friend.userNo, R.id.video_chat_settings_video_call_button);
        waitFor(() -> friend.userNo.equals(label(chat, R.id.video_chat_content_control_user_id)));
        assertTrue(chat.findViewById(R.id.video_chat_content).isShown());
        // Until the callee joins, the panel shows "connecting" and keeps the microphone control
        // hidden.
        assertEquals(text(R.string.video_chat_voice_status_connecting), label(chat, R.id.video_chat_content_control_label_top));
        assertFalse(chat.findViewById(R.id.video_chat_content_control_close_microphone).isShown());
        assertEquals(friend.userNo, LocalStorage.get("LOCAL_STORAGE_VIDEO_CHAT_LAST_USER_ID"));

        // The callee's own key is the call's channel, so the friend joins on friend.userKey.
        phone(friend, null).join(friend.userKey);
        waitFor(() -> chat.findViewById(R.id.video_chat_content_control_close_microphone).isShown());
        // This was a video call, so the remote view is shown; the caller never gets an accept
        // button.
        assertTrue(chat.findViewById(R.id.video_chat_content_remote_video).isShown());
        assertFalse(chat.findViewById(R.id.video_chat_content_control_accept).isShown());
    }

    @Test
    public void incomingCallFoundByPollingOpensTheCallScreenAndIsAnsweredHungUpOrCancelled() {
        MainActivity main = startMain();
        // Holds the last state the friend's phone saw; it starts as "" so the waits below stay
        // false until the server reports a state.
        AtomicReference<String> seen = new AtomicReference<>("");
        // Nothing is dialed in the app: the call has to be found by the app itself, and the test
        // waits for the flag it sets when it opens the call screen.
        phone(friend, seen).call(me.userKey);
        waitFor(() -> VideoChatActivity.CALLED_OPEN);
        Intent intent = shadowOf(main).getNextStartedActivity();
        while (intent.getComponent() == null) intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoChatActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the call screen from the very intent the app started, as the system would.
        VideoChatActivity chat = open(intent);
        waitFor(() -> friend.userNo.equals(label(chat, R.id.video_chat_content_control_user_id)));
        assertTrue(chat.findViewById(R.id.video_chat_content_control_accept).isShown());

        chat.findViewById(R.id.video_chat_content_control_accept).performClick();
        // Accepting turns the call active on the server, and the friend's phone reports "active".
        waitFor(() -> seen.get().equals("active"));
        assertTrue(chat.findViewById(R.id.video_chat_content_control_close_speaker).isShown());
        chat.findViewById(R.id.video_chat_content_control_cancel_call).performClick();
        waitFor(() -> seen.get().equals("ended"));
        assertFalse(chat.findViewById(R.id.video_chat_content).isShown());

        // A second call that the friend cancels before it is answered must also close the panel
        // and clear CALLING.
        CallClient again = phone(friend, null);
        again.call(me.userKey);
        waitFor(() -> chat.findViewById(R.id.video_chat_content_control_accept).isShown());
        again.leave();
        waitFor(() -> !chat.findViewById(R.id.video_chat_content).isShown());
        assertFalse(VideoChatActivity.CALLING);
    }

    @Test
    public void friendDecliningEndsTheOutgoingCallAndIncomingCallsAreFoundAgain() {
        VideoChatActivity chat = openVideoChat(startMain());
        dial(chat, friend.userNo, R.id.video_chat_settings_video_call_button);
        waitFor(() -> friend.userNo.equals(label(chat, R.id.video_chat_content_control_user_id)));
        CallClient friendPhone = phone(friend, null);
        // leave() posts a hangup only when a channel is set, so the friend first watches their own
        // channel; leaving then declines the ringing call.
        friendPhone.watch(friend.userKey);
        friendPhone.leave();
        waitFor(() -> !chat.findViewById(R.id.video_chat_content).isShown());
        assertFalse(VideoChatActivity.CALLING);

        // Shows that the app keeps looking for incoming calls after an outgoing call has been
        // declined.
        phone(friend, null).call(me.userKey);
        waitFor(() -> chat.findViewById(R.id.video_chat_content_control_accept).isShown());
    }

    @Test
    public void speechInACallShowsTranslatedSubtitlesAndLanguagePickersAreKept() {
        // The subtitle checks below expect exactly these words as the recognised speech.
        System.setProperty("speech.standin.words", "see you at noon");
        // 16000 tone samples at 16000 samples per second give one second of tone (one phrase),
        // followed by silence.
        ShadowAudioRecord.setSourceProvider(record -> new Voice(16000));
        VideoChatActivity chat = openVideoChat(startMain());
        chat.findViewById(R.id.video_chat_settings_language_exchange).performClick();
        // After the exchange, the stored own language is zh-CN.
        assertEquals("zh-CN", LocalStorage.get("LOCAL_STORAGE_VIDEO_CHAT_MY_LANGUAGE"));
        dial(chat, friend.userNo, R.id.video_chat_settings_voice_call_button);
        waitFor(() -> friend.userNo.equals(label(chat, R.id.video_chat_content_control_user_id)));
        phone(friend, null).join(friend.userKey);
        waitFor(() -> chat.findViewById(R.id.video_chat_content_control_close_microphone).isShown());
        // A voice call, so the remote video stays hidden even while connected.
        assertFalse(chat.findViewById(R.id.video_chat_content_remote_video).isShown());
        assertEquals(label(chat, R.id.video_chat_settings_my_language_name), label(chat, R.id.video_chat_content_control_my_language_label));

        RecyclerView subtitles = chat.findViewById(R.id.video_chat_messages_recycler_view);
        // Exactly one subtitle, whose translation line carries the language tag before the words;
        // subtitleText gives "" until an item is laid out.
        waitFor(() -> subtitles.getAdapter().getItemCount() == 1 && subtitleText(subtitles).equals("[en-US] see you at noon"));
        View item = subtitles.getChildAt(0);
        assertEquals("see you at noon", ((TextView) item.findViewById(R.id.fragment_video_chat_messages_item_right_speech)).getText().toString());
        // Own speech is shown on the right side only, so the left part of the item is hidden.
        assertFalse(item.findViewById(R.id.fragment_video_chat_messages_item_left).isShown());

        chat.findViewById(R.id.video_chat_content_control_close_speaker).performClick();
        AudioManager audio = (AudioManager) chat.getSystemService(AudioManager.class);
        assertFalse(audio.isSpeakerphoneOn());
        chat.findViewById(R.id.video_chat_content_control_close_microphone).performClick();
        assertTrue(chat.findViewById(R.id.video_chat_content_control_open_microphone).isShown());

        // Picks ja-JP as the other language, which leaves my=zh-CN and other=ja-JP.
        chat.findViewById(R.id.video_chat_content_control_other_language).performClick();
        chat.selectLanguage("ja-JP");
        assertEquals("ja-JP", LocalStorage.get("LOCAL_STORAGE_VIDEO_CHAT_OTHER_LANGUAGE"));
        assertEquals(label(chat, R.id.video_chat_settings_other_language_name), label(chat, R.id.video_chat_content_control_other_language_label));
        chat.findViewById(R.id.video_chat_content_control_my_language).performClick();
        // Picking for my language the one already set as the other language swaps them: my=zh-CN,
        // other=ja-JP becomes my=ja-JP, other=zh-CN.
        chat.selectLanguage("ja-JP");
        assertEquals("ja-JP", LocalStorage.get("LOCAL_STORAGE_VIDEO_CHAT_MY_LANGUAGE"));
        assertEquals("zh-CN", LocalStorage.get("LOCAL_STORAGE_VIDEO_CHAT_OTHER_LANGUAGE"));
    }

    @Test
    public void aCallScreenOpenedOverTranslationLeavesTranslationItsLanguagePicker() {
        MainActivity main = startMain();
        main.findViewById(R.id.home_ai_translate).performClick();
        TranslateActivity translate = opened(TranslateActivity.class);
        // The call screen is opened on top of the translate screen, which stays alive below it.
        openVideoChat(main);
        translate.findViewById(R.id.translate_left_language).performClick();
        idle();
        RecyclerView list = translate.findViewById(R.id.layout_speech_languages_select_recycler_view);
        // The row is found by its position in SPEECH_LANGUAGE_LIST, so this expects the list to
        // show the languages in that order.
        itemAt(list, Constants.SPEECH_LANGUAGE_LIST.indexOf("ja-JP")).performClick();
        // The pick lands under the translate screen's own key, not under the video chat's keys.
        assertEquals("ja-JP", LocalStorage.get("LOCAL_STORAGE_TRANSLATE_LEFT_LANGUAGE", ""));
    }

    @Test
    public void inviteSharesTheLinkAndOwnOrEmptyNumbersCallNobody() {
        VideoChatActivity chat = openVideoChat(startMain());
        chat.findViewById(R.id.video_chat_settings_invite_friend).performClick();
        // The share goes out through a chooser, which carries the real share intent in
        // EXTRA_INTENT.
        Intent share = shadowOf(chat).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://share.example/aicall?remote=" + me.userKey + "&remoteLang=en-US&localLang=zh-CN",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Dialing your own number and dialing an empty number must both leave the screen idle,
        // with no call and no panel.
        dial(chat, me.userNo, R.id.video_chat_settings_video_call_button);
        dial(chat, "", R.id.video_chat_settings_voice_call_button);
        idle();
        assertFalse(VideoChatActivity.CALLING);
        assertFalse(chat.findViewById(R.id.video_chat_content).isShown());
    }

    /** MainActivity → Home → Video chat. */
    private static VideoChatActivity openVideoChat(MainActivity main) {
        main.findViewById(R.id.home_ai_video_chat).performClick();
        return open(shadowOf(main).getNextStartedActivity());
    }

    private static VideoChatActivity open(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be found and clicked.
        return Robolectric.buildActivity(VideoChatActivity.class, intent).setup().get();
    }

    /** The microphone, in real time: a 440 Hz tone for its first samples (one phrase), then silence. */
    private static final class Voice implements ShadowAudioRecord.AudioRecordSource {
        /**
         * The number of samples at the start that carry the tone; every later sample is silent.
         */
        private final int toneSamples;
        /**
         * A running sample index across reads, so the tone and the silence continue from one
         * buffer to the next.
         */
        private int sample;

        Voice(int toneSamples) {
            this.toneSamples = toneSamples;
        }

        @Override
        public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
            // 16-bit mono PCM, with two bytes per sample and the low byte first; a trailing odd
            // byte is left as it is.
            for (int i = 0; i + 1 < size; i += 2, sample++) {
                // A 440 Hz sine at a 16000 Hz sample rate with an amplitude of 8000.
                short s = sample < toneSamples ? (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 16000.0)) : 0;
                buffer[offset + i] = (byte) s;
                buffer[offset + i + 1] = (byte) (s >> 8);
            }
            try {
                // 16000 samples a second at 2 bytes each is 32 bytes per ms, so a read of 3200
                // bytes sleeps 100 ms, which makes the audio arrive in real time.
                Thread.sleep(size / 32);
            } catch (InterruptedException ignored) {
            }
            return size;
        }
    }

    private static void dial(VideoChatActivity chat, String number, int button) {
        ((EditText) chat.findViewById(R.id.video_chat_settings_edit_text)).setText(number);
        chat.findViewById(button).performClick();
    }

    private CallClient phone(UserInfo user, AtomicReference<String> seen) {
        // The user's key goes out as the Authorization header; the listener runs on a worker
        // thread, which is why the state is kept in an AtomicReference.
        return new CallClient(server.url(), user.userKey, (state, peerNo) -> {
            if (seen != null) seen.set(state);
        });
    }

    private boolean busy(UserInfo user) {
        // Reads the server's JSON answer as text and only checks whether it contains "busy":true.
        return post("/api/call/busy", "{\"userKey\":\"" + user.userKey + "\"}").contains("\"busy\":true");
    }

    private UserInfo guest() {
        String answer = post("/api/user/login/guest", "{}");
        // The account sits under the answer's "data" field, in the shape UserInfo reads.
        return new Gson().fromJson(JsonParser.parseString(answer).getAsJsonObject().get("data"), UserInfo.class);
    }

    private String post(String path, String json) {
        Request request = new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        // try-with-resources closes the response; any failure is rethrown unchecked, so the test
        // fails at the call.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String subtitleText(RecyclerView subtitles) {
        View item = subtitles.getChildAt(0);
        // Returns "" while no item has been laid out yet, so the wait condition stays false and
        // does not throw.
        return item == null ? "" : ((TextView) item.findViewById(R.id.fragment_video_chat_messages_item_right_translate)).getText().toString();
    }

    private static String label(VideoChatActivity chat, int id) {
        return ((TextView) chat.findViewById(id)).getText().toString();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
