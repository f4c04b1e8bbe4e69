/*
 * Runs one translation session at a time for two audio ends, plus playback of the results.
 * listenUserSpeechForTranslate stops any earlier listen and playback, stamps a new TRANSLATE_TIME,
 * starts a ListenTranslateTask thread stored in worker, and arms a silence timer. startRecognition
 * builds a TranslationRecognizer over the shared push stream, but only on the thread that worker
 * still holds. The recognition callbacks write into TranslateDualEndActivity.INSTANCE, drop
 * results whose timestamp is stale, and restart the timer. Playback uses either the SDK
 * synthesizer with SSML or Android TextToSpeech, which falls back to the SDK for unavailable
 * languages; stopping hands resources to background close tasks.
 */
package com.lantevan.aiot.hyper.service.Speech;

import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.microsoft.cognitiveservices.speech.SessionEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisEventArgs;
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.microsoft.cognitiveservices.speech.translation.SpeechTranslationConfig;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionEventArgs;
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognizer;
import com.lantevan.aiot.hyper.activity.TranslateDualEndActivity;
import com.lantevan.aiot.hyper.bean.Message;
import com.lantevan.aiot.hyper.service.BlueToothService;
import com.lantevan.aiot.hyper.service.Constants;
import com.lantevan.aiot.hyper.service.Helper;

import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

// 翻译服务
public class SpeechTranslateDualEndService extends SpeechServiceBase {
    /**
     * Static id of the newest listen. Callbacks compare their captured time to it: after listens
     * at 1000 and then 2000, late events carrying 1000 are ignored.
     */
    private static long TRANSLATE_TIME; // 语音翻译开始时间
    /**
     * Created once with the service and handed to every recognizer built in startRecognition, so
     * audio pushed here feeds whichever recognizer is current.
     */
    public PushAudioInputStream pushAudioInputStream = GetPushAudioInputStream(); // 在开始转换之前，对声音数据流输出端保持可知
    private AudioConfig translateAudioConfig = null; // 设置翻译声音输入
    public TranslationRecognizer translationRecognizer = null; // 设置翻译识别
    /**
     * Replaced on every restart, because a cancelled Timer cannot schedule new tasks.
     */
    private Timer timer = null; // 定时器

    private AudioConfig speechAudioConfig = null; // 设置语音合成
    private SpeechSynthesizer speechSynthesizer = null; // 启动语音合成

    private TextToSpeech tts; // 语音合成【通过安卓自带tts】
    /**
     * Set by onSessionStarted; cleared when a new listen begins and after a final result.
     */
    public boolean sessionStarted = false; // 会话是否已经准备好了

    /**
     * Set when either playback path starts; cleared by stopSpeechText, onSynthesisCompleted, the
     * TTS listener's done or error, and a failed TTS engine start.
     */
    public boolean speaking = false; // 是否说话中
    /**
     * Compared in startRecognition under the same lock that stopListenUserSpeechForTranslate
     * holds, so a thread whose listen was stopped or superseded never creates a recognizer.
     */
    private Thread worker = null; // 最近一次监听的线程，停止时清空，过时的线程不再启动识别

    // 语音翻译进行中
    void onRecognizing(long translateTime, int fromType, Object sender, TranslationRecognitionEventArgs event) {
        // 重启计时器
        autoStopListenUserSpeechForTranslate(true);
        // 语音翻译过时了，不再更新
        if (translateTime != TRANSLATE_TIME) return;
        // Stays true while partial results arrive; onRecognized clears it.
        TranslateDualEndActivity.INSTANCE.translating = true;
        // 原文结果
        String result = event.getResult().getText();
        // 翻译结果
        Map<String, String> translations = event.getResult().getTranslations();
        // Makes one updateMessage call per target language returned in the result, so a single
        // target gives a single call.
        for (String lang : translations.keySet()) {
            // 更新原文和翻译文对话记录
            TranslateDualEndActivity.INSTANCE.updateMessage(false, fromType, result, translations.get(lang));
        }
    }

