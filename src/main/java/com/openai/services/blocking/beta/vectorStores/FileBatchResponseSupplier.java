/*
 * Packs an HTTP response, a raw-response service object and request options into a Kotlin
 * Function0. A caller can later run one of three static handlers by calling invoke with no
 * arguments, and the selector fixed at construction picks which.
 */
package com.openai.services.blocking.beta.vectorStores;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function0;


public final class FileBatchResponseSupplier implements Function0 {

  public final int selector;
  public final HttpResponse response;
  public final FileBatchServiceImpl.WithRawResponseImpl impl;
  public final RequestOptions options;

  public FileBatchResponseSupplier(HttpResponse response, FileBatchServiceImpl.WithRawResponseImpl impl, RequestOptions options, int selector) {
    this.selector = selector;
    this.response = response;
    this.impl = impl;
    this.options = options;
  }

  // selector picks which raw-response handler is run
  @Override
  public final Object invoke() {
    // Only 0 and 1 have their own cases; any other value, e.g. 2 or -1, falls to the default
    // handler e.
    switch (selector) {
      case 0: return FileBatchServiceImpl.WithRawResponseImpl.a(response, impl, options);
      case 1: return FileBatchServiceImpl.WithRawResponseImpl.d(response, impl, options);
      default: return FileBatchServiceImpl.WithRawResponseImpl.e(response, impl, options);
    }
  }
}
