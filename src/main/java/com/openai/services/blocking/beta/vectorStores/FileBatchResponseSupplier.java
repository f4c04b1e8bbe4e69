package com.openai.services.blocking.beta.vectorStores;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;

import functions.DeferredCall;

/**
 * Deferred call that runs one of three static raw-response handlers on the held response, service
 * and options; any case index other than 0 or 1 falls to the third handler.
 */
public final class FileBatchResponseSupplier implements DeferredCall {

  public final int c;
  public final HttpResponse o;
  public final FileBatchServiceImpl.WithRawResponseImpl p;
  public final RequestOptions q;

  public FileBatchResponseSupplier(HttpResponse response, FileBatchServiceImpl.WithRawResponseImpl impl, RequestOptions options, int caseIndex) {
    this.c = caseIndex;
    this.o = response;
    this.p = impl;
    this.q = options;
  }

  // c selects which raw-response handler is run
  @Override
  public final Object invoke() {
    // Cases 0 and 1 are matched exactly; every other value, including negatives, takes the default
    // branch.
    switch (c) {
      case 0: return FileBatchServiceImpl.WithRawResponseImpl.a(o, p, q);
      case 1: return FileBatchServiceImpl.WithRawResponseImpl.d(o, p, q);
      default: return FileBatchServiceImpl.WithRawResponseImpl.e(o, p, q);
    }
  }
}
