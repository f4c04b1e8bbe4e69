package com.lantevan.aiot.hyper.ui.component;

import android.view.View;

import com.lantevan.aiot.hyper.bean.Message;

// Forwards clicks on a message item to the adapter handler selected by kind.
public final class MessageClickListener implements View.OnClickListener {
  public final int kind;
  
  public final RecyclerViewMessages.RecyclerViewMessagesAdapter adapter;
  
  public final Message message;
  
  /**
   * The adapter is passed explicitly because the invoke methods are static.
   */
  public MessageClickListener(RecyclerViewMessages.RecyclerViewMessagesAdapter adapter, Message message, int kind) {
    this.kind = kind;
    this.adapter = adapter;
    this.message = message;
  }
  
  @Override
  public final void onClick(View view) {
    // Kinds 0 and 1 are the item speech and translate buttons. Kinds 2 to 5 are the right or left
    // speech and translate buttons, with 5 and above falling to right translate.
    switch (kind) {
      case 0:
        RecyclerViewMessages.RecyclerViewMessagesAdapter.invokeItemSpeechClick(adapter, message, view);
        return;
      case 1:
        RecyclerViewMessages.RecyclerViewMessagesAdapter.invokeItemTranslateClick(adapter, message, view);
        return;
      case 2:
        RecyclerViewMessages.RecyclerViewMessagesAdapter.invokeRightSpeechClick(adapter, message, view);
        return;
      case 3:
        RecyclerViewMessages.RecyclerViewMessagesAdapter.invokeLeftTranslateClick(adapter, message, view);
        return;
      case 4:
        RecyclerViewMessages.RecyclerViewMessagesAdapter.invokeLeftSpeechClick(adapter, message, view);
        return;
      default:
        RecyclerViewMessages.RecyclerViewMessagesAdapter.invokeRightTranslateClick(adapter, message, view);
        return;
    }
  }
  
}
