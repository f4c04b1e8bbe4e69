/*
 * Wraps a FileBatchServiceAsyncImpl.WithRawResponseImpl and RequestOptions so that one Function1
 * object can stand in for any of seven static helpers. invoke casts its single argument to the
 * type the selected helper expects. It then forwards that argument with the impl and options
 * captured by the constructor.
 */
package com.openai.services.async.beta.vectorStores;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpRequest;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function1;

/**
 * Runs one of seven FileBatchServiceAsyncImpl.WithRawResponseImpl callbacks chosen by selector;
 * even cases 0, 2 and 4 take a response, the rest a request.
 */
public final class FileBatchCallFunction implements Function1 {

  // Index of the callback this instance runs.
  public final int selector;
  public final FileBatchServiceAsyncImpl.WithRawResponseImpl impl;
  public final RequestOptions options;

  public FileBatchCallFunction(FileBatchServiceAsyncImpl.WithRawResponseImpl impl, RequestOptions options, int selector) {
    this.selector = selector;
    this.impl = impl;
    this.options = options;
  }

  @Override
  public final Object invoke(final Object arg) {
    // Response helpers take (response, impl, options) and request helpers take (impl, options,
    // request). Passing the other argument type to a case throws ClassCastException at the cast.
    // Selector 6, or any value outside 0 to 5 such as -1, reaches the default and runs i with a
    // request.
    switch (selector) {
      case 0 -> {
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.b((HttpResponse) arg, impl, options);
      }
      case 1 -> {
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.d(impl, options, (HttpRequest) arg);
      }
      case 2 -> {
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.c((HttpResponse) arg, impl, options);
      }
      case 3 -> {
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.g(impl, options, (HttpRequest) arg);
      }
      case 4 -> {
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.r((HttpResponse) arg, impl, options);
      }
      case 5 -> {
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.e(impl, options, (HttpRequest) arg);
      }
      default -> {
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.i(impl, options, (HttpRequest) arg);
      }
    }
  }
}
