/*
 * Defers work on one captured HTTP response. Invoke takes no argument and passes the response, the
 * completion raw-response service object and its options to a static helper.
 */
package com.openai.services.async;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function0;

// The index selects which completion helper handles the captured response.
public final class CompletionResponseSupplier implements Function0 {

  public final int index;

  public final HttpResponse response;

  public final CompletionServiceAsyncImpl.WithRawResponseImpl impl;

  public final RequestOptions options;

  public CompletionResponseSupplier(HttpResponse response,
      CompletionServiceAsyncImpl.WithRawResponseImpl impl, RequestOptions options, int index) {
    this.index = index;
    this.response = response;
    this.impl = impl;
    this.options = options;
  }

  /**
   * Only zero is special: index 0 calls i, while 1, a negative or any other value falls to e,
   * always with the same captured response.
   */
  @Override
  public final Object invoke() {
    switch (index) {
      case 0:
        return CompletionServiceAsyncImpl.WithRawResponseImpl.i(response, impl, options);
      default:
        return CompletionServiceAsyncImpl.WithRawResponseImpl.e(response, impl, options);
    }
  }
}
