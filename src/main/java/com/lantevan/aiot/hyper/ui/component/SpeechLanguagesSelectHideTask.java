/*
 * Finishes a hide of SpeechLanguagesSelect. run fires on the Timer's thread and posts a
 * TimerTaskRunnable of kind 1 to the main activity's UI thread, because Android views may only be
 * changed there. That runnable's default branch calls invokeHideRootView, which sets the overlay's
 * root view GONE.
 */
package com.lantevan.aiot.hyper.ui.component;

import android.view.View;

import com.lantevan.aiot.hyper.activity.MainActivity;

import java.util.TimerTask;

class SpeechLanguagesSelectHideTask extends TimerTask {
    final SpeechLanguagesSelect select;

    public SpeechLanguagesSelectHideTask(SpeechLanguagesSelect select) {
        this.select = select;
    }

    public static void invokeHideRootView(SpeechLanguagesSelectHideTask task) {
        task.hideRootView();
    }

    private void hideRootView() {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        SpeechLanguagesSelect.getRootView(select).setVisibility(View.GONE);
    }

    @Override
    public void run() {
        MainActivity.INSTANCE.runOnUiThread(new TimerTaskRunnable(this, 1));
    }
}
