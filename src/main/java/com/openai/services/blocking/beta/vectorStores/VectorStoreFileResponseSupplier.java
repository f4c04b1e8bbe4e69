package com.openai.services.blocking.beta.vectorStores;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;

import functions.DeferredCall;

/**
 * Deferred call for file raw-response handlers; the case index picks one of three, and any value
 * other than 0 or 1 runs the last.
 */
public final class VectorStoreFileResponseSupplier implements DeferredCall {

  public final int c;
  public final HttpResponse o;
  public final FileServiceImpl.WithRawResponseImpl p;
  public final RequestOptions q;

  public VectorStoreFileResponseSupplier(HttpResponse response, FileServiceImpl.WithRawResponseImpl impl, RequestOptions options, int caseIndex) {
    this.c = caseIndex;
    this.o = response;
    this.p = impl;
    this.q = options;
  }

  // c selects which raw-response handler is run
  @Override
  public final Object invoke() {
    // Only 0 and 1 have their own branch; all other indices share the default.
    switch (c) {
      case 0: return FileServiceImpl.WithRawResponseImpl.e(o, p, q);
      case 1: return FileServiceImpl.WithRawResponseImpl.b(o, p, q);
      default: return FileServiceImpl.WithRawResponseImpl.c(o, p, q);
    }
  }
}
