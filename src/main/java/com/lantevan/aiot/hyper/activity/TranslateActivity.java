/*
 * Runs a two-way speech translation screen whose two languages are kept in local storage. While
 * messageType is 1, microphone audio is streamed into the translation service, a seconds clock
 * ticks and a wave animates. Each render updates the language labels and the start and stop
 * buttons, then starts or stops listening to match messageType, so a language change or a resume
 * restarts the session. Messages live in a list whose last element is the in-progress
 * currentMessage; finished messages are inserted before it, and all but it are saved. Finished
 * type-1 messages are queued in speakerList and read aloud by a polling timer that runs from
 * onResume until onStop.
 */
package com.lantevan.aiot.hyper.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lantevan.aiot.hyper.R;
import com.lantevan.aiot.hyper.bean.Message;
import com.lantevan.aiot.hyper.service.DataService;
import com.lantevan.aiot.hyper.service.Helper;
import com.lantevan.aiot.hyper.service.LocalStorage;
import com.lantevan.aiot.hyper.service.Speech.SpeechAudioService;
import com.lantevan.aiot.hyper.service.Speech.SpeechServiceBase;
import com.lantevan.aiot.hyper.service.Speech.SpeechTranslateService;
import com.lantevan.aiot.hyper.ui.component.AudioWave;
import com.lantevan.aiot.hyper.ui.component.RecyclerViewMessages;
import com.lantevan.aiot.hyper.ui.component.SpeechLanguagesSelect;
import com.lantevan.aiot.hyper.ui.dialog.PermissionTipsDialog;
import com.lantevan.aiot.hyper.ui.dialog.SlideInBottomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * INSTANCE keeps the live screen in a static field, so the static-field-leak lint warning is
 * suppressed; onDestroy clears it.
 */
