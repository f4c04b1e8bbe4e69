package com.openai.services.blocking.fineTuning;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;

import functions.DeferredCall;

/**
 * Deferred call that runs one of three job raw-response handlers; indices other than 0 or 1 go to
 * the last.
 */
public final class JobResponseSupplier implements DeferredCall {

  public final int c;
  public final HttpResponse o;
  public final JobServiceImpl.WithRawResponseImpl p;
  public final RequestOptions q;

  public JobResponseSupplier(HttpResponse response, JobServiceImpl.WithRawResponseImpl impl, RequestOptions options, int caseIndex) {
    this.c = caseIndex;
    this.o = response;
    this.p = impl;
    this.q = options;
  }

  // c selects which raw-response handler is run
  @Override
  public final Object invoke() {
    // Cases 0 and 1 match exactly; everything else shares the default.
    switch (c) {
      case 0: return JobServiceImpl.WithRawResponseImpl.d(o, p, q);
      case 1: return JobServiceImpl.WithRawResponseImpl.b(o, p, q);
      default: return JobServiceImpl.WithRawResponseImpl.c(o, p, q);
    }
  }
}
