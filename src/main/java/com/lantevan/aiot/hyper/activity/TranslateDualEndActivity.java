/*
 * Runs a two-sided speech translation screen: each side's button starts recognition in that side's
 * language, translated into the other side's, while microphone audio streams into the translation
 * service and drives that side's wave. messageType picks the listening side (0 none, 1 left, 2
 * right); render shows the matching start and stop buttons and listenUserSpeech restarts recording
 * for it. The message list ends with the in-progress currentMessage, which updateMessage creates
 * and rewrites; addMessage inserts finished messages before it and queues them in speakerList. A
 * timer chain started in onResume speaks queued translations one at a time, and onStop cancels it
 * and halts recording and playback.
 */
package com.lantevan.aiot.hyper.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.bean.Message;
import com.lantevan.aiot.hyper.service.DataService;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.LocalStorage;
import com.lantevan.aiot.hyper.service.Speech.SpeechAudioService;
import com.lantevan.aiot.hyper.service.Speech.SpeechServiceBase;
import com.lantevan.aiot.hyper.service.Speech.SpeechTranslateDualEndService;
import com.lantevan.aiot.hyper.ui.component.AudioWave.TrueWave;
import com.lantevan.aiot.hyper.ui.component.RecyclerViewMessages;
import com.lantevan.aiot.hyper.ui.component.SpeechLanguagesSelect;
import com.lantevan.aiot.hyper.ui.dialog.PermissionTipsDialog;
import com.lantevan.aiot.hyper.ui.dialog.SlideInBottomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TranslateDualEndActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy; the language
     * picker callback and the permission request go through it.
     */
    public static TranslateDualEndActivity INSTANCE = null;
    private final SpeechAudioService speechAudioService = new SpeechAudioService();
    private final SpeechTranslateDualEndService speechTranslateService = new SpeechTranslateDualEndService();
    /**
     * While the language picker is open, onBackPressed closes it instead of leaving the screen.
     */
    private boolean isShowLanguagesSelect = false;
    /**
     * Side whose language the picker is choosing, set by showLanguagesSelect; selectLanguage
     * treats any value other than "left" as the right side.
     */
    private String selectTag = "";
    /**
     * Language codes per side, read from LocalStorage in onCreate with defaults zh-CN and en-US;
     * exchange and render skip work while a side is empty.
     */
    private String leftLanguage = "";
    private String rightLanguage = "";

    /**
     * Loaded from DataService in onCreate; the last entry is the in-progress message, so completed
     * messages sit at indexes 0 to size-2.
     */
    private List<Message> list;
    private Message currentMessage;

    public RecyclerViewMessages recyclerViewMessages;
    private TrueWave trueWaveLeft;
    private TrueWave trueWaveRight;
    private SpeechLanguagesSelect speechLanguagesSelect = null;

    /**
     * Queue of completed messages awaiting text-to-speech, filled by addMessage and drained one
     * per polling pass in speakerListener.
     */
    private List<Message> speakerList = new ArrayList<>();
    /**
     * Timer of the current polling chain; each pass compares its own timer with this field, so
     * replacing or nulling it makes older chains stop.
     */
    private Timer timerListener;

    /**
     * Takes the same lock as a polling pass, so a pass in flight finishes before the chain is cut;
     * setting the field to null makes a pass that runs later return at its identity check, and the
     * fresh list drops every queued message.
     */
    private synchronized void cancelSpeakerListener() {
        if (timerListener != null) {
            timerListener.cancel();
            timerListener = null;
        }
        speakerList = new ArrayList<>();
    }

    /**
     * Swaps both sides and persists them; with either side empty nothing changes, so a
     * half-configured pair is never swapped.
     */
    private void exchange() {
        if (leftLanguage.isEmpty() || rightLanguage.isEmpty()) {
            return;
        }

        String tempLanguage = leftLanguage;
        leftLanguage = rightLanguage;
        rightLanguage = tempLanguage;
        LocalStorage.set("LOCAL_STORAGE_TRANSLATE_LEFT_LANGUAGE", leftLanguage);
        LocalStorage.set("LOCAL_STORAGE_TRANSLATE_RIGHT_LANGUAGE", rightLanguage);

        render();
    }

    private void hideLanguagesSelect() {
        isShowLanguagesSelect = false;
        speechLanguagesSelect.toggle(false, "");
    }

    /**
     * Does nothing while isStop is set; otherwise starts recognition for the chosen side and
     * routes microphone chunks to it.
     */
    private void listenUserSpeech() {
        if (isStop) {
            return;
        }

        // Type 1 means the left speaker talks: recognize leftLanguage and translate into
        // rightLanguage. Type 2 is the reverse, and type 0 stops recognition and recording and
        // flattens both waves.
        if (messageType == 1) {
            speechTranslateService.listenUserSpeechForTranslate(messageType, leftLanguage, rightLanguage);
            // Recording is stopped and restarted so the new callback, which animates this side's
            // wave, is the one receiving audio.
            speechAudioService.stopRecording();
            speechAudioService.startRecording("", new SpeechAudioService.AudioDataCallback() {
                @Override
                public void run(byte[] audioData) {
                    // Chunks are written only once the service has a push stream, and the wave
                    // moves only after the session has started, so audio before that is dropped.
                    if (speechTranslateService.pushAudioInputStream != null) {
                        speechTranslateService.pushAudioInputStream.write(audioData);
                    }
                    if (speechTranslateService.sessionStarted) {
                        trueWaveLeft.animation(speechAudioService.processAudioData(audioData));
                    }
                }
            });
        } else if (messageType == 2) {
            // The languages are passed in reverse order compared with type 1, because the right
            // side speaks rightLanguage.
            speechTranslateService.listenUserSpeechForTranslate(messageType, rightLanguage, leftLanguage);
            speechAudioService.stopRecording();
            speechAudioService.startRecording("", new SpeechAudioService.AudioDataCallback() {
                @Override
                public void run(byte[] audioData) {
                    if (speechTranslateService.pushAudioInputStream != null) {
                        speechTranslateService.pushAudioInputStream.write(audioData);
                    }
                    if (speechTranslateService.sessionStarted) {
                        trueWaveRight.animation(speechAudioService.processAudioData(audioData));
                    }
                }
            });
        } else if (messageType == 0) {
            // Passes false here, whereas onStop passes true when the screen leaves.
            speechTranslateService.stopListenUserSpeechForTranslate(false);
            speechAudioService.stopRecording();
            trueWaveLeft.animation(0);
            trueWaveRight.animation(0);
        }
    }

    /**
     * Each side shows its stop button only while it is the listening side; for messageType 1 the
     * left start button is hidden, left stop shown, right start shown and right stop hidden.
     */
    void render() {
        if (!leftLanguage.isEmpty()) {
            ((TextView) findViewById(R.id.translate_left_language_name)).setText(Helper.GetSpeechLanguageName(leftLanguage));
            ((TextView) findViewById(R.id.translate_left_language_name2)).setText(Helper.GetSpeechLanguageName(leftLanguage));

        }
        if (!rightLanguage.isEmpty()) {
            ((TextView) findViewById(R.id.translate_right_language_name)).setText(Helper.GetSpeechLanguageName(rightLanguage));
            ((TextView) findViewById(R.id.translate_right_language_name2)).setText(Helper.GetSpeechLanguageName(rightLanguage));
        }

        findViewById(R.id.translate_left_speech).setVisibility(messageType == 1 ? View.GONE : View.VISIBLE);
        findViewById(R.id.translate_left_speech_stop).setVisibility(messageType == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.translate_right_speech).setVisibility(messageType == 2 ? View.GONE : View.VISIBLE);
        findViewById(R.id.translate_right_speech_stop).setVisibility(messageType == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * reset re-binds the whole list, otherwise the adapter only refreshes; the huge scroll offset
     * moves the view to its bottom so the newest entry is visible.
     */
    private void refreshMessageList(boolean reset) {
        if (reset) {
            recyclerViewMessages.reset(list);
        } else {
            recyclerViewMessages.update();
        }
        findViewById(R.id.translate_messages_recycler_view).scrollBy(0, 1000000000);
    }

    /**
     * Opens the picker with the chosen side's current language preselected.
     */
    private void showLanguagesSelect(String selectTag) {
        isShowLanguagesSelect = true;
        this.selectTag = selectTag;
        speechLanguagesSelect.toggle(true, selectTag.equals("left") ? leftLanguage : rightLanguage);
    }

    /**
     * Skipped once the tips dialog has been clicked, since its callback stores the flag.
     */
    private void showTips() {
        if (LocalStorage.getBoolean("LOCAL_STORAGE_LINKAGE_TIPS", false)) {
            return;
        }
        SlideInBottomDialog slideInBottomDialog = new SlideInBottomDialog(this, this, findViewById(R.id.linkage_tips), new SlideInBottomDialog.SlideInBottomDialogCallback() {
            @Override
            public void click() {
                LocalStorage.setBoolean("LOCAL_STORAGE_LINKAGE_TIPS", true);
            }
        });
        // The one-second delay runs on a Timer thread, so the dialog is shown through
        // runOnUiThread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                TranslateDualEndActivity.this.runOnUiThread(slideInBottomDialog::show);
            }
        }, 1000);
    }

    // Polls the speaker queue every 333 ms and re-schedules itself each time.
    private synchronized void speakerListener() {
        // Each pass uses a new one-shot Timer and cancels it when it fires, which ends that
        // timer's thread before the next pass is scheduled.
        Timer timer = timerListener = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // A chain that was cancelled or replaced meanwhile ends here, so a resume without
                // a stop leaves one chain polling the queue. The pass holds the lock that
                // cancelSpeakerListener takes, so a stop can't land halfway through it.
                synchronized (TranslateDualEndActivity.this) {
                    if (timerListener != timer) {
                        return;
                    }
                    // At most one message per pass, and only while the service is not speaking, so
                    // queued translations play in order without overlapping; three queued messages
                    // start at least one pass apart.
                    if (!speakerList.isEmpty() && !speechTranslateService.speaking) {
                        Message message = speakerList.get(0);
                        speakerList.remove(message);
                        // Keeps the rest of the queue (clearSpeakerList false) and speaks the
                        // translation in the target language.
                        speechText(message, "translate", false);
                    }
                    // Rescheduled while holding the lock; this is the same monitor that
                    // speakerListener itself synchronizes on, and Java monitors are re-entrant.
                    speakerListener();
                }
            }
        }, 333);
    }

    // The last entry is the in-progress message and is not persisted.
    private void storageMessage() {
        // Guards subList(0, -1), which would throw on an empty list; with only the in-progress
        // entry present, an empty list is stored.
        if (list.isEmpty()) {
            return;
        }
        DataService.SetTranslateDualEndMessages(list.subList(0, list.size() - 1));
    }

    /**
     * Type 1 maps left to right; any other type maps right to left, so type 2 records
     * rightLanguage as the spoken language.
     */
    public void addMessage(int messageType, String speech, String translate) {
        Message message = new Message();
        message.type = messageType;
        message.speech = speech;
        message.translate = translate;
        message.update = message.time = Helper.GetTime();
        message.speechLanguage = messageType == 1 ? leftLanguage : rightLanguage;
        message.targetLanguage = messageType == 1 ? rightLanguage : leftLanguage;

        // Inserts before the in-progress entry, relying on updateMessage having already added it.
        list.add(list.size() - 1, message);
        speakerList.add(message);
        // Clears the in-progress entry's text for this side and refreshes the view with a full
        // reset.
        updateMessage(true, messageType, "", "");
        storageMessage();
    }

    /**
     * Drops all messages; updateMessage then adds a fresh in-progress entry, so the stored history
     * becomes empty.
     */
    public void clear() {
        list = new ArrayList<>();
        currentMessage = null;
        updateMessage(true, messageType, "", "");
        storageMessage();
        Helper.ToastText(this, getString(R.string.audio_settings_cleared));
    }

    @Override
    public void onBackPressed() {
        if (isShowLanguagesSelect) {
            hideLanguagesSelect();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.translate_back) {
            finish();
        } else if (view.getId() == R.id.translate_settings) {
            Helper.OpenAudioSettingsActivity();
        } else if (view.getId() == R.id.translate_left_language) {
            showLanguagesSelect("left");
        } else if (view.getId() == R.id.translate_exchange_language) {
            exchange();
        } else if (view.getId() == R.id.translate_right_language) {
            showLanguagesSelect("right");
        } else if (view.getId() == R.id.translate_left_speech) {
            switchTranslate(1);
        } else if (view.getId() == R.id.translate_right_speech) {
            switchTranslate(2);
        } else if (view.getId() == R.id.translate_left_speech_stop || view.getId() == R.id.translate_right_speech_stop) {
            switchTranslate(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate_dual_end);
        INSTANCE = this;
        this.list = DataService.GetTranslateDualEndMessages();
        recyclerViewMessages = new RecyclerViewMessages(this, this, findViewById(R.id.translate_messages_recycler_view));
        updateMessage(true, messageType, "", "");
        leftLanguage = LocalStorage.get("LOCAL_STORAGE_TRANSLATE_LEFT_LANGUAGE", "zh-CN");
        rightLanguage = LocalStorage.get("LOCAL_STORAGE_TRANSLATE_RIGHT_LANGUAGE", "en-US");
        speechLanguagesSelect = new SpeechLanguagesSelect(this, findViewById(R.id.layout_speech_languages_select), new SpeechLanguagesSelect.SpeechLanguageSelectCallback() {
            @Override
            public void close() {
                hideLanguagesSelect();
            }

            @Override
            public void selectLanguage(String key) {
                // Routes through the static handle rather than this instance.
                TranslateDualEndActivity.INSTANCE.selectLanguage(key);
            }
        });
        showTips();
        trueWaveLeft = new TrueWave(this, this, findViewById(R.id.translate_wave_left), 14, false);
        trueWaveRight = new TrueWave(this, this, findViewById(R.id.translate_wave_right), 14, false);
        findViewById(R.id.translate_back).setOnClickListener(this);
        findViewById(R.id.translate_settings).setOnClickListener(this);
        findViewById(R.id.translate_left_language).setOnClickListener(this);
        findViewById(R.id.translate_exchange_language).setOnClickListener(this);
        findViewById(R.id.translate_right_language).setOnClickListener(this);
        findViewById(R.id.translate_left_speech).setOnClickListener(this);
        findViewById(R.id.translate_right_speech).setOnClickListener(this);
        findViewById(R.id.translate_left_speech_stop).setOnClickListener(this);
        findViewById(R.id.translate_right_speech_stop).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A newer screen may already have set INSTANCE; it is cleared only for this one.
        if (INSTANCE == this) {
            INSTANCE = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code matches the one used in checkAudioPermission. If the request was
        // dismissed, grantResults may be empty, which is why its length is checked first.
        if (requestCode == MainActivity.REQUEST_RECORD_AUDIO_PERMISSION) {
            PermissionTipsDialog.hide();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Resumes the side that was requested before the permission prompt appeared.
                switchTranslate(pendingMessageType);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        render();
        speakerListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.translating = false;
        speechTranslateService.stopListenUserSpeechForTranslate(true);
        speechTranslateService.stopSpeechTextByTts();
        SpeechServiceBase.AudioDefault();
        cancelSpeakerListener();
        speechAudioService.stopRecording();
    }

    /**
     * Choosing the other side's language swaps the pair instead of duplicating it; with left zh-CN
     * and right en-US, picking en-US for left gives left en-US and right zh-CN; choosing the
     * current one only closes the picker.
     */
    public void selectLanguage(String key) {
        hideLanguagesSelect();
        if (selectTag.equals("left")) {
            if (key.equals(leftLanguage)) {
                return;
            }
            if (key.equals(rightLanguage)) {
                exchange();
                return;
            }
            leftLanguage = key;
            LocalStorage.set("LOCAL_STORAGE_TRANSLATE_LEFT_LANGUAGE", key);
        } else {
            if (key.equals(rightLanguage)) {
                return;
            }
            if (key.equals(leftLanguage)) {
                exchange();
                return;
            }

            rightLanguage = key;
            LocalStorage.set("LOCAL_STORAGE_TRANSLATE_RIGHT_LANGUAGE", key);
        }
        render();
    }

    /**
     * With clearSpeakerList true, pending queued messages are discarded; "speech" plays the
     * original text in its spoken language, and any other animation plays the translation in the
     * target language.
     */
    public void speechText(Message message, String animation, boolean clearSpeakerList) {
        if (clearSpeakerList) {
            speakerList.clear();
        }
        recyclerViewMessages.speechTextAnimation(message, animation);

        if (animation.equals("speech")) {
            speechTranslateService.speechTextByTts(message, message.speech, message.speechLanguage);
        } else {
            speechTranslateService.speechTextByTts(message, message.translate, message.targetLanguage);
        }
    }

    /**
     * Ignored while translating is true; otherwise records the side, posts render to the UI thread
     * and starts listening on the calling thread.
     */
    public void switchTranslate(int messageType) {
        // Stopping (type 0) needs no microphone permission. Starting a side without permission
        // stores that side in pendingMessageType and waits for the permission result.
        if (messageType != 0 && !checkAudioPermission()) {
            pendingMessageType = messageType;
            return;
        }
        if (translating) {
            return;
        }
        this.messageType = messageType;
        runOnUiThread(() -> render());

        listenUserSpeech();
    }

    /**
     * Creates and appends the in-progress entry on first use, overwrites its content and
     * timestamp, and posts the list refresh to the UI thread; storage leaves this entry out.
     */
    public void updateMessage(boolean reset, int messageType, String speech, String translate) {
        if (currentMessage == null) {
            currentMessage = new Message();
            list.add(currentMessage);
        }
        currentMessage.type = messageType;
        currentMessage.speech = speech;
        currentMessage.translate = translate;
        currentMessage.update = Helper.GetTime();
        runOnUiThread(() -> refreshMessageList(reset));
        storageMessage();
    }

    /**
     * Returns false while permission is missing, after showing the tip dialog and asking the
     * system; the result arrives in onRequestPermissionsResult.
     */
    private boolean checkAudioPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            PermissionTipsDialog.show(this, R.string.permission_audio_title, R.string.permission_audio_content);
            // The request code is the one checked in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(INSTANCE, new String[]{Manifest.permission.RECORD_AUDIO}, MainActivity.REQUEST_RECORD_AUDIO_PERMISSION);
            return false;
        }
        return true;
    }

    /**
     * Side waiting for microphone permission, replayed in onRequestPermissionsResult when it is
     * granted.
     */
    private int pendingMessageType = 0;
    /**
     * Listening side: 0 none, 1 left, 2 right; render and listenUserSpeech both branch on it.
     */
    public int messageType = 0;
    /**
     * While true, switchTranslate returns without changing sides; onStop resets it to false.
     */
    public boolean translating = false;
}
