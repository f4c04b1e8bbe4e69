/*
 * Puts ten no-argument static UI actions from the speech services behind one Runnable, so a caller
 * can post a single object type to a thread or handler and pick the action with an integer. The
 * selector is fixed at construction and read on each run.
 */
package com.lantevan.aiot.hyper.service.Speech;

// Runs one of several static speech UI callbacks, chosen by selector.
public final class SpeechDispatchRunnable implements Runnable {
    public final int selector;

    public SpeechDispatchRunnable(int selector) {
        this.selector = selector;
    }

    @Override
    public final void run() {
        // Values 0 to 8 each have their own branch. 9 and every other value, negatives included,
        // fall to the default. For 0–3 and 6–9, each even value stops or hides an animation that
        // the next odd value starts or shows. For example, 2 stops the recycler animation and 3
        // starts it.
        switch (this.selector) {
            case 0:
                TtsProgressListener.hideAnimation();
                return;
            case 1:
                TtsProgressListener.showAnimation();
                return;
            case 2:
                TranslateTtsProgressListener.stopRecyclerAnimation();
                return;
            case 3:
                TranslateTtsProgressListener.startRecyclerAnimation();
                return;
            case 4:
                SpeechAIChatService.searchVoiceFromAi();
                return;
            case 5:
                SpeechAIChatService.searchVoiceFromMain();
                return;
            case 6:
                SpeechTranslateDualEndService.stopRecyclerAnimation();
                return;
            case 7:
                SpeechTranslateDualEndService.startRecyclerAnimation();
                return;
            case 8:
                SpeechTranslateService.stopSpeakingAnimation();
                return;
            default:
                SpeechTranslateService.startSpeakingAnimation();
                return;
        }
    }
}
