package com.lantevan.aiot.hyper.ui.component;

import java.util.TimerTask;

// Runs the UI-thread part of a timer task, selected by kind.
public final class TimerTaskRunnable implements Runnable {
  public final int kind;
  
  public final TimerTask task;
  
  public TimerTaskRunnable(TimerTask task, int kind) {
    this.kind = kind;
    this.task = task;
  }
  
  @Override
  public final void run() {
    // task must be a SpeakerIconTimerTask for kind 0 and a SpeechLanguagesSelectHideTask
    // otherwise, or the cast fails.
    switch (kind) {
      case 0:
        ((SpeakerIconTimerTask) task).advanceSpeakerIcon();
        return;
      default:
        SpeechLanguagesSelectHideTask.invokeHideRootView((SpeechLanguagesSelectHideTask) task);
        return;
    }
  }
  
}
