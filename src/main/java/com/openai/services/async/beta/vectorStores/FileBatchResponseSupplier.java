package com.openai.services.async.beta.vectorStores;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;

/**
 * A no-argument callback that holds a response, impl and options and runs one of three methods
 * chosen by c.
 */
public final class FileBatchResponseSupplier implements functions.DeferredCall {

  // Index of the callback this instance runs.
  public final int c;
  public final HttpResponse o;
  public final FileBatchServiceAsyncImpl.WithRawResponseImpl p;
  public final RequestOptions q;

  public FileBatchResponseSupplier(HttpResponse response, FileBatchServiceAsyncImpl.WithRawResponseImpl impl, RequestOptions options, int lambdaId) {
    this.c = lambdaId;
    this.o = response;
    this.p = impl;
    this.q = options;
  }

  @Override
  public final Object invoke() {
    // Any c other than 0 or 1 runs h.
    switch (c) {
      case 0 -> {
        // All three branches pass the same captured values in the same order: response, impl,
        // options.
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.a(o, p, q);
      }
      case 1 -> {
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.p(o, p, q);
      }
      default -> {
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.h(o, p, q);
      }
    }
  }
}
