/*
 * Runs one step of an assistant call as a Kotlin Function1. Request-sending steps take an
 * HttpRequest, and response-handling steps take an HttpResponse. Both kinds are forwarded, with
 * the same impl and RequestOptions, to static methods on
 * AssistantServiceAsyncImpl.WithRawResponseImpl.
 */
package com.openai.services.async.beta;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpRequest;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function1;

/**
 * Function1 for assistant calls; the selector fixes both the step and the type of input it accepts.
 */
public final class AssistantRequestFunction implements Function1 {

  public final RequestOptions options;
  public final AssistantServiceAsyncImpl.WithRawResponseImpl impl;
  // Even values send a request, odd values handle a response.
  public final int selector;

  public AssistantRequestFunction(AssistantServiceAsyncImpl.WithRawResponseImpl impl, RequestOptions options, int selector) {
    this.selector = selector;
    this.impl = impl;
    this.options = options;
  }

  @Override
  public final Object invoke(Object input) {
    // Selectors 0 to 7 form four send/handle pairs; for example, 2 sends with executeSecondRequest
    // and 3 handles with handleSecondResponse. The input must match the cast of its case, or a
    // ClassCastException is thrown.
    switch (selector) {
      case 0:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.executeFirstRequest(impl, options, (HttpRequest) input);
      case 1:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.handleFirstResponse((HttpResponse) input, impl, options);
      case 2:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.executeSecondRequest(impl, options, (HttpRequest) input);
      case 3:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.handleSecondResponse((HttpResponse) input, impl, options);
      case 4:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.executeThirdRequest(impl, options, (HttpRequest) input);
      case 5:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.handleThirdResponse((HttpResponse) input, impl, options);
      case 6:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.executeFourthRequest(impl, options, (HttpRequest) input);
      case 7:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.handleFourthResponse((HttpResponse) input, impl, options);
      // Default takes 8 and any value outside 0 to 7, so an unknown selector is treated as the
      // fifth request and its input is cast to HttpRequest.
      default:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.executeFifthRequest(impl, options, (HttpRequest) input);
    }
  }
}
