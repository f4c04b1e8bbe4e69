package com.lantevan.aiot.hyper.ui.component;

import com.lantevan.aiot.hyper.activity.MainActivity;

import java.util.TimerTask;

/**
 * Timer task that hides the overlay root after the slide-out delay.
 */
class SpeechLanguagesSelect$2 extends TimerTask {
    final SpeechLanguagesSelect this$0;

    public SpeechLanguagesSelect$2(SpeechLanguagesSelect select) {
        this.this$0 = select;
    }

    public static void invokeHideRootView(SpeechLanguagesSelect$2 task) {
        task.hideRootView();
    }

    private void hideRootView() {
        // 8 is View.GONE, so the hidden overlay takes no layout space.
        SpeechLanguagesSelect.getRootView(this$0).setVisibility(8);
    }

    @Override
    public void run() {
        // Timer threads may not touch views. Kind 1 of TimerTaskRunnable routes back to
        // hideRootView on the UI thread.
        MainActivity.INSTANCE.runOnUiThread(new TimerTaskRunnable(this, 1));
    }
}
