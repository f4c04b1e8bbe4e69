/*
 * Defers parsing of one thread HTTP response. The response, impl and options are captured at
 * construction and handed together to one of six parse methods on WithRawResponseImpl when
 * invoke() is called, so no parsing happens before then.
 */
package com.openai.services.async.beta;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function0;

public final class ThreadResponseSupplier implements Function0 {

  public final HttpResponse response;
  public final RequestOptions options;
  public final ThreadServiceAsyncImpl.WithRawResponseImpl impl;
  // Chooses which response parser invoke() runs.
  public final int selector;

  public ThreadResponseSupplier(HttpResponse response, ThreadServiceAsyncImpl.WithRawResponseImpl impl, RequestOptions options, int selector) {
    this.selector = selector;
    this.response = response;
    this.impl = impl;
    this.options = options;
  }

  @Override
  public final Object invoke() {
    // Selectors 0 to 4 map to the first five parsers; 5 and any other value, such as 9 or -1,
    // reach parseSixthResponse.
    switch (selector) {
      case 0:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.parseFirstResponse(response, impl, options);
      case 1:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.parseSecondResponse(response, impl, options);
      case 2:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.parseThirdResponse(response, impl, options);
      case 3:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.parseFourthResponse(response, impl, options);
      case 4:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.parseFifthResponse(response, impl, options);
      default:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.parseSixthResponse(response, impl, options);
    }
  }
}
