/*
 * Touches go to the chat list adapter for kind 0 and to the chat message adapter for any other
 * kind. That adapter's recordTouchPosition gets the downX and downY arrays, and its result decides
 * whether the touch is consumed. These must be the same arrays given to ChatLongClickListener, so
 * its menu sees the recorded touch.
 */
package com.lantevan.aiot.hyper.ui.component;

import android.view.MotionEvent;
import android.view.View;

// Forwards touches to the chat list or chat message adapter, selected by kind.
public final class ChatTouchListener implements View.OnTouchListener {
  public final int kind;
  
  public final float[] downX;
  
  public final float[] downY;
  
  public ChatTouchListener(float[] downX, int kind, float[] downY) {
    this.kind = kind;
    this.downX = downX;
    this.downY = downY;
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    switch (kind) {
      case 0:
        return RecyclerViewAiChatList.RecyclerViewAiChatListAdapter.recordTouchPosition(downX, downY, view, event);
      default:
        return RecyclerViewAiChatMessages.RecyclerViewAiChatMessagesAdapter.recordTouchPosition(downX, downY, view, event);
    }
  }
  
}
