/*
 * Routes clicks by kind: 0 toggles a chat message's think header, 1 picks a login country code, 2
 * handles a meeting speech, 3 hands a language string to the shared speech-language callback, and
 * anything else closes the speech language overlay.
 */
package com.lantevan.aiot.hyper.ui.component;

import android.view.View;

import com.lantevan.aiot.hyper.bean.CountryCode;
import com.lantevan.aiot.hyper.bean.MeetingRecordSpeech;

// Forwards clicks to the handler selected by kind, passing the bound item.
public final class DispatchClickListener implements View.OnClickListener {
  public final int kind;
  
  /**
   * Its runtime type must match the kind, or the cast in onClick throws ClassCastException. For
   * example, kind 1 needs a CountryCode and kind 3 a String.
   */
  public final Object item;
  
  public DispatchClickListener(Object item, int kind) {
    this.kind = kind;
    this.item = item;
  }
  
  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0:
        RecyclerViewAiChatMessages.RecyclerViewAiChatMessagesAdapter.handleThinkHeaderClick((RecyclerViewAiChatMessages.ViewHolder) item, view);
        return;
      case 1:
        RecyclerViewLoginCountryCodes.RecyclerViewLoginCountryCodesAdapter.handleCountryCodeClick((CountryCode) item, view);
        return;
      case 2:
        RecyclerViewMeetingRecordSpeeches.RecyclerViewMeetingRecordSpeechesAdapter.handleSpeechClick((MeetingRecordSpeech) item, view);
        return;
      case 3:
        RecyclerViewSpeechLanguagesSelect.CALLBACK.selectLanguage((String) item);
        return;
      // SpeechLanguagesSelect uses kind 4, which lands here, so callback.close() runs.
      default:
        SpeechLanguagesSelect.handleCloseClick((SpeechLanguagesSelect.SpeechLanguageSelectCallback) item, view);
        return;
    }
  }
  
}
