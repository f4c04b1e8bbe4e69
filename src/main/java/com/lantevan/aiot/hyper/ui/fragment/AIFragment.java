/*
 * Runs the AI chat screen, which keeps a list of chats loaded from DataService and shows the
 * current chat's messages with a greeting placed in front. A question typed or spoken by the user
 * is stored as a message, sent with the chat's earlier messages to Http.Ai, and the streamed reply
 * chunks are parsed and appended to an empty reply message on the UI thread. The pending flag is
 * set when a question is sent and cleared only when the stream reports done. While it is set,
 * sending, switching, deleting, creating chats and voice input are all ignored. Every change to
 * chats or messages is written back through save().
 */
package com.lantevan.aiot.hyper.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.activity.AiActivity;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.bean.AiChat;
import com.lantevan.aiot.hyper.bean.AiMessage;
import com.lantevan.aiot.hyper.bean.AiMessageStream;
import com.lantevan.aiot.hyper.service.Constants;
import com.lantevan.aiot.hyper.service.DataService;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.Http;
import com.lantevan.aiot.hyper.service.Speech.SpeechAIChatService;
import com.lantevan.aiot.hyper.service.Speech.SpeechAudioService;
import com.lantevan.aiot.hyper.ui.component.AudioWave;
import com.lantevan.aiot.hyper.ui.component.RecyclerViewAiChatList;
import com.lantevan.aiot.hyper.ui.component.RecyclerViewAiChatMessages;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.internal.sse.RealEventSource;

