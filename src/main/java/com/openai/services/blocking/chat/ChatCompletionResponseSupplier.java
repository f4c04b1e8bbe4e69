package com.openai.services.blocking.chat;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;

import functions.DeferredCall;

/**
 * Deferred call choosing among five completion raw-response handlers by case index; indices 0 to 3
 * are explicit and anything else runs the fifth.
 */
public final class ChatCompletionResponseSupplier implements DeferredCall {

  public final int c;
  public final HttpResponse o;
  public final CompletionServiceImpl.WithRawResponseImpl p;
  public final RequestOptions q;

  public ChatCompletionResponseSupplier(HttpResponse response, CompletionServiceImpl.WithRawResponseImpl impl, RequestOptions options, int caseIndex) {
    this.c = caseIndex;
    this.o = response;
    this.p = impl;
    this.q = options;
  }

  // c selects which raw-response handler is run
  @Override
  public final Object invoke() {
    // The handler order here is not alphabetical, so an index maps only to the branch written for
    // it.
    switch (c) {
      case 0: return CompletionServiceImpl.WithRawResponseImpl.d(o, p, q);
      case 1: return CompletionServiceImpl.WithRawResponseImpl.h(o, p, q);
      case 2: return CompletionServiceImpl.WithRawResponseImpl.b(o, p, q);
      case 3: return CompletionServiceImpl.WithRawResponseImpl.a(o, p, q);
      default: return CompletionServiceImpl.WithRawResponseImpl.c(o, p, q);
    }
  }
}
