/*
 * Captures an HttpResponse together with a CompletionServiceAsyncImpl.WithRawResponseImpl and
 * options, so work on that response can run later through a no-argument Function0. Every case
 * passes the same three stored values, in response, impl, options order.
 */
package com.openai.services.async.chat;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function0;

/**
 * A no-argument callback over a captured response, CompletionServiceAsyncImpl.WithRawResponseImpl
 * and options; selector picks one of five methods.
 */
public final class ChatCompletionResponseSupplier implements Function0 {

  // Index of the callback this instance runs.
  public final int selector;
  public final HttpResponse response;
  public final CompletionServiceAsyncImpl.WithRawResponseImpl impl;
  public final RequestOptions options;

  public ChatCompletionResponseSupplier(HttpResponse response, CompletionServiceAsyncImpl.WithRawResponseImpl impl, RequestOptions options, int selector) {
    this.selector = selector;
    this.response = response;
    this.impl = impl;
    this.options = options;
  }

  @Override
  public final Object invoke() {
    // Selectors 0 to 3 map to b, n, k and d. Selector 4, and likewise any negative or larger value
    // such as 7, falls to the default and runs z. Nothing is cast, since all inputs were fixed by
    // the constructor.
    switch (selector) {
      case 0 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.b(response, impl, options);
      }
      case 1 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.n(response, impl, options);
      }
      case 2 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.k(response, impl, options);
      }
      case 3 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.d(response, impl, options);
      }
      default -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.z(response, impl, options);
      }
    }
  }
}
