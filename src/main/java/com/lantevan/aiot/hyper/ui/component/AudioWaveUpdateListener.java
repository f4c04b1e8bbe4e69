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
    // Kind 0 updates the bar height. Any other value updates the level, so unknown kinds fall
    // through to the level update.
    switch (kind) {
      case 0:
        AudioWave.updateAudioHeight(animator, view);
        return;
      default:
        AudioWave.updateAudioLevel(animator, view);
        return;
    }
  }
  
}
