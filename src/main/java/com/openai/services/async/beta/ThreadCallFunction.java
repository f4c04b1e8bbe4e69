/*
 * Runs one step of a thread call as a Kotlin Function1. It forwards either an HttpRequest to an
 * execute method or an HttpResponse to a handle method on
 * ThreadServiceAsyncImpl.WithRawResponseImpl, always together with the stored impl and
 * RequestOptions. Every invocation reuses the same impl and options, so one instance can run its
 * step repeatedly.
 */
package com.openai.services.async.beta;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpRequest;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function1;

/**
 * Function1 for thread calls; the selector fixes both the step and the type of input it accepts.
 */
public final class ThreadCallFunction implements Function1 {

  public final RequestOptions options;
  public final ThreadServiceAsyncImpl.WithRawResponseImpl impl;
  // Even values send a request, odd values handle a response.
  public final int selector;

  public ThreadCallFunction(ThreadServiceAsyncImpl.WithRawResponseImpl impl, RequestOptions options, int selector) {
    this.selector = selector;
    this.impl = impl;
    this.options = options;
  }

  @Override
  public final Object invoke(Object input) {
    // Selectors 0 to 11 make six pairs; for example, 4 sends with executeThirdRequest and 5
    // handles with handleThirdResponse. Passing an HttpResponse to an even case, or an HttpRequest
    // to an odd one, throws ClassCastException.
    switch (selector) {
      case 0:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.executeFirstRequest(impl, options, (HttpRequest) input);
      case 1:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.handleFirstResponse((HttpResponse) input, impl, options);
      case 2:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.executeSecondRequest(impl, options, (HttpRequest) input);
      case 3:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.handleSecondResponse((HttpResponse) input, impl, options);
      case 4:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.executeThirdRequest(impl, options, (HttpRequest) input);
      case 5:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.handleThirdResponse((HttpResponse) input, impl, options);
      case 6:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.executeFourthRequest(impl, options, (HttpRequest) input);
      case 7:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.handleFourthResponse((HttpResponse) input, impl, options);
      case 8:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.executeFifthRequest(impl, options, (HttpRequest) input);
      case 9:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.handleFifthResponse((HttpResponse) input, impl, options);
      case 10:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.executeSixthRequest(impl, options, (HttpRequest) input);
      // Default takes 11 and any value outside 0 to 10, so a selector such as 12 is treated as
      // handleSixthResponse and its input is cast to HttpResponse.
      default:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.handleSixthResponse((HttpResponse) input, impl, options);
    }
  }
}
