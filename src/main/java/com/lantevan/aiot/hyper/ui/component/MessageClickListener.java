/*
 * Clicks on a message call the adapter's speech with the bound message and a mode string chosen by
 * kind.
 */
package com.lantevan.aiot.hyper.ui.component;

import android.view.View;

import com.lantevan.aiot.hyper.bean.Message;

// Forwards clicks on a message item to the adapter handler selected by kind.
public final class MessageClickListener implements View.OnClickListener {
  public final int kind;
  
  public final RecyclerViewMessages.RecyclerViewMessagesAdapter adapter;
  
  public final Message message;
  
  /**
   * The adapter plays the message aloud.
   */
  public MessageClickListener(RecyclerViewMessages.RecyclerViewMessagesAdapter adapter, Message message, int kind) {
    this.kind = kind;
    this.adapter = adapter;
    this.message = message;
  }
  
  @Override
  public final void onClick(View view) {
    // Even kinds 0, 2 and 4 use "speech", and 1, 3 and every other value use "translate". For
    // example, kind 5 or -1 gives "translate".
    switch (kind) {
      case 0:
        adapter.speech(message, "speech");
        return;
      case 1:
        adapter.speech(message, "translate");
        return;
      case 2:
        adapter.speech(message, "speech");
        return;
      case 3:
        adapter.speech(message, "translate");
        return;
      case 4:
        adapter.speech(message, "speech");
        return;
      default:
        adapter.speech(message, "translate");
        return;
    }
  }
  
}