@SuppressLint("StaticFieldLeak")
public class TranslateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this screen; the
     * language callback and the permission request go through it.
     */
    public static TranslateActivity INSTANCE = null;
    public static boolean             ACTIVE   = false;

    private final SpeechAudioService     speechAudioService     = new SpeechAudioService();
    private final SpeechTranslateService speechTranslateService = new SpeechTranslateService();
    private boolean isShowLanguagesSelect = false;
    /**
     * The side, "left" or "right", that the open language picker edits; selectLanguage treats any
     * value other than "left" as the right side.
     */
    private String selectTag = "";
    private String leftLanguage            = "";
    private String rightLanguage           = "";
    private SpeechLanguagesSelect speechLanguagesSelect = null;
    /**
     * Elapsed session time in whole seconds, shown in timeTextView and raised by one on each
     * ElapsedTimeTask tick.
     */
    private int      time                  = 0;
    /**
     * 1 means listening and translating, with the left language as the spoken side; any other
     * value means idle. It is also the type given to the in-progress message.
     */
    public  int      messageType           = 0;
    private TextView timeTextView;                                                                  // 时间
    /**
     * Set to null on cancel, so a tick that was already posted sees a different timer and neither
     * counts nor re-arms.
     */
    private Timer timer;                                                                            // 时间定时器
    /**
     * While true, switchTranslate ignores button presses; onStop clears it.
     */
    public  boolean translating            = false;
    private Message currentMessage         = null;
    /**
     * First-in first-out queue of finished type-1 messages whose translations wait to be read
     * aloud by the speakerListener poll.
     */
    private List<Message> speakerList      = new ArrayList<>();
    /**
     * Timer of the current speaker poll pass; each pass compares itself with this field to know
     * whether it is still the live chain.
     */
    private Timer    timerListener         = null;
    private List<Message> list;                                                                     // 消息列表
    public  RecyclerViewMessages recyclerViewMessages;                                              // 消息列表组件
    private AudioWave.TrueWave trueWave;                                                            // 动画

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_translate);

        // Set before the callbacks below are created, because the language callback reaches this
        // screen through INSTANCE.
        TranslateActivity.INSTANCE = this;
        TranslateActivity.ACTIVE = true;

        // 消息列表
        list = DataService.GetTranslateMessages();
        recyclerViewMessages = new RecyclerViewMessages(this, this, findViewById(R.id.translate_messages_recycler_view));
        // currentMessage is still null here, so this appends an empty in-progress message to the
        // loaded list. That trailing element is what addMessage and storageMessage rely on.
        updateMessage(true, messageType, "", "");

        // 默认语言
        leftLanguage = LocalStorage.get("LOCAL_STORAGE_TRANSLATE_LEFT_LANGUAGE", "zh-CN");
        // The first time, the left side falls back to zh-CN and the right side to en-US.
        rightLanguage = LocalStorage.get("LOCAL_STORAGE_TRANSLATE_RIGHT_LANGUAGE", "en-US");

        // 语言选择
        speechLanguagesSelect = new SpeechLanguagesSelect(this, findViewById(R.id.layout_speech_languages_select), new SpeechLanguagesSelect.SpeechLanguageSelectCallback() {
            @Override
            public void close() {

                hideLanguagesSelect();
            }

            @Override
            public void selectLanguage(String code) {

                INSTANCE.selectLanguage(code);
            }
        });

        // 计时器
        this.timeTextView = findViewById(R.id.translate_time);
        // time counts seconds but the formatter is given milliseconds, so 5 seconds is passed as
        // 5000.
        this.timeTextView.setText(Helper.FormatTime(0, this.time * 1000L, false));

        // 动画
        this.trueWave = new AudioWave.TrueWave(this, this, findViewById(R.id.translate_wave), 14 , false);

        this.showTips();

        findViewById(R.id.translate_back).setOnClickListener(this);
        findViewById(R.id.translate_settings).setOnClickListener(this);
        findViewById(R.id.translate_left_language).setOnClickListener(this);
        findViewById(R.id.translate_exchange_language).setOnClickListener(this);
        findViewById(R.id.translate_right_language).setOnClickListener(this);
        findViewById(R.id.translate_speaker).setOnClickListener(this);
        findViewById(R.id.translate_speaker_stop).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.translate_back) {
            this.finish();
        } else if (v.getId() == R.id.translate_settings) {
            Helper.OpenAudioSettingsActivity();
        } else if (v.getId() == R.id.translate_left_language) {
            this.showLanguagesSelect("left");
        } else if (v.getId() == R.id.translate_exchange_language) {
            this.exchange();
        } else if (v.getId() == R.id.translate_right_language) {
            this.showLanguagesSelect("right");
        } else if (v.getId() == R.id.translate_speaker) {
            // Both buttons go through switchTranslate, which checks the permission and the
            // translating flag before it changes messageType.
            this.switchTranslate(1);
        } else if (v.getId() == R.id.translate_speaker_stop) {
            this.switchTranslate(0);
        }
    }

    @Override
    public void onBackPressed() {

        // Back closes an open language picker first and keeps the screen.
        if (this.isShowLanguagesSelect) {
            this.hideLanguagesSelect();
            return;
        }
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Restarts what onStop tore down: render resumes listening if messageType is 1, and
        // speakerListener restarts the read-out poll.
        this.render();
        this.speakerListener();
    }

    @Override
    public void onStop() {

        super.onStop();

        // Clock, recording, translation, speech output and the read-out queue are stopped while
        // the screen is hidden; messageType is kept, so the next onResume resumes listening.
        this.translating = false;
        this.cancelRefreshTime();
        this.speechAudioService.stopRecording();
        this.speechTranslateService.stopListenUserSpeechForTranslate();
        this.speechTranslateService.stopSpeechTextByTts();
        this.cancelSpeakerListener();
        SpeechServiceBase.AudioDefault();
    }

    @Override
    public void onDestroy(){

        super.onDestroy();

        // A newer screen may already have set the static fields; they are cleared only for this one.
        if (TranslateActivity.INSTANCE == this) {
            TranslateActivity.ACTIVE = false;

            TranslateActivity.INSTANCE = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MainActivity.REQUEST_RECORD_AUDIO_PERMISSION:
                PermissionTipsDialog.hide();
                // Only a grant switches to listening, and the new mode takes effect at the next
                // render, since this method does not call render.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.messageType = 1;
                }
                break;
        }
    }

    private void cancelRefreshTime() {

        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    private void refreshTime() {

        // Storing the new Timer lets tick and cancelRefreshTime tell the live clock from one that
        // was already replaced.
        Timer timer = this.timer = new Timer();
        timer.schedule(new ElapsedTimeTask(this, timer), 1000);
    }

    Timer getTimer() {
        return this.timer;
    }

    int getTime() {
        return this.time;
    }

    void setTime(int time) {
        this.time = time;
    }

    TextView getTimeTextView() {
        return this.timeTextView;
    }

    /**
     * Lets ElapsedTimeTask re-arm the clock, so each tick schedules the next one a second later.
     */
    void invokeRefreshTime() {
        this.refreshTime();
    }

    private void showLanguagesSelect(String side) {

        this.isShowLanguagesSelect = true;
        this.selectTag = side;
        // The picker is given the current code of the chosen side.
        speechLanguagesSelect.toggle(true, side.equals("left") ? leftLanguage : rightLanguage);
    }

    private void hideLanguagesSelect() {

        this.isShowLanguagesSelect = false;
        speechLanguagesSelect.toggle(false, "");
    }

    public void selectLanguage(String code) {

        this.hideLanguagesSelect();

        // Picking the language already on the other side swaps the two instead: with left zh-CN
        // and right en-US, choosing en-US for the left gives left en-US and right zh-CN. Picking
        // the side's own language changes nothing and skips render.
        if (this.selectTag.equals("left")) {

            if (code.equals(this.leftLanguage)) {
                return;
            }

            if (code.equals(rightLanguage)) {
                this.exchange();
                return;
            }

            this.leftLanguage = code;
            LocalStorage.set("LOCAL_STORAGE_TRANSLATE_LEFT_LANGUAGE", code);
        } else {

            if (code.equals(this.rightLanguage)) {
                return;
            }

            if (code.equals(leftLanguage)) {
                this.exchange();
                return;
            }
            this.rightLanguage = code;
            LocalStorage.set("LOCAL_STORAGE_TRANSLATE_RIGHT_LANGUAGE", code);
        }

        // render also restarts listening with the new pair when messageType is 1.
        this.render();
    }

    private void exchange() {

        // With either side unset there is nothing to swap.
        if (leftLanguage.isEmpty() || rightLanguage.isEmpty()) {
            return;
        }

        // 语言
        String temp = leftLanguage;
        leftLanguage = rightLanguage;
        rightLanguage = temp;
        // Both keys are written so storage matches the swapped pair.
        LocalStorage.set("LOCAL_STORAGE_TRANSLATE_LEFT_LANGUAGE", leftLanguage);
        LocalStorage.set("LOCAL_STORAGE_TRANSLATE_RIGHT_LANGUAGE", rightLanguage);

        this.render();
    }

    void render() {

        if (!leftLanguage.isEmpty()) {
            ((TextView) findViewById(R.id.translate_left_language_name)).setText(Helper.GetSpeechLanguageName(leftLanguage));
            ((TextView) findViewById(R.id.translate_left_language_name2)).setText(Helper.GetSpeechLanguageName(leftLanguage));
        }
        if (!rightLanguage.isEmpty()) {
            ((TextView) findViewById(R.id.translate_right_language_name)).setText(Helper.GetSpeechLanguageName(rightLanguage));
        }

        // Exactly one of the two buttons shows: start while idle, stop while messageType is 1.
        findViewById(R.id.translate_speaker).setVisibility((messageType != 1) ? View.VISIBLE : View.GONE);
        findViewById(R.id.translate_speaker_stop).setVisibility((messageType == 1) ? View.VISIBLE : View.GONE);

        // Listening follows the rendered state, so every render restarts or stops the session.
        this.listenUserSpeech();
    }

    private void refreshMessages(boolean reset) {

        if (reset) {

            this.recyclerViewMessages.reset(this.list);

        } else {

            this.recyclerViewMessages.update();
        }
        // The very large offset scrolls to the end, so the newest, in-progress message is in view.
        findViewById(R.id.translate_messages_recycler_view).scrollBy(0, 1000000000);
    }

    /**
     * Polls every 333 ms. Each pass runs on a new one-shot Timer, reads out at most one queued
     * message while speech output is idle, and then schedules the next pass.
     */
    private synchronized void speakerListener() {

        Timer timer = this.timerListener = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // This Timer served only this pass; the next pass gets a new one.
                timer.cancel();
                // A chain that was cancelled or replaced meanwhile ends here. The pass holds the
                // lock that cancelSpeakerListener takes, so a stop can't land halfway through it.
                synchronized (TranslateActivity.this) {
                    if (timerListener != timer) {
                        return;
                    }

                    // Waiting until speaking is false keeps queued messages from cutting each
                    // other off; the oldest is taken first.
                    if (!speakerList.isEmpty() && !speechTranslateService.speaking) {

                        Message message = speakerList.get(0);
                        speakerList.remove(message);
                        // reset is false, so the rest of the queue is kept.
                        speechText(message, "translate", false);
                    }
                    speakerListener();
                }
            }
        }, 333);
    }

    private synchronized void cancelSpeakerListener() {

        if (this.timerListener != null) {
            this.timerListener.cancel();
            this.timerListener = null;
        }
        // Pending read-outs are dropped with the old list.
        this.speakerList = new ArrayList<>();
    }

    private void showTips() {

        // Once the tips dialog has been clicked, the stored flag makes the tips stay hidden on
        // every later visit.
        if (LocalStorage.getBoolean("LOCAL_STORAGE_TRANSLATE_TIPS", false)) {

            return;
        }

        SlideInBottomDialog slideInBottomDialog = new SlideInBottomDialog(this, this, findViewById(R.id.translate_tips), new SlideInBottomDialog.SlideInBottomDialogCallback() {

            @Override
            public void click() {

                LocalStorage.setBoolean("LOCAL_STORAGE_TRANSLATE_TIPS", true);
            }
        });

        Timer viewTimer = new Timer();
        // Shows the dialog one second after creation; Timer threads can't touch views, so show is
        // posted to the UI thread.
        viewTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(slideInBottomDialog::show);}
        }, 1000);
    }

    private void listenUserSpeech() {

        if (isStop) {

            return;
        }

        if (this.messageType == 1) {

            // A running clock and recording are stopped first, so a render while translating
            // restarts them instead of adding a second one.
            this.cancelRefreshTime();
            this.refreshTime();
            this.speechTranslateService.listenUserSpeechForTranslate(this.messageType, this.leftLanguage, this.rightLanguage);
            this.speechAudioService.stopRecording();
            this.speechAudioService.startRecording("", new SpeechAudioService.AudioDataCallback() {

                @Override
                public void run(byte[] audioData) {

                    // Audio is pushed only once the service has an input stream; chunks that
                    // arrive earlier are dropped.
                    if (speechTranslateService.pushAudioInputStream != null) {
                        speechTranslateService.pushAudioInputStream.write(audioData);
                    }

                    // The wave moves only after the session has started, driven by a level
                    // computed from the same chunk.
                    if (speechTranslateService.sessionStarted) {

                        trueWave.animation(speechAudioService.processAudioData(audioData));
                    }
                }
            });
        } else {

            // Any type other than 1 stops the clock, recording and translation, and flattens the
            // wave to 0.
            this.cancelRefreshTime();
            this.speechAudioService.stopRecording();
            this.speechTranslateService.stopListenUserSpeechForTranslate();
            this.trueWave.animation(0);
        }
    }

    public void switchTranslate(int type) {

        // Without the microphone permission this asks for it and leaves messageType as it is; a
        // later grant sets it to 1 in onRequestPermissionsResult.
        if (!checkAudioPermission()) {
            return;
        }

        if (this.translating) {
            return;
        }

        this.messageType = type;

        // render touches views, so it is posted to the UI thread and this method can be called
        // from any thread.
        runOnUiThread(() -> {

            render();
        });
    }

    private boolean checkAudioPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            PermissionTipsDialog.show(this, R.string.permission_audio_title, R.string.permission_audio_content);
            // The request code must match the case that onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(TranslateActivity.INSTANCE, new String[]{Manifest.permission.RECORD_AUDIO}, MainActivity.REQUEST_RECORD_AUDIO_PERMISSION);
            return false;
        }
        return true;
    }

    public void updateMessage(boolean reset, int type, String speech, String translate) {

        // The first call after onCreate or clear creates the in-progress message and appends it as
        // the last element; later calls overwrite it in place.
        if (this.currentMessage == null) {
            this.currentMessage = new Message();
            this.list.add(this.currentMessage);
        }

        this.currentMessage.type = type;
        // Type 1 translates the left language into the right one, other types the reverse: with
        // left zh-CN and right en-US, type 1 gives zh-CN to en-US, and type 0 gives en-US to
        // zh-CN.
        this.currentMessage.speechLanguage = type == 1 ? leftLanguage : rightLanguage;
        this.currentMessage.targetLanguage = type == 1 ? rightLanguage : leftLanguage;
        this.currentMessage.speech = speech;
        this.currentMessage.translate = translate;
        this.currentMessage.update = Helper.GetTime();
        // The data changes on the calling thread; only the list view refresh runs on the UI
        // thread.
        this.runOnUiThread(() -> this.refreshMessages(reset));

        // 缓存消息
        this.storageMessage();
    }

    public void addMessage(int type, String speech, String translate) {

        Message message = new Message();
        message.type = type;
        message.speech = speech;
        message.translate = translate;
        message.time = message.update = Helper.GetTime();
        message.speechLanguage = type == 1 ? leftLanguage : rightLanguage;
        message.targetLanguage = type == 1 ? rightLanguage : leftLanguage;
        // Inserted just before the last element so the in-progress message stays at the end: with
        // size 3 the new message goes to index 2 and the in-progress one moves to 3. This needs a
        // non-empty list.
        this.list.add(this.list.size() - 1, message);

        // 角色 A
        if (message.type == 1) {
            // Only type-1 messages are queued for automatic read-out of their translation.
            this.speakerList.add(message);
        }

        // The in-progress message is then blanked for the next utterance, keeping its type.
        updateMessage(true, type, "", "");
    }

    public void clear() {

        // currentMessage is nulled as well, so updateMessage below appends a new in-progress
        // message to the new list.
        this.list = new ArrayList<>();
        this.currentMessage = null;
        updateMessage(true, this.messageType, "", "");
        this.storageMessage();
        Helper.ToastText(this, getString(R.string.audio_settings_cleared));
    }

    private void storageMessage() {

        // An empty list returns early, because size - 1 would be -1 and subList would throw. With
        // only the in-progress message present, an empty list is saved.
        if(this.list.isEmpty()) {
            return;
        }
        DataService.SetTranslateMessages(this.list.subList(0, this.list.size() - 1));
    }

    public void speechText(Message message, String type, boolean reset) {

        // reset drops queued automatic read-outs so they don't follow the chosen message.
        if (reset) {
            speakerList.clear();
        }

        recyclerViewMessages.speechTextAnimation(message, type);

        // "speech" reads the original text in its spoken language; any other type reads the
        // translation in the target language.
        if (type.equals("speech")) {
            this.speechTranslateService.speechTextByTts(message.speech, message.speechLanguage);
        } else {
            this.speechTranslateService.speechTextByTts(message.translate, message.targetLanguage);
        }
    }

}