    // 语音翻译结束
    void onRecognized(long translateTime, int fromType, Object sender, TranslationRecognitionEventArgs event) {
        // 重启计时器
        autoStopListenUserSpeechForTranslate(true);
        // 语音翻译过时了，不再更新
        if (translateTime != TRANSLATE_TIME) return;
        // Runs before the empty check below, so silence still resets the flag.
        TranslateDualEndActivity.INSTANCE.translating = false;
        // 原文结果
        String result = event.getResult().getText();
        // 翻译结果
        Map<String, String> translations = event.getResult().getTranslations();
        // An empty original text adds no message, but recording is still stopped below.
        for (String lang : translations.keySet()) {
            // 有内容才显示
            if (result.isEmpty()) continue;
            // 添加原文和翻译文对话记录
            TranslateDualEndActivity.INSTANCE.addMessage(fromType, result, translations.get(lang));
        }
        // 停止录音
        stopListenUserSpeechForTranslate(true);
        // Cleared after the final result, because each listen handles exactly one utterance.
        sessionStarted = false;
    }

    // 会话已经开始
    void onSessionStarted(Object sender, SessionEventArgs event) {
        // Fired by the sessionStarted listener registered in startRecognition.
        sessionStarted = true;
    }

    // 监听麦克风翻译
    void startRecognition(final int fromType, final String fromLanguage, final String toLanguage, final long translateTime) {
        // Any failure is swallowed; no recognizer is stored, and the silence timer still ends the
        // listen.
        try {
            // Audio is routed only when a Bluetooth device is known: fromType 1 takes input from
            // Bluetooth, and 2 takes it from the phone.
            if (BlueToothService.DEVICE != null) {
                if (fromType == 1) {
                    SpeechTranslateDualEndService.AudioInBlueTooth();
                } else if (fromType == 2) {
                    SpeechTranslateDualEndService.AudioInPhone();
                }
            }
            // 获取翻译单例配置
            SpeechTranslationConfig speechTranslationConfig = GetSpeechTranslationConfig();
            // 让翻译监听制定语言
            speechTranslationConfig.setSpeechRecognitionLanguage(fromLanguage);
            // 告诉翻译想得到哪种语言的翻译
            speechTranslationConfig.addTargetLanguage(toLanguage);
            // Holding the lock from the worker check until startContinuousRecognitionAsync
            // completes means a stop either runs first, making this thread return, or waits until
            // the recognizer fields are set and can then close them.
            synchronized (this) {
                // 监听已停止或已被新的监听取代
                if (this.worker != Thread.currentThread()) return;
                // 设置声音流输入
                this.translateAudioConfig = AudioConfig.fromStreamInput(this.pushAudioInputStream);
                // 启动语音翻译
                this.translationRecognizer = new TranslationRecognizer(speechTranslationConfig, this.translateAudioConfig);
                // 翻译中事件
                this.translationRecognizer.recognizing.addEventListener(new TranslationEventHandler(this, translateTime, fromType, 1));
                // 翻译已结束事件
                this.translationRecognizer.recognized.addEventListener(new TranslationEventHandler(this, translateTime, fromType, 0));
                // 翻译已开始
                this.translationRecognizer.sessionStarted.addEventListener(new DualEndEventHandler(this, 0));
                // 开始翻译
                this.translationRecognizer.startContinuousRecognitionAsync().get();
            }
        } catch (Exception ignored) {
        }
    }

    // 开始录音动画
    static void startRecyclerAnimation() {
        TranslateDualEndActivity.INSTANCE.recyclerViewMessages.startAnimation();
    }

    // 语音合成已经开始合成事件
    static void onSynthesisStarted(Object sender, SpeechSynthesisEventArgs event) {
        // Posted to the UI thread because synthesis events arrive on SDK threads.
        TranslateDualEndActivity.INSTANCE.runOnUiThread(new SpeechDispatchRunnable(7));
    }



    // 停止录音动画
    static void stopRecyclerAnimation() {
        var activity = TranslateDualEndActivity.INSTANCE;
        // Returns when the activity is gone, since this can run after the screen closes.
        if(activity == null) return;
        activity.recyclerViewMessages.stopAnimation();
    }

    // 语音合成已经结束事件
    void onSynthesisCompleted(Object sender, SpeechSynthesisEventArgs event) {
        // Clears the flag before releasing the synthesizer, then updates the UI on its thread.
        speaking = false;
        stopSpeechText();
        TranslateDualEndActivity.INSTANCE.runOnUiThread(new SpeechDispatchRunnable(6));
    }

