package com.openai.services.async.beta.vectorStores;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function0;

/**
 * A no-argument callback that holds a response, impl and options and runs one of three methods
 * chosen by selector.
 */
public final class FileBatchResponseSupplier implements Function0 {

  // Index of the callback this instance runs.
  public final int selector;
  /**
   * The response is captured at construction rather than passed to invoke, so each instance is
   * bound to one response.
   */
  public final HttpResponse response;
  public final FileBatchServiceAsyncImpl.WithRawResponseImpl impl;
  public final RequestOptions options;

  public FileBatchResponseSupplier(HttpResponse response, FileBatchServiceAsyncImpl.WithRawResponseImpl impl, RequestOptions options, int selector) {
    this.selector = selector;
    this.response = response;
    this.impl = impl;
    this.options = options;
  }

  /**
   * The fields are final, so every call runs the same method on the same captured values.
   */
  @Override
  public final Object invoke() {
    // Any selector other than 0 or 1 runs h.
    switch (selector) {
      case 0 -> {
        // All three branches pass the same captured values in the same order: response, impl,
        // options.
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.a(response, impl, options);
      }
      case 1 -> {
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.p(response, impl, options);
      }
      default -> {
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.h(response, impl, options);
      }
    }
  }
}
