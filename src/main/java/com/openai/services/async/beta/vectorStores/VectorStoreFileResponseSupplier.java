package com.openai.services.async.beta.vectorStores;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;

/**
 * A no-argument callback over a captured response, FileServiceAsyncImpl.WithRawResponseImpl and
 * options; c picks l, h or s.
 */
public final class VectorStoreFileResponseSupplier implements functions.DeferredCall {

  // Index of the callback this instance runs.
  public final int c;
  public final HttpResponse o;
  public final FileServiceAsyncImpl.WithRawResponseImpl p;
  public final RequestOptions q;

  public VectorStoreFileResponseSupplier(HttpResponse response, FileServiceAsyncImpl.WithRawResponseImpl impl, RequestOptions options, int lambdaId) {
    this.c = lambdaId;
    this.o = response;
    this.p = impl;
    this.q = options;
  }

  @Override
  public final Object invoke() {
    // Only 0 and 1 are matched exactly; any other value runs s.
    switch (c) {
      case 0 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.l(o, p, q);
      }
      case 1 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.h(o, p, q);
      }
      default -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.s(o, p, q);
      }
    }
  }
}
