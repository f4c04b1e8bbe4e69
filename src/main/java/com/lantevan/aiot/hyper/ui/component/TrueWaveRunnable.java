package com.lantevan.aiot.hyper.ui.component;

// Runs the TrueWave animation step selected by kind.
public final class TrueWaveRunnable implements Runnable {
  public final int kind;
  
  public final AudioWave.TrueWave wave;
  
  public final int height;
  
  public TrueWaveRunnable(AudioWave.TrueWave wave, int height, int kind) {
    this.kind = kind;
    this.wave = wave;
    this.height = height;
  }
  
  @Override
  public final void run() {
    // Kind 0 animates outward from the centre. Every other value sweeps the bars in order.
    switch (kind) {
      case 0:
        AudioWave.TrueWave.animateViewsFromCenter(wave, height);
        return;
      default:
        AudioWave.TrueWave.animateViews(wave, height);
        return;
    }
  }
  
}
