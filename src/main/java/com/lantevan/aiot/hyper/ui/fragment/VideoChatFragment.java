/*
 * Drives a call from ringing to hang-up. call, called, accept, cancelCall and cancelCalled each
 * hop to the UI thread. From there start, startCall and end move state between idle, calling,
 * called and in call, and render redraws every control from that state, the microphone and speaker
 * flags, and the activity's languages and mode. The CallClient made in start reports back through
 * onCallState, which starts an outgoing call on "active" and asks the activity to cancel on
 * "ended". In a call, recorded audio is written into the translate service's push stream, a Timer
 * refreshes the elapsed time each second, and recognizer results reach the list through addMessage
 * and updateMessage.
 */
package com.lantevan.aiot.hyper.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.activity.VideoChatActivity;
import com.lantevan.aiot.hyper.bean.Message;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.Http;
import com.lantevan.aiot.hyper.service.Speech.SpeechAudioService;
import com.lantevan.aiot.hyper.service.Speech.SpeechVideoTranslateService;
import com.lantevan.aiot.hyper.service.Version.ViewTouchDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import stubs.call.CallClient;

/**
 * The call screen over VideoChatActivity's video_chat_content views. The activity creates it and
 * never attaches it to a FragmentManager, so it is a plain controller; its public methods may be
 * called from worker threads and do their view work on the UI thread.
 * States: calling (outgoing, ringing the peer), called (incoming, ringing here) and in call. In a
 * call, the microphone's speech is translated (SpeechVideoTranslateService) into subtitles.
 */
@SuppressLint("StaticFieldLeak")
public class VideoChatFragment {

    /**
     * Only start, startCall and end assign state; render and the button handlers read it to decide
     * what to show and which cancel path to take.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_CALLING = 1;
    private static final int STATE_CALLED = 2;
    private static final int STATE_IN_CALL = 3;

    private final VideoChatActivity activity;
    private final View rootView;
    private final MessagesAdapter messagesAdapter = new MessagesAdapter();
    private final RecyclerView recyclerView;
    /**
     * Filled by addMessage and cleared by start; MessagesAdapter reads it directly.
     */
    private final List<Message> list = new ArrayList<>();
    /** The message each side's recognizer is filling, by language index (1 other, 2 mine). */
    private final Message[] currentMessages = new Message[3];

    private int state = STATE_IDLE;
    private boolean microphoneOn = true;
    private boolean speakerOn = true;
    /**
     * The peer number last reported by onCallState; render shows it, and start blanks it.
     */
    private String peerNo = "";
    /**
     * Set by startCall and read by renderTime to show the elapsed call time.
     */
    private long startTime = 0;

    private CallClient callClient = null;
    private MediaPlayer ringPlayer = null;
    private Timer timer = null;
    private SpeechVideoTranslateService speechVideoTranslateService = null;
    private SpeechAudioService speechAudioService = null;
    /**
     * The language pair the recognizer was last started with, as MY_LANGUAGE followed by
     * OTHER_LANGUAGE. While it is empty, or no longer matches the activity's pair, the next
     * in-call render starts listening again.
     */
    private String listenLanguages = "";

