package com.openai.services.async.audio;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpRequest;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function1;

/**
 * Function1 used as one step of a translation call, holding the impl and options both steps share.
 */
public final class TranslationCallFunction implements Function1 {

  public final RequestOptions options;
  public final TranslationServiceAsyncImpl.WithRawResponseImpl impl;
  // 0 sends the request, any other value handles the response.
  public final int selector;

  public TranslationCallFunction(TranslationServiceAsyncImpl.WithRawResponseImpl impl, RequestOptions options, int selector) {
    this.selector = selector;
    this.impl = impl;
    this.options = options;
  }

  @Override
  public final Object invoke(Object input) {
    // Input type depends on selector: an HttpRequest for 0, an HttpResponse otherwise; a mismatch
    // throws ClassCastException.
    switch (selector) {
      case 0:
        return TranslationServiceAsyncImpl.WithRawResponseImpl.executeRequest(impl, options, (HttpRequest) input);
      default:
        return TranslationServiceAsyncImpl.WithRawResponseImpl.handleResponse((HttpResponse) input, impl, options);
    }
  }
}
