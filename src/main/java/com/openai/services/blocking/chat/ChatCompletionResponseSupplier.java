/*
 * Packs an HTTP response, a completion raw-response service object and request options into a
 * Kotlin Function0. Calling invoke passes all three to one of five static handlers, chosen by the
 * selector set at construction.
 */
package com.openai.services.blocking.chat;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function0;


public final class ChatCompletionResponseSupplier implements Function0 {

  public final int selector;
  public final HttpResponse response;
  public final CompletionServiceImpl.WithRawResponseImpl impl;
  public final RequestOptions options;

  public ChatCompletionResponseSupplier(HttpResponse response, CompletionServiceImpl.WithRawResponseImpl impl, RequestOptions options, int selector) {
    this.selector = selector;
    this.response = response;
    this.impl = impl;
    this.options = options;
  }

  // selector picks which raw-response handler is run
  @Override
  public final Object invoke() {
    // Selectors 0 to 3 map to d, h, b and a in that order; anything else, e.g. 4 or 9, runs c.
    switch (selector) {
      case 0: return CompletionServiceImpl.WithRawResponseImpl.d(response, impl, options);
      case 1: return CompletionServiceImpl.WithRawResponseImpl.h(response, impl, options);
      case 2: return CompletionServiceImpl.WithRawResponseImpl.b(response, impl, options);
      case 3: return CompletionServiceImpl.WithRawResponseImpl.a(response, impl, options);
      default: return CompletionServiceImpl.WithRawResponseImpl.c(response, impl, options);
    }
  }
}
