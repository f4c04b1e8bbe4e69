package com.openai.services.async.beta.threads.runs;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpRequest;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function1;

/**
 * Runs one of three WithRawResponseImpl callbacks, chosen by selector, with the impl and options
 * captured at construction.
 */
public final class StepCallFunction implements Function1 {

  // Index of the callback this instance runs.
  public final int selector;
  /**
   * impl and options are fixed at construction and handed unchanged to whichever callback selector
   * picks; nothing here checks them for null.
   */
  public final StepServiceAsyncImpl.WithRawResponseImpl impl;
  public final RequestOptions options;

  public StepCallFunction(StepServiceAsyncImpl.WithRawResponseImpl impl, RequestOptions options, int selector) {
    this.selector = selector;
    this.impl = impl;
    this.options = options;
  }

  /**
   * The chosen callback's result is returned as a plain Object, with no cast or check here.
   */
  @Override
  public final Object invoke(final Object arg) {
    // Any selector other than 0 or 1 falls to the default branch, so an out-of-range index runs g
    // instead of failing.
    switch (selector) {
      case 0 -> {
        // arg must be an HttpRequest here; any other type throws ClassCastException.
        return StepServiceAsyncImpl.WithRawResponseImpl.b(impl, options, (HttpRequest) arg);
      }
      case 1 -> {
        // Unlike the other branches, this one takes an HttpResponse, passed first rather than
        // last.
        return StepServiceAsyncImpl.WithRawResponseImpl.d((HttpResponse) arg, impl, options);
      }
      // The default casts arg to HttpRequest, like case 0, so only selector 1 accepts a response.
      default -> {
        return StepServiceAsyncImpl.WithRawResponseImpl.g(impl, options, (HttpRequest) arg);
      }
    }
  }
}