    /**
     * Must run after VideoChatActivity.INSTANCE is set and its layout is inflated; otherwise the
     * findViewById calls below throw NullPointerException.
     */
    public VideoChatFragment() {
        activity = VideoChatActivity.INSTANCE;
        rootView = activity.findViewById(R.id.video_chat_content);
        rootView.setOnTouchListener(new ViewTouchDispatcher(18));

        recyclerView = activity.findViewById(R.id.video_chat_messages_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(messagesAdapter);

        activity.findViewById(R.id.video_chat_content_control_accept).setOnClickListener(v -> VideoChatActivity.INSTANCE.accept());
        activity.findViewById(R.id.video_chat_content_control_cancel_call).setOnClickListener(v -> {
            // Declining an incoming call is cancelCalled, which keeps the polling that never stopped.
            if (state == STATE_CALLED) {
                VideoChatActivity.INSTANCE.cancelCalled();
            } else {
                VideoChatActivity.INSTANCE.cancelCall();
            }
        });
        activity.findViewById(R.id.video_chat_content_control_close_microphone).setOnClickListener(v -> switchMicrophone(false));
        activity.findViewById(R.id.video_chat_content_control_open_microphone).setOnClickListener(v -> switchMicrophone(true));
        activity.findViewById(R.id.video_chat_content_control_close_speaker).setOnClickListener(v -> switchSpeaker(false));
        activity.findViewById(R.id.video_chat_content_control_open_speaker).setOnClickListener(v -> switchSpeaker(true));
        activity.findViewById(R.id.video_chat_content_control_other_language).setOnClickListener(v -> VideoChatActivity.INSTANCE.showLanguagesSelect("other"));
        activity.findViewById(R.id.video_chat_content_control_my_language).setOnClickListener(v -> VideoChatActivity.INSTANCE.showLanguagesSelect("my"));
    }

    public static boolean consumeTouch(View v, MotionEvent motionEvent) {
        return true;
    }

    /** Rings the user with this key. */
    public void call(String remoteUserKey) {
        // start has to run before callClient.call, because start is what creates the CallClient
        // this call uses.
        activity.runOnUiThread(() -> {
            start(STATE_CALLING);
            ring(R.raw.phone_calling, true);
            callClient.call(remoteUserKey);
        });
    }

    /** An incoming call rings here. */
    public void called() {
        activity.runOnUiThread(() -> {
            start(STATE_CALLED);
            ring(R.raw.phone_called, true);
            // The callee watches its own user key, the same key accept later joins with.
            callClient.watch(MainActivity.CURRENT_USERINFO.userKey);
        });
    }

    /** Answers the incoming call; its channel is the callee's own key. */
    public void accept(String myUserKey) {
        // accept does not call start, so it relies on called() having already created callClient
        // and set state to called.
        activity.runOnUiThread(() -> {
            callClient.join(myUserKey);
            startCall();
        });
    }

    /**
     * cancelCall and cancelCalled do the same work here, running end on the UI thread.
     */
    public void cancelCall() {
        activity.runOnUiThread(this::end);
    }

    public void cancelCalled() {
        activity.runOnUiThread(this::end);
    }

    /**
     * Must run on the UI thread. It derives every view from the fields, so callers change the
     * fields first and then call render.
     */
    public void render() {
        ((TextView) activity.findViewById(R.id.video_chat_content_control_other_language_label)).setText(Helper.GetSpeechLanguageName(VideoChatActivity.OTHER_LANGUAGE));
        ((TextView) activity.findViewById(R.id.video_chat_content_control_my_language_label)).setText(Helper.GetSpeechLanguageName(VideoChatActivity.MY_LANGUAGE));
        ((TextView) activity.findViewById(R.id.video_chat_content_control_user_id)).setText(peerNo);

        boolean videoMode = VideoChatActivity.IsVideoMode();
        boolean inCall = state == STATE_IN_CALL;

        // An idle state hides the whole screen, which is how end's final render closes it.
        rootView.setVisibility(state == STATE_IDLE ? View.GONE : View.VISIBLE);
        rootView.setBackgroundResource(videoMode ? R.color.background_black_010101 : R.drawable.video_chat_voice_bg);
        // The remote video appears only once the call is live, while the local preview shows in
        // video mode from the first ring.
        show(R.id.video_chat_content_remote_video, videoMode && inCall);
        show(R.id.video_chat_content_local_video, videoMode);
        show(R.id.video_chat_messages_video_spacing, videoMode);

        show(R.id.video_chat_content_control_accept, state == STATE_CALLED);
        show(R.id.video_chat_content_control_close_microphone, inCall && microphoneOn);
        show(R.id.video_chat_content_control_open_microphone, inCall && !microphoneOn);
        show(R.id.video_chat_content_control_close_speaker, inCall && speakerOn);
        show(R.id.video_chat_content_control_open_speaker, inCall && !speakerOn);
        show(R.id.video_chat_content_control_other_language, inCall);
        show(R.id.video_chat_content_control_my_language, inCall);

        ((TextView) activity.findViewById(R.id.video_chat_content_control_label_bottom)).setText(videoMode ? R.string.video_chat_video_call_friend : R.string.video_chat_voice_call_friend);
        renderTime();

        // A language change in a call restarts the recognizer with the new pair.
        if (inCall && !listenLanguages.equals(VideoChatActivity.MY_LANGUAGE + VideoChatActivity.OTHER_LANGUAGE)) {
            // This is also how subtitles first start: listenLanguages is empty at the first
            // in-call render, so this branch runs.
            listen();
        }
    }

    public void onDestroy() {
        // end plays the cancel tone, and the stopRing after it releases that tone at once, so
        // destroying the screen stays silent.
        if (state != STATE_IDLE) end();
        stopRing();
    }

    /** The first interim result of a phrase: a new subtitle. */
    public void addMessage(int languageIndex, String speech) {
        // languageIndex must be 1 or 2. Slot 0 of currentMessages is unused, and any index of 3 or
        // more throws ArrayIndexOutOfBoundsException inside this runnable. With index 2, the
        // speech is in MY_LANGUAGE and the target is OTHER_LANGUAGE; with 1 it is the reverse.
        activity.runOnUiThread(() -> {
            Message message = new Message();
            message.type = languageIndex;
            message.speech = speech;
            message.speechLanguage = languageIndex == 1 ? VideoChatActivity.OTHER_LANGUAGE : VideoChatActivity.MY_LANGUAGE;
            message.targetLanguage = languageIndex == 1 ? VideoChatActivity.MY_LANGUAGE : VideoChatActivity.OTHER_LANGUAGE;
            message.time = Helper.GetTime();
            // Replacing the slot makes later updateMessage calls for this side edit only this
            // newest message; earlier ones for that side stay as they were.
            currentMessages[languageIndex] = message;
            list.add(message);
            messagesAdapter.notifyItemInserted(list.size() - 1);
            recyclerView.scrollToPosition(list.size() - 1);
        });
    }

    /** Later results of the phrase: its text and translation so far. */
    public void updateMessage(int languageIndex, String speech, String translation) {
        activity.runOnUiThread(() -> {
            Message message = currentMessages[languageIndex];
            // An update that arrives before any addMessage for that side is dropped.
            if (message == null) return;
            message.speech = speech;
            message.translate = translation;
            message.update = Helper.GetTime();
            messagesAdapter.notifyItemChanged(list.indexOf(message));
        });
    }

    /** The subtitles failed to start: says so, and the next render of the call tries again. */
    public void translateFailed() {
        activity.runOnUiThread(() -> {
            // Clearing the pair is what makes the next in-call render call listen again.
            listenLanguages = "";
            Helper.ToastText(activity, activity.getString(R.string.network_error));
        });
    }

    /**
     * Shared by the outgoing and incoming paths. It resets the per-call flags and subtitles and
     * makes a fresh CallClient whose state callback is onCallState.
     */
    private void start(int newState) {
        state = newState;
        peerNo = "";
        microphoneOn = true;
        speakerOn = true;
        list.clear();
        messagesAdapter.notifyDataSetChanged();
        callClient = new CallClient(Http.SERVER, MainActivity.CURRENT_USERINFO.userKey, this::onCallState);
        render();
    }

    private void onCallState(String callState, String callPeerNo) {
        // The callback may arrive on any thread, so it hops to the UI thread. Events that arrive
        // after end, or once the activity is gone, are ignored.
        activity.runOnUiThread(() -> {
            if (state == STATE_IDLE || VideoChatActivity.INSTANCE == null) return;
            peerNo = callPeerNo;
            // "active" only matters while ringing out; an incoming call reaches startCall through
            // accept. Any other state just updates peerNo and redraws.
            if (callState.equals("active") && state == STATE_CALLING) {
                startCall();
            } else if (callState.equals("ended")) {
                // Picks the cancel path that matches this side, the same choice the cancel button
                // makes, and returns without rendering.
                if (state == STATE_CALLED) {
                    VideoChatActivity.INSTANCE.cancelCalled();
                } else {
                    VideoChatActivity.INSTANCE.cancelCall();
                }
                return;
            }
            render();
        });
    }

    private void startCall() {
        // State is set first so that every render from here on treats the screen as in a call; the
        // one-shot accept tone replaces the looping ring.
        state = STATE_IN_CALL;
        ring(R.raw.phone_accept, false);
        speechVideoTranslateService = new SpeechVideoTranslateService();
        speechAudioService = new SpeechAudioService();
        speechAudioService.startRecording("", new SpeechAudioService.AudioDataCallback() {
            @Override
            public void run(byte[] audioData) {
                // A closed microphone sends nothing, so it gives no subtitles either.
                if (microphoneOn && speechVideoTranslateService.pushAudioInputStream != null) {
                    speechVideoTranslateService.pushAudioInputStream.write(audioData);
                }
            }
        });

        startTime = Helper.GetTime();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the label update is posted to the
                // UI thread; the first tick comes after 1 s and then every 1 s.
                activity.runOnUiThread(VideoChatFragment.this::renderTime);
            }
        }, 1000, 1000);
        // Ends in render, which sees an in-call state with listenLanguages not matching the pair
        // and so calls listen to start the subtitles.
        switchSpeaker(true);
    }

    /** Listens to my own speech (language index 2: mine into the other party's). */
    private void listen() {
        // The pair is recorded before listening, so later renders with the same languages do not
        // restart the recognizer.
        listenLanguages = VideoChatActivity.MY_LANGUAGE + VideoChatActivity.OTHER_LANGUAGE;
        speechVideoTranslateService.listenVideoUserSpeechForTranslate(2);
    }

    private void end() {
        // Read before state is reset, because recording, translation and the speakerphone are only
        // set up once a call is live; while ringing, those services are still null.
        boolean wasInCall = state == STATE_IN_CALL;
        state = STATE_IDLE;
        if (callClient != null) callClient.leave();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (wasInCall) {
            speechAudioService.stopRecording();
            speechVideoTranslateService.stopListenVideoUserSpeechForTranslate();
            listenLanguages = "";
            ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(false);
        }
        // The cancel tone plays whatever the previous state was, and it replaces any ring still
        // looping.
        ring(R.raw.phone_cancel, false);
        render();
    }

    /**
     * Only the flag changes: recording keeps running, and the audio callback discards data while
     * the flag is off.
     */
    private void switchMicrophone(boolean on) {
        microphoneOn = on;
        render();
    }

    private void switchSpeaker(boolean on) {
        speakerOn = on;
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(on);
        render();
    }

    private void renderTime() {
        TextView label = activity.findViewById(R.id.video_chat_content_control_label_top);
        if (state == STATE_IN_CALL) {
            // Shows the elapsed time from startTime to now; it is called from render and from the
            // timer tick.
            label.setText(Helper.FormatTime(startTime, Helper.GetTime(), false));
        } else {
            label.setText(R.string.video_chat_voice_status_connecting);
        }
    }

    private void show(int id, boolean visible) {
        activity.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Stopping first keeps at most one ringPlayer alive, so a new sound replaces the old one.
     */
    private void ring(int rawId, boolean loop) {
        stopRing();
        // MediaPlayer.create answers null when the sound cannot be played.
        ringPlayer = MediaPlayer.create(activity, rawId);
        if (ringPlayer == null) return;
        ringPlayer.setLooping(loop);
        ringPlayer.start();
    }

    private void stopRing() {
        if (ringPlayer != null) {
            ringPlayer.release();
            // Nulling the field makes repeated stopRing calls do nothing.
            ringPlayer = null;
        }
    }

    /**
     * An inner class, so it reads the screen's list directly; position indexes that list.
     */
    private class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_video_chat_messages_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Message message = list.get(position);
            // The other party's subtitles (index 1) are on the left, mine on the right.
            boolean left = message.type == 1;
            View item = holder.itemView;
            item.findViewById(R.id.fragment_video_chat_messages_item_left).setVisibility(left ? View.VISIBLE : View.GONE);
            item.findViewById(R.id.fragment_video_chat_messages_item_right).setVisibility(left ? View.GONE : View.VISIBLE);
            TextView speech = item.findViewById(left ? R.id.fragment_video_chat_messages_item_left_speech : R.id.fragment_video_chat_messages_item_right_speech);
            TextView translate = item.findViewById(left ? R.id.fragment_video_chat_messages_item_left_translate : R.id.fragment_video_chat_messages_item_right_translate);
            speech.setText(message.speech);
            translate.setText(message.translate);
            // The translation line is hidden while its text is empty.
            translate.setVisibility(message.translate.isEmpty() ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
