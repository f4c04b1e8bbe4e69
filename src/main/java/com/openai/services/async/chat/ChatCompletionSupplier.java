package com.openai.services.async.chat;

/**
 * Runs one of two CompletionServiceAsyncImpl callbacks on the captured impl.
 */
public final class ChatCompletionSupplier implements functions.DeferredCall {

  // Index of the callback this instance runs.
  public final int c;
  public final CompletionServiceAsyncImpl o;

  public ChatCompletionSupplier(CompletionServiceAsyncImpl impl, int lambdaId) {
    this.c = lambdaId;
    this.o = impl;
  }

  @Override
  public final Object invoke() {
    // Any c other than 0 runs a.
    switch (c) {
      case 0 -> {
        return CompletionServiceAsyncImpl.c(o);
      }
      default -> {
        return CompletionServiceAsyncImpl.a(o);
      }
    }
  }
}
