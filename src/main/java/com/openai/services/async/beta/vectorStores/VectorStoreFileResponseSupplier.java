/*
 * Defers a call on an HttpResponse that has already been received. The constructor stores the
 * response with the impl and options, and each invoke passes those same three values, in that
 * order, to l, h or s.
 */
package com.openai.services.async.beta.vectorStores;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function0;

/**
 * A no-argument callback over a captured response, FileServiceAsyncImpl.WithRawResponseImpl and
 * options; selector picks l, h or s.
 */
public final class VectorStoreFileResponseSupplier implements Function0 {

  // Index of the callback this instance runs.
  public final int selector;
  public final HttpResponse response;
  public final FileServiceAsyncImpl.WithRawResponseImpl impl;
  public final RequestOptions options;

  public VectorStoreFileResponseSupplier(HttpResponse response, FileServiceAsyncImpl.WithRawResponseImpl impl, RequestOptions options, int selector) {
    this.selector = selector;
    this.response = response;
    this.impl = impl;
    this.options = options;
  }

  @Override
  public final Object invoke() {
    // No argument reaches invoke, so nothing is cast. Selector 2, or any value other than 0 and 1,
    // runs s.
    switch (selector) {
      case 0 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.l(response, impl, options);
      }
      case 1 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.h(response, impl, options);
      }
      default -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.s(response, impl, options);
      }
    }
  }
}
