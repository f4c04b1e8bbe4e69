/*
 * Wraps a completion raw-response service object and its request options as a one-argument Kotlin
 * function. Each invoke casts its argument and passes it, with both captured values, to a static
 * helper on the nested raw-response class.
 */
package com.openai.services.async;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpRequest;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function1;

// The index selects which completion helper the argument is forwarded to.
public final class CompletionRequestHandler implements Function1 {

  public final int index;

  public final CompletionServiceAsyncImpl.WithRawResponseImpl impl;

  public final RequestOptions options;

  public CompletionRequestHandler(CompletionServiceAsyncImpl.WithRawResponseImpl impl,
      RequestOptions options, int index) {
    this.index = index;
    this.impl = impl;
    this.options = options;
  }

  /**
   * Indices 0 and 2 expect an HttpRequest; 1 and any other value expect an HttpResponse. A wrong
   * argument type throws ClassCastException here.
   */
  @Override
  public final Object invoke(Object param) {
    switch (index) {
      case 0:
        return CompletionServiceAsyncImpl.WithRawResponseImpl.h(impl, options, (HttpRequest) param);
      case 1:
        return CompletionServiceAsyncImpl.WithRawResponseImpl.c((HttpResponse) param, impl, options);
      case 2:
        return CompletionServiceAsyncImpl.WithRawResponseImpl.b(impl, options, (HttpRequest) param);
      default:
        return CompletionServiceAsyncImpl.WithRawResponseImpl.k((HttpResponse) param, impl, options);
    }
  }
}