    // 语音合成
    private void startSynthesis(Message message, final String text) {
        // Exceptions are swallowed. Output routing is mirrored from startRecognition: message type
        // 1 plays through the phone earpiece, while fromType 1 takes input from Bluetooth.
        try {
            if (BlueToothService.DEVICE != null) {
                if (message.type == 1) { // 听筒
                    SpeechTranslateDualEndService.AudioOutPhone();
                } else if (message.type == 2) { // 蓝牙耳机
                    SpeechTranslateDualEndService.AudioOutBlueTooth();
                }
            }
            SpeechConfig speechConfig = GetSpeechConfig();
            // 设置输出
            speechAudioConfig = AudioConfig.fromDefaultSpeakerOutput();
            // 启动语音合成器
            speechSynthesizer = new SpeechSynthesizer(speechConfig, speechAudioConfig);
            // 合成开始
            speechSynthesizer.SynthesisStarted.addEventListener(new SpeechEventDispatcher(2));
            // 合成结束
            speechSynthesizer.SynthesisCompleted.addEventListener(new DualEndEventHandler(this, 1));
            // Set before the blocking start call. The text is HTML-encoded before it replaces each
            // %s in the SSML template, so "a<b" becomes "a&lt;b" and cannot break the markup.
            speaking = true;
            // 把文字填入SSML模板
            String ssml = Constants.TEXT_TO_SPEECH_SSML.replace("%s", TextUtils.htmlEncode(text));
            // 开始发声
            speechSynthesizer.StartSpeakingSsmlAsync(ssml).get();
        } catch (Exception ignored) {}
    }

    // 关闭语音识别资源
    static void closeRecognizer(AudioConfig audioConfig, TranslationRecognizer translationRecognizer) {
        // The audio config is closed first; the recognizer is then stopped and awaited before it
        // is closed. All exceptions are swallowed.
        try {
            // 关闭语音
            if(audioConfig != null) {
                audioConfig.close();
            }
            // 关闭识别器
            if (translationRecognizer != null) {
                translationRecognizer.stopContinuousRecognitionAsync().get();
                translationRecognizer.close();
            }
        } catch (Exception ignored) {}
    }

