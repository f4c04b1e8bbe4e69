/*
 * Packs an HTTP response, a file raw-response service object and request options into a Kotlin
 * Function0. Calling invoke runs one of three static handlers on them, chosen by the selector set
 * at construction.
 */
package com.openai.services.blocking.beta.vectorStores;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function0;


public final class VectorStoreFileResponseSupplier implements Function0 {

  public final int selector;
  public final HttpResponse response;
  public final FileServiceImpl.WithRawResponseImpl impl;
  public final RequestOptions options;

  public VectorStoreFileResponseSupplier(HttpResponse response, FileServiceImpl.WithRawResponseImpl impl, RequestOptions options, int selector) {
    this.selector = selector;
    this.response = response;
    this.impl = impl;
    this.options = options;
  }

  // selector picks which raw-response handler is run
  @Override
  public final Object invoke() {
    // Only 0 and 1 are matched; any other selector, e.g. 5, runs c.
    switch (selector) {
      case 0: return FileServiceImpl.WithRawResponseImpl.e(response, impl, options);
      case 1: return FileServiceImpl.WithRawResponseImpl.b(response, impl, options);
      default: return FileServiceImpl.WithRawResponseImpl.c(response, impl, options);
    }
  }
}
