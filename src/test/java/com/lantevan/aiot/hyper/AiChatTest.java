/*
 * Exercises the AI chat both as a tab of MainActivity and as AiActivity: typed and spoken
 * questions, streamed replies, the chat drawer, copying a message, and storing chats for each
 * user. Most tests sign in with a phone number, may write earlier chats straight into LocalStorage
 * with storeChats, and then start the screen. They drive the Robolectric main looper by hand with
 * frame, idle and waitFor, so that work from background threads reaches the UI. The helpers read
 * rows through the RecyclerViews' view holders, which exist only after a layout pass, so a frame
 * follows each change before rows are read. The @After hook resets the static AiActivity.INSTANCE,
 * the audio source and the speech system property, so one test's setup does not carry into the
 * next.
 */
package com.lantevan.aiot.hyper;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lantevan.aiot.hyper.activity.AiActivity;
import com.lantevan.aiot.hyper.activity.MainActivity;
import com.lantevan.aiot.hyper.bean.AiChat;
import com.lantevan.aiot.hyper.bean.AiMessage;
import com.lantevan.aiot.hyper.service.Constants;
import com.lantevan.aiot.hyper.service.DataService;
import com.lantevan.aiot.hyper.service.Http;
import com.lantevan.aiot.hyper.service.LocalStorage;
import com.lantevan.aiot.hyper.ui.component.RecyclerViewAiChatList;
import com.lantevan.aiot.hyper.ui.component.RecyclerViewAiChatMessages;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AiChatTest extends AppTest {
    private static final String TEL = "13800000000";
    /**
     * Kept as long so that multiples stay exact: 40 * DAY = 3,456,000,000 and 80 * DAY =
     * 6,912,000,000 would both overflow an int.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @After
    public void clear() {
        // AiActivity.INSTANCE is static, so a test that opened AiActivity would otherwise leave it
        // set for the next test.
        AiActivity.INSTANCE = null;
        ShadowAudioRecord.clearSource();
        System.clearProperty("speech.standin.words");
    }

    @Test
    public void typedQuestionGetsItsReplyPieceByPieceThenInputIsEnabledAgain() {
        signIn(TEL);
        View ai = aiTab(startMain());
        EditText edit = ai.findViewById(R.id.ai_chat_edit_text);
        ask(ai, "What is a lens");
        // The input is disabled as soon as Enter is handled and stays disabled until the reply is
        // complete; the loop below uses that as its end condition.
        assertFalse(edit.isEnabled());

        // Each streamed piece is one main-thread task; a display frame after each shows it.
        String reply = "You asked: \"What is a lens\" (4 words). This is the first question of this chat.";
        List<String> seen = new ArrayList<>();
        // Stops after at most 2000 steps. When the looper is idle it sleeps 5 ms to let the stream
        // post more; otherwise it runs exactly one task, so each piece is seen before the next one
        // arrives.
        for (int i = 0; i < 2000 && !edit.isEnabled(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) sleep(5);
            else shadowOf(Looper.getMainLooper()).runOneTask();
            RecyclerView list = messages(ai);
            // Measures and lays out the list by hand at its current size, so the last row's holder
            // shows the newest adapter data before it is read.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            String text = holder(ai, -1).aiMessage.getText().toString();
            // Records a text only when it is non-empty and differs from the last one seen, so
            // repeated frames of the same piece count once.
            if (!text.isEmpty() && (seen.isEmpty() || !text.equals(seen.get(seen.size() - 1)))) seen.add(text);
        }
        assertTrue(edit.isEnabled());
        // At least three distinct stages, each a prefix of the reply and the last equal to it,
        // show the reply arrived in pieces and not all at once.
        assertTrue(seen.size() >= 3);
        for (String text : seen) assertTrue(reply.startsWith(text));
        assertEquals(reply, seen.get(seen.size() - 1));
        assertEquals("What is a lens", holder(ai, -2).userMessage.getText().toString());
        assertEquals(View.GONE, holder(ai, -1).aiThinkProgress.getVisibility());
    }

    @Test
    public void drawerOnAiScreenMakesSwitchesAndDeletesChatsKeptForTheNextStart() {
        signIn(TEL);
        // Chat a is two days old and chat b one day old.
        storeChats(chat("a", 2 * DAY, "Lens?", "Glass."), chat("b", DAY, "Frame?", "Metal."));
        View ai = aiScreen(startMain());
        assertEquals("Lens?", title(ai));

        openDrawer(ai);
        assertEquals(Arrays.asList("Lens?", "Frame?"), drawerTitles(ai));
        chatItem(ai, 1).performClick();
        frame();
        assertEquals("Frame?", title(ai));
        assertEquals("Metal.", holder(ai, -1).aiMessage.getText().toString());

        // A new chat holds one message row, and the drawer grows to three chats.
        ai.findViewById(R.id.ai_add_chat).performClick();
        frame();
        assertEquals(1, messages(ai).getAdapter().getItemCount());
        openDrawer(ai);
        assertEquals(3, drawerTitles(ai).size());

        // The chat in row 1 here is the Lens? one, since deleting it removes that title.
        chatItem(ai, 1).performLongClick();
        popup().getContentView().findViewById(R.id.dialog_ai_chat_list_menu_delete).performClick();
        frame();
        assertEquals(2, drawerTitles(ai).size());
        assertFalse(drawerTitles(ai).contains("Lens?"));

        // A second start reads the chats back from storage: the deleted chat stays gone, and the
        // new empty chat is listed under the home_ai_chat string.
        View again = aiScreen(startMain());
        openDrawer(again);
        assertEquals(Arrays.asList(RuntimeEnvironment.getApplication().getString(R.string.home_ai_chat), "Frame?"), drawerTitles(again));
    }

    @Test
    public void longPressedMessageIsCopied() {
        signIn(TEL);
        storeChats(chat("a", DAY, "Lens?", "Glass."));
        View ai = aiTab(startMain());
        holder(ai, -1).aiMessage.performLongClick();
        popup().getContentView().findViewById(R.id.dialog_ai_chat_messages_menu_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Glass.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ai_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void heldTalkIsRecognizedAndSentAsTheQuestion() {
        signIn(TEL);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The test later expects exactly these words as the question that was sent.
        System.setProperty("speech.standin.words", "how far is the moon");
        // Every AudioRecord read returns a 440 Hz sine wave at amplitude 8000, computed for 16000
        // samples per second and written as 16-bit samples, low byte first.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            int sample;

            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // Steps two bytes per sample and stops before an odd last byte, so a 3200-byte
                // request fills 1600 samples.
                for (int i = 0; i + 1 < size; i += 2, sample++) {
                    short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 16000.0));
                    buffer[offset + i] = (byte) s;
                    buffer[offset + i + 1] = (byte) (s >> 8);
                }
                // Sleeps size/32 ms, matching real time for 16-bit audio at 16000 samples per
                // second (32 bytes per ms): 3200 bytes take 100 ms.
                sleep(size / 32);
                return size;
            }
        });
        View ai = aiTab(startMain());
        View speak = ai.findViewById(R.id.ai_chat_press_speak);
        // Touches are dispatched by hand. Between press and release, 40 frames move the looper
        // clock by 640 ms while about 600 ms of real sleep lets audio be read.
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(ai.findViewById(R.id.ai_chat_press_speak_audio_wave).isShown());
        for (int i = 0; i < 40; i++) frame();
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        // Three rows are expected: the row a new chat starts with, the recognized question and the
        // reply, which is done once its text ends like the typed reply above.
        waitFor(() -> messages(ai).getAdapter().getItemCount() == 3 && holder(ai, -1).aiMessage.getText().toString().endsWith("chat."));
        assertEquals("how far is the moon", holder(ai, -2).userMessage.getText().toString());
    }

    @Test
    public void guestIsToldAiNeedsAPhoneAndAnEmptyQuestionIsNotSent() {
        // An empty phone number gives user number 10000 and the key "key-", and AI must be refused
        // for this user.
        signIn("");
        View ai = aiTab(startMain());
        ask(ai, "Hello");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.permission_ai), ShadowToast.getTextOfLatestToast());
        // Still only the chat's first row, so the refused question was not added.
        assertEquals(1, messages(ai).getAdapter().getItemCount());

        // Giving the same user a phone afterwards means the second check tests only the empty
        // question.
        MainActivity.CURRENT_USERINFO.userTel = TEL;
        ask(ai, "");
        frame();
        assertEquals(1, messages(ai).getAdapter().getItemCount());
        assertTrue(ai.findViewById(R.id.ai_chat_edit_text).isEnabled());
    }

    @Test
    public void chatWithTheNewestMessageComesFirstEvenMonthsApart() {
        signIn(TEL);
        // Here chat a is 40 days old and chat b 80 days old, so b is the older chat until a
        // question is asked in it.
        storeChats(chat("a", 40 * DAY, "Lens?", "Glass."), chat("b", 80 * DAY, "Frame?", "Metal."));
        View ai = aiTab(startMain());
        openDrawer(ai);
        chatItem(ai, 1).performClick();
        frame();
        askAndWait(ai, "Weight?");
        openDrawer(ai);
        assertEquals(Arrays.asList("Frame?", "Lens?"), drawerTitles(ai));
    }

    @Test
    public void failedStreamStillEndsTheReplyAndEnablesInput() {
        signIn(TEL);
        View ai = aiTab(startMain());
        // Set after the screen has started, so only the question's request fails.
        Http.SERVER = "http://127.0.0.1:1";
        askAndWait(ai, "Anyone there?");
        // The failed reply ends with empty text and a hidden progress view, and askAndWait has
        // already shown that the input came back.
        assertEquals("", holder(ai, -1).aiMessage.getText().toString());
        assertEquals(View.GONE, holder(ai, -1).aiThinkProgress.getVisibility());
    }

    @Test
    public void deletingTheOnlyEmptyChatOpensANewOneThatIsSaved() {
        signIn(TEL);
        View ai = aiTab(startMain());
        openDrawer(ai);
        // A freshly signed-in user has only the chat at row 0; deleting it must still leave one
        // chat.
        chatItem(ai, 0).performLongClick();
        popup().getContentView().findViewById(R.id.dialog_ai_chat_list_menu_delete).performClick();
        frame();
        assertEquals(1, drawerTitles(ai).size());

        askAndWait(ai, "Still here?");
        View again = aiTab(startMain());
        openDrawer(again);
        // Only the question asked in the replacement chat is listed after a restart, which shows
        // the replacement was saved.
        assertEquals(Arrays.asList("Still here?"), drawerTitles(again));
    }

    @Test
    public void anEmptiedChatListIsStoredEmpty() {
        // Assigns the static user directly, since no activity is started here to load it.
        MainActivity.CURRENT_USERINFO = signIn(TEL);
        storeChats(chat("a", DAY, "Lens?", "Glass."));
        // Writing an empty list over a stored chat must read back as empty.
        DataService.SetAIChats(new ArrayList<>());
        assertTrue(DataService.GetAIChats().isEmpty());
    }

    @Test
    public void aiScreenRecreatedByTheSystemKeepsItsBackButton() {
        signIn(TEL);
        MainActivity main = startMain();
        main.findViewById(R.id.home_ai_chat).performClick();
        // Builds AiActivity from the intent MainActivity fired. recreate then destroys and
        // rebuilds it as the system would, with its fragments restored from saved state.
        ActivityController<AiActivity> controller = Robolectric.buildActivity(AiActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        controller.recreate();
        idle();
        List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
        assertFalse(fragments.isEmpty());
        // Every fragment in the rebuilt activity, not just the first, must still show its back
        // button.
        for (Fragment fragment : fragments) {
            assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.ai_back).getVisibility());
        }
    }

    private static View aiTab(MainActivity main) {
        main.findViewById(R.id.main_footer_tab_ai_chat).performClick();
        idle();
        // Reads MainActivity's aiFragment field, so the tab must have created its view by the time
        // idle returns.
        return main.aiFragment.getView();
    }

    private static View aiScreen(MainActivity main) {
        main.findViewById(R.id.home_ai_chat).performClick();
        // In Robolectric the click only records the intent, so the activity is built from it by
        // hand.
        AiActivity activity = Robolectric.buildActivity(AiActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return activity.aiFragment.getView();
    }

    private static void ask(View ai, String question) {
        // Clicks the keyboard switch first when it is showing, so the text goes into a usable text
        // field.
        if (ai.findViewById(R.id.ai_chat_keyboard_input).isShown()) ai.findViewById(R.id.ai_chat_keyboard_input).performClick();
        EditText edit = ai.findViewById(R.id.ai_chat_edit_text);
        edit.setText(question);
        // Only a key-down Enter is dispatched, and that alone must send the question.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static void askAndWait(View ai, String question) {
        ask(ai, question);
        waitFor(() -> ai.findViewById(R.id.ai_chat_edit_text).isEnabled());
        // One more frame after the input comes back, so the last row is laid out before the caller
        // reads it.
        frame();
    }

    private static void openDrawer(View ai) {
        // Clicks whichever drawer button is shown, left or right.
        ai.findViewById(ai.findViewById(R.id.ai_drawer_layout_button_left).isShown()
                ? R.id.ai_drawer_layout_button_left : R.id.ai_drawer_layout_button_right).performClick();
        frame();
    }

    private static RecyclerView messages(View ai) {
        return ai.findViewById(R.id.ai_chat_messages_recycler_view);
    }

    /** The shown row of the message at index (negative: from the end). */
    private static RecyclerViewAiChatMessages.ViewHolder holder(View ai, int index) {
        RecyclerView list = messages(ai);
        // Negative indexes count from the end: with 3 items, -1 gives position 2 and -2 gives
        // position 1. The result is null if that row has not been laid out.
        int position = index < 0 ? list.getAdapter().getItemCount() + index : index;
        return (RecyclerViewAiChatMessages.ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private static String title(View ai) {
        return ((TextView) ai.findViewById(R.id.ai_chat_title)).getText().toString();
    }

    private static View chatItem(View ai, int position) {
        // Fails with NullPointerException if the row has not been laid out, so callers open the
        // drawer and run a frame first.
        return ((RecyclerView) ai.findViewById(R.id.ai_chat_list_recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> drawerTitles(View ai) {
        RecyclerView list = ai.findViewById(R.id.ai_chat_list_recycler_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerViewAiChatList.ViewHolder row = (RecyclerViewAiChatList.ViewHolder) list.findViewHolderForAdapterPosition(i);
            // Each row has two title views; the plain title is read when it is visible, otherwise
            // titleActive.
            titles.add((row.title.getVisibility() == View.VISIBLE ? row.title : row.titleActive).getText().toString());
        }
        return titles;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static AiChat chat(String id, long age, String question, String answer) {
        AiChat chat = new AiChat();
        chat.id = id;
        // create and update share one time, age ms in the past, and both messages get that same
        // time.
        chat.create = chat.update = System.currentTimeMillis() - age;
        chat.messages = new ArrayList<>();
        for (String text : new String[]{question, answer}) {
            AiMessage message = new AiMessage();
            // The first message added is the user's question and the second is the AI's answer,
            // both marked done.
            message.type = chat.messages.isEmpty() ? Constants.AI_CHAT_MESSAGE_TYPE_USER : Constants.AI_CHAT_MESSAGE_TYPE_AI;
            message.done = true;
            message.content = text;
            message.create = chat.create;
            chat.messages.add(message);
        }
        return chat;
    }

    /** Chats as an earlier start stored them. */
    private static void storeChats(AiChat... chats) {
        // The key ends in key- plus TEL, matching the userKey that signIn gives TEL's user, so
        // only that user sees these chats; the value is the list as Gson JSON.
        LocalStorage.set("LOCAL_STORAGE_KEY_AI_CHAT_key-" + TEL, new Gson().toJson(Arrays.asList(chats)));
    }

    /** One display frame: time for the stand-ins, then the main thread's due work and drawing. */
    private static void frame() {
        sleep(15);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrows as an unchecked exception, so sleep can be called inside lambdas and
            // anonymous classes such as the audio source.
            throw new RuntimeException(e);
        }
    }
}
