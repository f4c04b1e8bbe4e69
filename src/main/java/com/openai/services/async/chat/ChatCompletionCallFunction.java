/*
 * Bundles a CompletionServiceAsyncImpl.WithRawResponseImpl and RequestOptions with a selector, so
 * one Function1 can forward to ten helpers. invoke casts its argument to a request or a response
 * depending on the case. Cases 0 and 1 of CompletionJobServiceFunction take an instance of this
 * class as their delegate and hand it to y and C.
 */
package com.openai.services.async.chat;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpRequest;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function1;

/**
 * Runs one of ten CompletionServiceAsyncImpl.WithRawResponseImpl callbacks chosen by selector.
 */
public final class ChatCompletionCallFunction implements Function1 {

  // Index of the callback this instance runs.
  public final int selector;
  public final CompletionServiceAsyncImpl.WithRawResponseImpl impl;
  public final RequestOptions options;

  public ChatCompletionCallFunction(CompletionServiceAsyncImpl.WithRawResponseImpl impl, RequestOptions options, int selector) {
    this.selector = selector;
    this.impl = impl;
    this.options = options;
  }

  @Override
  public final Object invoke(final Object arg) {
    // Even cases 0, 2, 4, 6 and 8 cast the argument to HttpRequest, and odd cases 1, 3, 5 and 7
    // cast it to HttpResponse. The default is reached by 9 or any value outside 0 to 8; it also
    // casts to HttpResponse and runs B.
    switch (selector) {
      case 0 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.m(impl, options, (HttpRequest) arg);
      }
      case 1 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.t((HttpResponse) arg, impl, options);
      }
      case 2 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.r(impl, options, (HttpRequest) arg);
      }
      case 3 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.j((HttpResponse) arg, impl, options);
      }
      case 4 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.A(impl, options, (HttpRequest) arg);
      }
      case 5 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.s((HttpResponse) arg, impl, options);
      }
      case 6 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.w(impl, options, (HttpRequest) arg);
      }
      case 7 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.v((HttpResponse) arg, impl, options);
      }
      case 8 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.p(impl, options, (HttpRequest) arg);
      }
      default -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.B((HttpResponse) arg, impl, options);
      }
    }
  }
}