    // 关闭语音合成资源
    static void closeSynthesizer(AudioConfig audioConfig, SpeechSynthesizer speechSynthesizer) {
        try {
            if(audioConfig != null) {
                audioConfig.close();
            }
            // 停止合成
            if (speechSynthesizer != null) {
                // Speaking is stopped and awaited before the synthesizer is released.
                speechSynthesizer.StopSpeakingAsync().get();
                speechSynthesizer.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Each call cancels the pending deadline and schedules a new stop SPEECH_WAIT_TIME later.
     * Events at t and t+1s therefore push the stop to t+1s plus the wait, so only a gap with no
     * events ends the listen.
     */
    public void autoStopListenUserSpeechForTranslate(boolean auto) {
        // 取消之前的定时器
        if(this.timer != null) {
            // 取消定时器
            this.timer.cancel();
        }
        this.timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                stopListenUserSpeechForTranslate(true);
            }
        };
        // When it fires, the stop passes true, which also switches the activity's translate state.
        timer.schedule(task, Constants.SPEECH_WAIT_TIME);
    }

    // 监听麦克风语音内容
    public void listenUserSpeechForTranslate(int fromType, String fromLanguage, String toLanguage) {
        // 去停止监听语音翻译【之前的监听】
        stopListenUserSpeechForTranslate(false);
        // 去停止播放语音合成【之前的合成】
        stopSpeechText();
        // 记录录音开始的时间，翻译一次语音的ID
        long translateTime = TRANSLATE_TIME = Helper.GetTime();
        // 会话未开始
        sessionStarted = false;
        // 监听语音转换文字
        (this.worker = new Thread(new ListenTranslateTask(this, fromType, fromLanguage, toLanguage, translateTime))).start();
        // 监听静音时间，超过等待时间都没有检查到声音就主动停止录音
        autoStopListenUserSpeechForTranslate(true);
    }

    // 去播放语音合成
    public void speechText(Message message, String text) {
        // 去停止播放语音合成【之前的合成】
        stopSpeechText();
        // 分线程转换语音合成
        new Thread(() -> startSynthesis(message, text)).start();
    }

    // 安卓本地语音合成
    public void speechTextByTts(Message message, final String text, String toLanguage) {
        // Shuts down any earlier engine before a new one replaces the field.
        stopSpeechTextByTts();
        speaking = true;
        // The same routing as startSynthesis: type 1 plays through the earpiece, type 2 through
        // Bluetooth.
        if (BlueToothService.DEVICE != null) {
            if (message.type == 1) { // 听筒
                SpeechTranslateDualEndService.AudioOutPhone();
            } else if (message.type == 2) { // 蓝牙耳机
                SpeechTranslateDualEndService.AudioOutBlueTooth();
            }
        }
        //初始化参数
        tts = new TextToSpeech(TranslateDualEndActivity.INSTANCE, status -> {
            // The init callback runs once the Google TTS engine named below has started; speaking
            // is already true at this point.
            if (status == TextToSpeech.SUCCESS) {
                // A Locale is built directly from the toLanguage string.
                int result = tts.setLanguage(new Locale(toLanguage));
                // The online synthesizer is used when voice data is missing or the language is
                // unsupported; speechText then manages the speaking flag.
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // 该语言不支持TTS 转成在线语音合成
                    speechText(message, text);
                } else {
                    // An empty utterance with the id "warmup"; TtsProgressListener ignores every
                    // id except "utteranceId2", so it causes no UI update.
                    tts.speak("", TextToSpeech.QUEUE_FLUSH, null, "warmup");
                    // 使用KEY_PARAM_STREAM和STREAM_VOICE_CALL进行发声
                    var params = new Bundle();
                    // The voice-call stream is chosen only for earpiece output (type 1) with a
                    // Bluetooth device present; otherwise the engine's default stream is used.
                    if (BlueToothService.DEVICE != null) {
                        if (message.type == 1) { // 听筒
                            params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_VOICE_CALL);
                        }
                    }
                    // 延时一端时间免得还没转化好语言就发声
                    final Timer delay = new Timer();
                    // Speaks after a 500 ms delay, then cancels its own timer so its thread ends.
                    delay.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The id the progress listener reacts to.
                            tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, "utteranceId2");
                            delay.cancel();
                        }
                    }, 500);
                }
            } else {
                // 引擎启动失败，结束这次发声，下一条才能播放
                speaking = false;
                // Releases the UI so the next message can play.
                stopRecyclerAnimation();
            }
        }, "com.google.android.tts");
        //监听发声
        tts.setOnUtteranceProgressListener(new TtsProgressListener(this));
        //语速与语调
        tts.setPitch(1.1f);
        // Pitch and rate of 1.0 are normal, so both are 10% above normal.
        tts.setSpeechRate(1.1f);
    }

    // 去停止监听语音翻译
    public synchronized void stopListenUserSpeechForTranslate(boolean auto) {
        // Clearing worker makes a pending startRecognition return at its check. The method is
        // synchronized with that check.
        this.worker = null;
        // 取消之前的定时器
        if(timer != null) {
            // 取消定时器
            this.timer.cancel();
        }
        // 界面都没有了
        if(TranslateDualEndActivity.INSTANCE == null) return;
        // 关闭语音
        AudioConfig translateAudioConfig = this.translateAudioConfig;
        // Fields are detached inside the lock, so the close thread works on local copies while a
        // new listen may set fresh ones.
        this.translateAudioConfig = null;
        // 关闭识别
        TranslationRecognizer translationRecognizer = this.translationRecognizer;
        // Only automatic stops (auto true) flip the activity via switchTranslate(0);
        // listenUserSpeechForTranslate passes false.
        this.translationRecognizer = null;
        // 自动停止
        if(auto) TranslateDualEndActivity.INSTANCE.switchTranslate(0);
        // 分线程去停止
        new Thread(new StopTranslationTask(translateAudioConfig, translationRecognizer, 0)).start();
    }

    // 去停止播放语音合成
    public void stopSpeechText() {
        // Detaches both resources before closing them on another thread, so a caller such as
        // speechText can start a new synthesizer at once.
        speaking = false;
        AudioConfig speechAudioConfig = this.speechAudioConfig;
        this.speechAudioConfig = null;
        SpeechSynthesizer speechSynthesizer = this.speechSynthesizer;
        this.speechSynthesizer = null;
        // 分线程去停止播放语音合成
        new Thread(new StopSynthesisTask(speechAudioConfig, speechSynthesizer, 0)).start();
    }

    // 去停止播放语音合成
    public void stopSpeechTextByTts() {
        // The field still references the shut-down engine; speechTextByTts replaces it on its next
        // call.
        TextToSpeech tts = this.tts;
        // shutdown frees the engine; the null check covers a call made before any TTS playback.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }
}
