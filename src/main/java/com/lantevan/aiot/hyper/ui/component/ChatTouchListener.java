package com.lantevan.aiot.hyper.ui.component;

import android.view.MotionEvent;
import android.view.View;

// Forwards touches to the chat list or chat message adapter, selected by kind.
public final class ChatTouchListener implements View.OnTouchListener {
  public final int kind;
  
  /**
   * These arrays are shared with the long-click listener, so the touch handler can record
   * positions that the menu later reads.
   */
  public final float[] firstPoint;
  
  public final float[] secondPoint;
  
  public ChatTouchListener(float[] firstPoint, int kind, float[] secondPoint) {
    this.kind = kind;
    this.firstPoint = firstPoint;
    this.secondPoint = secondPoint;
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    // Kind 0 targets the chat list adapter. Any other kind targets the message adapter.
    switch (kind) {
      case 0:
        return RecyclerViewAiChatList.RecyclerViewAiChatListAdapter.recordTouchPosition(firstPoint, secondPoint, view, event);
      default:
        return RecyclerViewAiChatMessages.RecyclerViewAiChatMessagesAdapter.recordTouchPosition(firstPoint, secondPoint, view, event);
    }
  }
  
}
