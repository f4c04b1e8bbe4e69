package com.lantevan.aiot.hyper.ui.component;

/**
 * Empty default bodies for SpeechLanguageSelectCallback, so callers can ignore close or selection.
 */
public abstract class NoOpSpeechLanguageCallbacks {
  public static void close(SpeechLanguagesSelect.SpeechLanguageSelectCallback callback) {}
  
  public static void selectLanguage(SpeechLanguagesSelect.SpeechLanguageSelectCallback callback, String lang) {}
}
