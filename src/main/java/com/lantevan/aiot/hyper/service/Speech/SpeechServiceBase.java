/*
 * Builds speech SDK configs from a key and region read lazily from system properties. Each getter
 * returns a new config or stream object. The routing methods switch the AudioManager between a
 * Bluetooth SCO device and the phone's earpiece, using the newer communication-device API on
 * Android 12 and above and the older SCO calls below it.
 */
package com.lantevan.aiot.hyper.service.Speech;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import com.microsoft.cognitiveservices.speech.AutoDetectSourceLanguageConfig;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream;
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;
import com.microsoft.cognitiveservices.speech.translation.SpeechTranslationConfig;
import com.lantevan.aiot.hyper.activity.MainActivity;

import java.util.Arrays;

/**
 * Shared speech settings for the speech services: the subscription, the configs built from it,
 * the 16 kHz 16-bit mono push stream every service reads, and the audio routing between the phone
 * and a Bluetooth headset.
 */
public abstract class SpeechServiceBase {

    private static String SPEECH_KEY = null; // 语音服务密钥
    private static String SPEECH_REGION = null; // 语音服务区域

    // 初始化语音设置
    public static void GetSpeechData() {
        // A non-null key means the data was already loaded; getProperty with a default never
        // returns null, so loading happens once.
        if (SPEECH_KEY != null) return;
        SPEECH_KEY = System.getProperty("hyper.speech.key", "");
        SPEECH_REGION = System.getProperty("hyper.speech.region", "");
    }

    public static SpeechConfig GetSpeechConfig() {
        GetSpeechData();
        return SpeechConfig.fromSubscription(SPEECH_KEY, SPEECH_REGION);
    }

    // A new config on every call, so target languages and properties of one session never leak
    // into another.
    public static SpeechTranslationConfig GetSpeechTranslationConfig() {
        GetSpeechData();
        return SpeechTranslationConfig.fromSubscription(SPEECH_KEY, SPEECH_REGION);
    }

    public static AutoDetectSourceLanguageConfig GetLanguageConfig() {
        // Source language is auto-detected, and only between the two listed tags.
        return AutoDetectSourceLanguageConfig.fromLanguages(Arrays.asList("zh-CN", "en-US"));
    }

    // 麦克风输入
    public static AudioConfig GetAudioConfig() {
        return AudioConfig.fromDefaultMicrophoneInput();
    }

    // 声音数据流输入：16k采样率，16位，单声道
    public static PushAudioInputStream GetPushAudioInputStream() {
        // At 16,000 samples a second and 2 bytes a sample, one second of audio is 32,000 bytes, so
        // a 20 ms chunk is 640 bytes.
        return AudioInputStream.createPushStream(AudioStreamFormat.getWaveFormatPCM(16000, (short) 16, (short) 1));
    }

    private static AudioManager audioManager() {
        MainActivity activity = MainActivity.INSTANCE;
        // Returns null while MainActivity.INSTANCE is null, and every routing method then does
        // nothing.
        return activity == null ? null : (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    // 通过蓝牙耳机通话设备收音/发声
    private static void useBlueTooth(AudioManager audioManager) {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // Below Android 12 the route uses the older SCO start call plus the SCO flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
            return;
        }
        // The first SCO device in the list becomes the route. With none available, the
        // communication mode is set but the route stays unchanged.
        for (AudioDeviceInfo device : audioManager.getAvailableCommunicationDevices()) {
            if (device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                audioManager.setCommunicationDevice(device);
                return;
            }
        }
    }

    // 通过手机收音/听筒发声
    private static void usePhone(AudioManager audioManager) {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        scoOff(audioManager);
        // SCO is turned off and the speaker is turned off too, so sound goes to the earpiece.
        audioManager.setSpeakerphoneOn(false);
    }

    private static void scoOff(AudioManager audioManager) {
        // Chooses the API by the same version test as useBlueTooth, so it undoes whichever path
        // that method took.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.clearCommunicationDevice();
        } else {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }

    /**
     * Input and output share one communication route, so the In and Out methods for the same
     * target do exactly the same thing.
     */
    public static void AudioInPhone() {
        AudioManager audioManager = audioManager();
        if (audioManager != null) usePhone(audioManager);
    }

    public static void AudioInBlueTooth() {
        AudioManager audioManager = audioManager();
        if (audioManager != null) useBlueTooth(audioManager);
    }

    public static void AudioOutPhone() {
        AudioManager audioManager = audioManager();
        if (audioManager != null) usePhone(audioManager);
    }

    public static void AudioOutBlueTooth() {
        AudioManager audioManager = audioManager();
        if (audioManager != null) useBlueTooth(audioManager);
    }

    // 恢复默认声音路线
    public static void AudioDefault() {
        AudioManager audioManager = audioManager();
        if (audioManager == null) return;
        // The route is released before the mode returns to normal.
        scoOff(audioManager);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }
}
