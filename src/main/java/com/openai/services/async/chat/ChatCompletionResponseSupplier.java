package com.openai.services.async.chat;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;

/**
 * A no-argument callback over a captured response, CompletionServiceAsyncImpl.WithRawResponseImpl
 * and options; c picks one of five methods.
 */
public final class ChatCompletionResponseSupplier implements functions.DeferredCall {

  // Index of the callback this instance runs.
  public final int c;
  public final HttpResponse o;
  public final CompletionServiceAsyncImpl.WithRawResponseImpl p;
  public final RequestOptions q;

  public ChatCompletionResponseSupplier(HttpResponse response, CompletionServiceAsyncImpl.WithRawResponseImpl impl, RequestOptions options, int lambdaId) {
    this.c = lambdaId;
    this.o = response;
    this.p = impl;
    this.q = options;
  }

  @Override
  public final Object invoke() {
    // Cases 0 to 3 are matched exactly; any other value, including a negative one, runs z.
    switch (c) {
      case 0 -> {
        // The captured values are always passed as response, impl, options.
        return CompletionServiceAsyncImpl.WithRawResponseImpl.b(o, p, q);
      }
      case 1 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.n(o, p, q);
      }
      case 2 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.k(o, p, q);
      }
      case 3 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.d(o, p, q);
      }
      default -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.z(o, p, q);
      }
    }
  }
}
