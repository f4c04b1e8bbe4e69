package com.openai.services.async.chat;

import kotlin.jvm.functions.Function0;

/**
 * Runs one of two CompletionServiceAsyncImpl callbacks on the captured impl.
 */
public final class ChatCompletionSupplier implements Function0 {

  // Index of the callback this instance runs.
  public final int selector;
  /**
   * This is the only captured value. Both branches pass impl alone to static methods of
   * CompletionServiceAsyncImpl.
   */
  public final CompletionServiceAsyncImpl impl;

  public ChatCompletionSupplier(CompletionServiceAsyncImpl impl, int selector) {
    this.selector = selector;
    this.impl = impl;
  }

  @Override
  public final Object invoke() {
    // Any selector other than 0 runs a.
    switch (selector) {
      case 0 -> {
        return CompletionServiceAsyncImpl.c(impl);
      }
      default -> {
        return CompletionServiceAsyncImpl.a(impl);
      }
    }
  }
}