public class AIFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    RecyclerView messagesRecyclerView;
    private DrawerLayout drawerLayout;
    private RecyclerViewAiChatList recyclerViewAiChatList;
    private RecyclerViewAiChatMessages recyclerViewAiChatMessages;
    /**
     * Kept newest-update-first by the sort in createMessage (on API 24 and up); index 0 is the
     * chat chosen on load and after deleting the current one.
     */
    private List<AiChat> chatList = new ArrayList<>();
    /**
     * Null only before the first chat is chosen and briefly inside deleteChat; most methods read
     * currentChat.messages without a null check.
     */
    private AiChat currentChat = null;
    private EditText editText;
    private AudioWave.TrueWave trueWave;
    private RealEventSource realEventSource;
    /**
     * True from the moment search sends a question until updateMessage receives done; it also
     * blocks voice start and stop.
     */
    private boolean pending = false;

    /**
     * The audio service records microphone bytes, and the toggleVoiceInputStatus callback copies
     * them into the recognizer's push stream; search reads the recognized text from
     * speechAIChatService.speech.
     */
    private final SpeechAudioService speechAudioService = new SpeechAudioService();
    private final SpeechAIChatService speechAIChatService = new SpeechAIChatService();

    private boolean isActivity;

    public AIFragment() {
    }

    /**
     * isActivity selects the layout variant: back button and right drawer button when hosted in an
     * activity, left drawer button otherwise. It is kept in the arguments, so a fragment the system
     * recreates keeps it.
     */
    public AIFragment(boolean isActivity) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("isActivity", isActivity);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so it is set before onCreateView, whose initView depends on it.
        isActivity = requireArguments().getBoolean("isActivity");
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_main_ai, container, false);
        messagesRecyclerView = rootView.findViewById(R.id.ai_chat_messages_recycler_view);
        recyclerViewAiChatList = new RecyclerViewAiChatList(MainActivity.INSTANCE, rootView.findViewById(R.id.ai_chat_list_recycler_view));
        recyclerViewAiChatMessages = new RecyclerViewAiChatMessages(MainActivity.INSTANCE, messagesRecyclerView);
        // Shows the jump-to-bottom button only while the list can still scroll down, so it
        // disappears once the newest message is in view.
        messagesRecyclerView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                rootView.findViewById(R.id.ai_chat_messages_bottom).setVisibility(messagesRecyclerView.canScrollVertically(1) ? View.VISIBLE : View.GONE);
            }
        });
        drawerLayout = rootView.findViewById(R.id.ai_drawer_layout);
        // Locked closed so a swipe cannot open the drawer; onClick still opens it in code through
        // drawerLayout.open().
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        editText = rootView.findViewById(R.id.ai_chat_edit_text);
        editText.setOnKeyListener(this::onEditorKey);

        // Press-to-talk: a down event starts recording only if the device and AI checks pass, and
        // the up event always calls toggleVoiceInputStatus(false). Returning true on every event
        // keeps the view receiving the following up event.
        rootView.findViewById(R.id.ai_chat_press_speak).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!MainActivity.CheckActiveDevice(true)) {
                        return true;
                    }
                    if (!MainActivity.CheckAI(true)) {
                        return true;
                    }
                    toggleVoiceInputStatus(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    toggleVoiceInputStatus(false);
                }
                return true;
            }
        });

        initView();

        // Runs after the recycler wrappers and views are set up, since choosing a chat renders the
        // title and messages into them.
        initChat();

        rootView.findViewById(R.id.ai_back).setOnClickListener(this);
        rootView.findViewById(R.id.ai_drawer_layout_button_left).setOnClickListener(this);
        rootView.findViewById(R.id.ai_drawer_layout_button_right).setOnClickListener(this);
        rootView.findViewById(R.id.ai_add_chat).setOnClickListener(this);
        rootView.findViewById(R.id.ai_chat_messages_bottom).setOnClickListener(this);
        rootView.findViewById(R.id.ai_chat_keyboard_input).setOnClickListener(this);
        rootView.findViewById(R.id.ai_chat_voice_input).setOnClickListener(this);
        return rootView;
    }

    private void initChat() {
        chatList = DataService.GetAIChats();
        // An empty store still leaves one chat to show, because createChat makes it and selects
        // it.
        if (chatList.isEmpty()) {
            createChat();
        } else {
            switchChat(chatList.get(0), false);
        }
    }

    private void initView() {
        rootView.findViewById(R.id.ai_drawer_content).setFitsSystemWindows(isActivity);
        rootView.findViewById(R.id.ai_back).setVisibility(isActivity ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.ai_drawer_layout_button_left).setVisibility(isActivity ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.ai_drawer_layout_button_right).setVisibility(isActivity ? View.VISIBLE : View.GONE);

        // The screen always starts in voice (press-to-talk) mode.
        toggleInputMode("voice");

        trueWave = new AudioWave.TrueWave(MainActivity.INSTANCE, MainActivity.INSTANCE, rootView.findViewById(R.id.ai_chat_press_speak_audio_wave), 37, true);
    }

    private boolean onEditorKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            search("keyboard");
            return true;
        }
        return false;
    }

    /**
     * Only the exact string "keyboard" shows the text field and the button that switches back to
     * voice; any other value gives the voice layout.
     */
    private void toggleInputMode(String mode) {
        boolean isKeyboardMode = mode.equals("keyboard");
        rootView.findViewById(R.id.ai_chat_keyboard_input).setVisibility(isKeyboardMode ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.ai_chat_edit_text).setVisibility(isKeyboardMode ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.ai_chat_voice_input).setVisibility(isKeyboardMode ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.ai_chat_press_speak).setVisibility(isKeyboardMode ? View.GONE : View.VISIBLE);
    }

    public void switchChat(AiChat chat, boolean autoHide) {
        // The drawer closes even when pending then blocks the switch, so a tap on a chat during a
        // reply only dismisses the drawer.
        if (autoHide && drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
        if (pending) {
            return;
        }
        currentChat = chat;
        renderChat();
    }

    public void deleteChat(AiChat chat) {
        if (pending) {
            return;
        }
        chatList.remove(chat);
        save();
        // Only deleting the open chat changes the selection; deleting another chat leaves
        // currentChat as it is.
        if (currentChat.id.equals(chat.id)) {
            if (chatList.isEmpty()) {
                // The deleted chat must not stop createChat as an open empty chat.
                currentChat = null;
                createChat();
            } else {
                switchChat(chatList.get(0), false);
            }
        }
        // Rebuilds the drawer list so the deleted chat disappears and the new current chat is the
        // one marked.
        recyclerViewAiChatList.reset(chatList, currentChat);
    }

    public void search(String type) {
        // The two checks get true only for keyboard input, so a voice request that fails them
        // returns without the prompt a typed request gets.
        if (!MainActivity.CheckActiveDevice(type.equals("keyboard"))) {
            return;
        }
        if (!MainActivity.CheckAI(type.equals("keyboard"))) {
            return;
        }
        if (pending) {
            return;
        }
        String message;
        if (type.equals("keyboard")) {
            message = editText.getText().toString();
        } else {
            message = speechAIChatService.speech;
        }
        // An empty field, or speech with no recognized text, sends nothing and leaves pending
        // false.
        if (message.isEmpty()) {
            return;
        }
        pending = true;
        editText.setText("");
        editText.setEnabled(false);
        hideSoftInputFromWindow();
        createMessage(Constants.AI_CHAT_MESSAGE_TYPE_USER, message);
        // Computed after the user message is added but before the empty reply is, so the context
        // ends with the new question. For example, earlier messages u1 and a1 plus new u2 give
        // [["u1","a1"],["u2"]].
        String context = getMessagesContext();
        final AiMessage replyMessage = createMessage(Constants.AI_CHAT_MESSAGE_TYPE_AI, "");
        scrollBottom();
        realEventSource = Http.Ai(context, new Http.AiCallback() {
            @Override
            public void run(String text, boolean done) {
                super.run(text, done);
                // The stream callback is not assumed to be on the UI thread, so each chunk is
                // posted there before it touches views or the message.
                MainActivity.INSTANCE.runOnUiThread(() -> {
                    updateMessage(replyMessage, text, done);
                });
            }
        });
    }

    private void updateMessage(AiMessage targetMessage, String data, boolean done) {
        // The done signal alone clears pending and re-enables input; if it never arrives, the
        // screen stays locked.
        if (done) {
            targetMessage.done = true;
            pending = false;
            editText.setEnabled(true);
        } else {
            if (data == null || data.isEmpty()) {
                return;
            }
            // Strips the server-sent-event "data: " prefix so the rest can be parsed as a JSON
            // AiMessageStream.
            data = data.replace("data: ", "");
            AiMessageStream streamData;
            try {
                streamData = new Gson().fromJson(data, new TypeToken<AiMessageStream>() {
                }.getType());
            } catch (Exception e) {
                // A chunk that is not valid JSON is dropped, and no refresh or save happens for
                // it.
                return;
            }
            if (streamData.data.isEmpty()) {
                return;
            }
            targetMessage.content += streamData.data;
            MainActivity.INSTANCE.runOnUiThread(this::scrollBottom);
        }
        // Both paths refresh the list and persist, so chats are saved after every appended chunk
        // and once more on completion.
        recyclerViewAiChatMessages.updateData();
        save();
    }

    /**
     * Groups messages two at a time, as question then reply, into a JSON array of arrays. An odd
     * count leaves a one-element last pair; for example, three messages give [["q1","r1"],["q2"]].
     * An empty chat gives "".
     */
    private String getMessagesContext() {
        if (currentChat.messages.isEmpty()) {
            return "";
        }
        ArrayList<ArrayList<String>> context = new ArrayList<>();
        for (int i = 0; i < currentChat.messages.size(); i += 2) {
            ArrayList<String> pair = new ArrayList<>();
            AiMessage message = currentChat.messages.get(i);
            // A null message adds nothing to its pair, but the pair is still added to the list.
            if (message != null) {
                pair.add(message.content);
            }
            int nextI = i + 1;
            if (nextI < currentChat.messages.size()) {
                pair.add(currentChat.messages.get(nextI).content);
            }
            context.add(pair);
        }
        if (context.isEmpty()) {
            return "";
        }
        return new Gson().toJson(context);
    }

    private void createChat() {
        if (pending) {
            return;
        }
        hideSoftInputFromWindow();
        // Refuses to create a second empty chat while the open one has no messages, and shows a
        // toast instead.
        if (currentChat != null && currentChat.messages.isEmpty()) {
            Helper.ToastText(MainActivity.INSTANCE, getText(R.string.ai_in_new_chat).toString());
            return;
        }
        // Reuses any stored chat that is still empty rather than adding another one.
        for (AiChat chat : chatList) {
            if (chat.messages.isEmpty()) {
                switchChat(chat, false);
                return;
            }
        }
        AiChat chat = new AiChat();
        chat.update = chat.create = new Date().getTime();
        // The id is built from the creation time in milliseconds, giving for example "chat-id-"
        // followed by that number.
        chat.id = "chat-id-" + chat.create;
        chat.messages = new ArrayList<>();
        // Inserted at the front to match the newest-first order of the list.
        chatList.add(0, chat);
        switchChat(chat, false);
        save();
    }

    private AiMessage createMessage(int type, String content) {
        AiMessage message = new AiMessage();
        message.type = type;
        // User messages are complete at once; an AI reply starts with done false and empty content
        // until updateMessage receives done.
        message.done = type == Constants.AI_CHAT_MESSAGE_TYPE_USER;
        message.content = content;
        message.create = new Date().getTime();
        currentChat.messages.add(message);
        recyclerViewAiChatMessages.addData(message);
        currentChat.update = new Date().getTime();
        // After the chat's first message, the whole chat is re-rendered so the title shown above
        // the messages is rebuilt from it.
        if (currentChat.messages.size() <= 1) {
            renderChat();
        }
        // List.sort exists only from API 24; on older devices the list keeps its order, and only
        // createChat's front insertion orders it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            chatList.sort(new Comparator<AiChat>() {
                @Override
                public int compare(AiChat o1, AiChat o2) {
                    // Sorts newest update first.
                    return Long.compare(o2.update, o1.update);
                }
            });
        }
        save();
        return message;
    }

    private void scrollBottom() {
        // A very large offset scrolls as far down as the layout allows, which shows the last
        // message.
        messagesRecyclerView.scrollBy(0, 1000000000);
    }

    private void renderChat() {
        ((TextView) rootView.findViewById(R.id.ai_chat_title)).setText(Helper.GetChatTitle(currentChat, MainActivity.INSTANCE));
        // The greeting exists only on screen, never in currentChat.messages, so the displayed list
        // is always one item longer and starts with this message, timestamped with the chat's
        // creation.
        AiMessage assistMessage = new AiMessage();
        assistMessage.type = Constants.AI_CHAT_MESSAGE_TYPE_AI;
        assistMessage.done = true;
        assistMessage.content = getResources().getString(R.string.ai_assist);
        assistMessage.create = currentChat.create;
        ArrayList<AiMessage> messages = new ArrayList<>();
        messages.add(assistMessage);
        messages.addAll(currentChat.messages);
        recyclerViewAiChatMessages.reset(messages);
    }

    private void save() {
        DataService.SetAIChats(chatList);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ai_back) {
            // The back button is visible only when isActivity is true, which is the only case
            // where this finish call can be reached.
            AiActivity.INSTANCE.finish();
        } else if (v.getId() == R.id.ai_drawer_layout_button_left || v.getId() == R.id.ai_drawer_layout_button_right) {
            hideSoftInputFromWindow();
            // Refreshes the drawer list before opening it, so it shows current titles and which
            // chat is selected.
            recyclerViewAiChatList.reset(chatList, currentChat);
            drawerLayout.open();
        } else if (v.getId() == R.id.ai_add_chat) {
            createChat();
        } else if (v.getId() == R.id.ai_chat_messages_bottom) {
            scrollBottom();
        } else if (v.getId() == R.id.ai_chat_keyboard_input) {
            toggleInputMode("keyboard");
        } else if (v.getId() == R.id.ai_chat_voice_input) {
            toggleInputMode("voice");
        }
    }

    private void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) MainActivity.INSTANCE.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void toggleVoiceInputStatus(boolean status) {
        // Both start and stop are ignored while a reply streams, so holding the button during a
        // reply neither records nor sends.
        if (pending) {
            return;
        }
        if (status) {
            // Start recording
            if (AiActivity.INSTANCE != null) {
                if (!AiActivity.INSTANCE.checkAudioPermission()) {
                    return;
                }
            } else if (!MainActivity.INSTANCE.checkAudioPermission()) {
                return;
            }
            // Recognition is started before recording, so the recognizer's push stream can be in
            // place when the first audio bytes arrive.
            speechAIChatService.recognizeSpeech();
            speechAudioService.startRecording("", new SpeechAudioService.AudioDataCallback() {
                @Override
                public void run(byte[] data) {
                    if (speechAIChatService.pushAudioInputStream != null) {
                        speechAIChatService.pushAudioInputStream.write(data);
                    }
                    // Each audio chunk drives the wave animation with the level that
                    // processAudioData computes from it.
                    trueWave.animationOutward(speechAudioService.processAudioData(data));
                }
            });
        } else {
            // Stop recording
            speechAudioService.stopRecording();
            speechAIChatService.stopRecognizeSpeech();
            search("voice");
            trueWave.animationOutward(0);
        }
        // The label and the wave swap visibility, so only one of them shows while recording and
        // the other when idle.
        rootView.findViewById(R.id.ai_chat_press_speak_text).setVisibility(status ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.ai_chat_press_speak_audio_wave).setVisibility(status ? View.VISIBLE : View.GONE);
    }
}
