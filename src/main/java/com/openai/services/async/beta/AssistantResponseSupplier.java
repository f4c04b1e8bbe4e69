/*
 * Defers parsing of one assistant HTTP response. The response, impl and options are captured at
 * construction, and invoke() passes all three to one of four parse methods on WithRawResponseImpl
 * chosen by the selector, so parsing runs only when invoked.
 */
package com.openai.services.async.beta;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function0;

public final class AssistantResponseSupplier implements Function0 {

  public final HttpResponse response;
  public final RequestOptions options;
  public final AssistantServiceAsyncImpl.WithRawResponseImpl impl;
  // Chooses which response parser invoke() runs.
  public final int selector;

  public AssistantResponseSupplier(HttpResponse response, AssistantServiceAsyncImpl.WithRawResponseImpl impl, RequestOptions options, int selector) {
    this.selector = selector;
    this.response = response;
    this.impl = impl;
    this.options = options;
  }

  @Override
  public final Object invoke() {
    // Selectors 0, 1 and 2 pick the first three parsers; 3 and any other value, such as 7 or -1,
    // fall to parseFourthResponse.
    switch (selector) {
      case 0:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.parseFirstResponse(response, impl, options);
      case 1:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.parseSecondResponse(response, impl, options);
      case 2:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.parseThirdResponse(response, impl, options);
      default:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.parseFourthResponse(response, impl, options);
    }
  }
}
