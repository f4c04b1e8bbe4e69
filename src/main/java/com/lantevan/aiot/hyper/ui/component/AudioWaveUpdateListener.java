package com.lantevan.aiot.hyper.ui.component;

import android.animation.ValueAnimator;
import android.view.View;

// Forwards animator updates to the AudioWave handler selected by kind.
public final class AudioWaveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final int kind;
  
  public final View view;
  
  public AudioWaveUpdateListener(int kind, View view) {
    this.kind = kind;
    this.view = view;
  }
  
  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    // Kind 0 updates the bar height. Any other value goes through the meeting bar's height update,
    // which sets the height the same way, so unknown kinds fall through to it.
    switch (kind) {
      case 0:
        AudioWave.updateAudioHeight(animator, view);
        return;
      default:
        AudioWave.updateMeetingAudioHeight(animator, view);
        return;
    }
  }
  
}
