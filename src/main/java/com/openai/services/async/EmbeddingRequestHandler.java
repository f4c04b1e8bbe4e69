/*
 * Wraps an embedding raw-response service object and its request options as a one-argument Kotlin
 * function that forwards each argument, with both captured values, to a static helper.
 */
package com.openai.services.async;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpRequest;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function1;

// The index selects which embedding helper the argument is forwarded to.
public final class EmbeddingRequestHandler implements Function1 {

  public final int index;

  public final EmbeddingServiceAsyncImpl.WithRawResponseImpl impl;

  public final RequestOptions options;

  public EmbeddingRequestHandler(EmbeddingServiceAsyncImpl.WithRawResponseImpl impl,
      RequestOptions options, int index) {
    this.index = index;
    this.impl = impl;
    this.options = options;
  }

  /**
   * Index 0 casts the argument to HttpRequest and any non-zero index casts it to HttpResponse, so
   * a mismatched argument throws ClassCastException.
   */
  @Override
  public final Object invoke(Object param) {
    switch (index) {
      case 0:
        return EmbeddingServiceAsyncImpl.WithRawResponseImpl.e(impl, options, (HttpRequest) param);
      default:
        return EmbeddingServiceAsyncImpl.WithRawResponseImpl.a((HttpResponse) param, impl, options);
    }
  }
}
