package com.lantevan.aiot.hyper.service.Speech;

import android.speech.tts.UtteranceProgressListener;

import com.lantevan.aiot.hyper.activity.TranslateActivity;

/**
 * Progress listener for speechTextByTts; callbacks run off the UI thread, so UI work is posted to
 * the activity.
 */
class TranslateTtsProgressListener extends UtteranceProgressListener
{
    @Override
    public void onStart(String utteranceId) {
        TranslateActivity.INSTANCE.runOnUiThread(new SpeechDispatchRunnable(3));
    }
    @Override
    public void onDone(String utteranceId) {
        // Clears the flag set by speechTextByTts; onError does the same.
        service.speaking = false;
        TranslateActivity.INSTANCE.runOnUiThread(new SpeechDispatchRunnable(2));
    }
    @Override
    public void onError(String utteranceId) {
        // A failed utterance ends like a finished one, so the speaking flag is cleared and the
        // same UI dispatch runs.
        onDone(utteranceId);
    }

    /**
     * Assumes TranslateActivity.INSTANCE is set. Only stopRecyclerAnimation allows it to be null.
     */
    public static void startRecyclerAnimation() {
        TranslateActivity.INSTANCE.recyclerViewMessages.startAnimation();
    }

    public static void stopRecyclerAnimation() {
        if (TranslateActivity.INSTANCE != null)
            TranslateActivity.INSTANCE.recyclerViewMessages.stopAnimation();
    }

    public TranslateTtsProgressListener(SpeechTranslateService speechTranslateService)
    {
        super();
        service = speechTranslateService;
    }

    final SpeechTranslateService service;
}
