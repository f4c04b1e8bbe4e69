package com.lantevan.aiot.hyper.ui.component;

import android.view.View;

import com.lantevan.aiot.hyper.bean.AiChat;
import com.lantevan.aiot.hyper.bean.AiMessage;

// Forwards long clicks to the chat list or chat message adapter, selected by kind.
public final class ChatLongClickListener implements View.OnLongClickListener {
  public final int kind;
  
  public final float[] downX;
  
  public final float[] downY;
  
  /**
   * Cast to AiChat for kind 0 and AiMessage otherwise. A mismatched item throws ClassCastException
   * on long click.
   */
  public final Object item;
  
  public ChatLongClickListener(float[] downX, float[] downY, Object item, int kind) {
    this.kind = kind;
    this.downX = downX;
    this.downY = downY;
    this.item = item;
  }
  
  @Override
  public final boolean onLongClick(View view) {
    // downX and downY must be the same arrays given to ChatTouchListener so the menu
    // sees the recorded touch.
    switch (kind) {
      case 0:
        return RecyclerViewAiChatList.RecyclerViewAiChatListAdapter.showChatMenu(downX, downY, (AiChat) item, view);
      default:
        return RecyclerViewAiChatMessages.RecyclerViewAiChatMessagesAdapter.showMessageMenu(downX, downY, (AiMessage) item, view);
    }
  }
  
}
