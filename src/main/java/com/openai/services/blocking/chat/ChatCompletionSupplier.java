package com.openai.services.blocking.chat;

import functions.DeferredCall;

/**
 * Deferred call over the completion service; index 0 runs one accessor, every other index the
 * second.
 */
public final class ChatCompletionSupplier implements DeferredCall {

  public final int c;
  public final CompletionServiceImpl o;

  public ChatCompletionSupplier(CompletionServiceImpl impl, int caseIndex) {
    this.c = caseIndex;
    this.o = impl;
  }

  // c selects which service accessor is run
  @Override
  public final Object invoke() {
    switch (c) {
      case 0: return CompletionServiceImpl.a(o);
      default: return CompletionServiceImpl.b(o);
    }
  }
}
