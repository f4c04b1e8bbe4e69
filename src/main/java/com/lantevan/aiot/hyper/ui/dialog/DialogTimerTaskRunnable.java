package com.lantevan.aiot.hyper.ui.dialog;

import java.util.TimerTask;

// Runs the UI-thread part of a dialog's timer task, selected by kind.
public final class DialogTimerTaskRunnable implements Runnable {
  public final int kind;
  
  public final TimerTask task;
  
  /**
   * run casts task without checking kind, so task must be a DeviceDataImportHideTask or run fails
   * with a ClassCastException.
   */
  public DialogTimerTaskRunnable(TimerTask task, int kind) {
    this.kind = kind;
    this.task = task;
  }
  
  @Override
  public final void run() {
    // Kind 0, the only kind: task is the import sheet's DeviceDataImportHideTask.
    DeviceDataImportHideTask.invokeHideRootView((DeviceDataImportHideTask) task);
  }
  
}
