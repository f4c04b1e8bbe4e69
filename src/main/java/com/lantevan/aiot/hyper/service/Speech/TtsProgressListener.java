/*
 * Receives Android TTS progress callbacks for engines created in speechTextByTts. It reacts only
 * to the utterance "utteranceId2", so the warmup utterance is ignored. Start and finish are posted
 * to the UI thread as SpeechDispatchRunnable values, and finishing also clears the service's
 * speaking flag.
 */
package com.lantevan.aiot.hyper.service.Speech;

import android.speech.tts.UtteranceProgressListener;

import com.lantevan.aiot.hyper.activity.TranslateDualEndActivity;

class TtsProgressListener extends UtteranceProgressListener {

    final SpeechTranslateDualEndService service;

    public TtsProgressListener(SpeechTranslateDualEndService service) {

        this.service = service;
    }

    static void hideAnimation() {
        var activity = TranslateDualEndActivity.INSTANCE;
        if(activity == null) return;
        activity.recyclerViewMessages.stopAnimation();
    }

    static void showAnimation() {
        TranslateDualEndActivity.INSTANCE.recyclerViewMessages.startAnimation();
    }

    // 语音合成停止
    @Override
    public void onDone(String utteranceId) {
        // The id comparison filters out "warmup" and any other utterance.
        if (!utteranceId.equals("utteranceId2")) {
            return;
        }
        this.service.speaking = false;
        TranslateDualEndActivity.INSTANCE.runOnUiThread(new SpeechDispatchRunnable(0));
    }

    // 语音合成开始
    @Override
    public void onStart(String utteranceId) {
        if (!utteranceId.equals("utteranceId2")) {
            return;
        }
        TranslateDualEndActivity.INSTANCE.runOnUiThread(new SpeechDispatchRunnable(1));
    }

    /**
     * An error ends the utterance like onDone.
     */
    @Override
    public void onError(String utteranceId) {
        // An error takes the same path as completion, so speaking is cleared and the UI is
        // released.
        onDone(utteranceId);
    }
}
