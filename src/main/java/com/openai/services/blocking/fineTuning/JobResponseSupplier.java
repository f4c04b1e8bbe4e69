/*
 * Packs an HTTP response, a job raw-response service object and request options into a Kotlin
 * Function0. Calling invoke passes them to one of three static handlers, chosen by the selector
 * set at construction.
 */
package com.openai.services.blocking.fineTuning;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function0;


public final class JobResponseSupplier implements Function0 {

  public final int selector;
  public final HttpResponse response;
  public final JobServiceImpl.WithRawResponseImpl impl;
  public final RequestOptions options;

  public JobResponseSupplier(HttpResponse response, JobServiceImpl.WithRawResponseImpl impl, RequestOptions options, int selector) {
    this.selector = selector;
    this.response = response;
    this.impl = impl;
    this.options = options;
  }

  // selector picks which raw-response handler is run
  @Override
  public final Object invoke() {
    // Only 0 and 1 are matched; any other selector, e.g. 2, runs c.
    switch (selector) {
      case 0: return JobServiceImpl.WithRawResponseImpl.d(response, impl, options);
      case 1: return JobServiceImpl.WithRawResponseImpl.b(response, impl, options);
      default: return JobServiceImpl.WithRawResponseImpl.c(response, impl, options);
    }
  }
}
