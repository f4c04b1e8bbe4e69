/*
 * Wraps an upload raw-response service object and its request options as a one-argument Kotlin
 * function. Each invoke forwards its argument and both captured values to a static helper chosen
 * by the index. Instances are also the delegates that ServiceFunctionApplier casts to at indices 2
 * to 7.
 */
package com.openai.services.async;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpRequest;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function1;

// The index selects which upload helper the argument is forwarded to.
public final class UploadRequestHandler implements Function1 {

  public final int index;

  public final UploadServiceAsyncImpl.WithRawResponseImpl impl;

  public final RequestOptions options;

  public UploadRequestHandler(UploadServiceAsyncImpl.WithRawResponseImpl impl,
      RequestOptions options, int index) {
    this.index = index;
    this.impl = impl;
    this.options = options;
  }

  /**
   * Indices 0, 2 and 4 take an HttpRequest, passed last; 1, 3 and any other value take an
   * HttpResponse, passed first.
   */
  @Override
  public final Object invoke(Object param) {
    switch (index) {
      case 0:
        return UploadServiceAsyncImpl.WithRawResponseImpl.f(impl, options, (HttpRequest) param);
      case 1:
        return UploadServiceAsyncImpl.WithRawResponseImpl.b((HttpResponse) param, impl, options);
      case 2:
        return UploadServiceAsyncImpl.WithRawResponseImpl.r(impl, options, (HttpRequest) param);
      case 3:
        return UploadServiceAsyncImpl.WithRawResponseImpl.e((HttpResponse) param, impl, options);
      case 4:
        return UploadServiceAsyncImpl.WithRawResponseImpl.c(impl, options, (HttpRequest) param);
      default:
        return UploadServiceAsyncImpl.WithRawResponseImpl.o((HttpResponse) param, impl, options);
    }
  }
}
