/*
 * Lets one Function1 object forward to any of seven FileServiceAsyncImpl.WithRawResponseImpl
 * helpers. Depending on selector, invoke casts the incoming argument to a request or a response.
 * It passes that argument together with the impl and options captured by the constructor.
 */
package com.openai.services.async.beta.vectorStores;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpRequest;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function1;

/**
 * Runs one of seven FileServiceAsyncImpl.WithRawResponseImpl callbacks chosen by selector.
 */
public final class VectorStoreFileCallFunction implements Function1 {

  // Index of the callback this instance runs.
  public final int selector;
  public final FileServiceAsyncImpl.WithRawResponseImpl impl;
  public final RequestOptions options;

  public VectorStoreFileCallFunction(FileServiceAsyncImpl.WithRawResponseImpl impl, RequestOptions options, int selector) {
    this.selector = selector;
    this.impl = impl;
    this.options = options;
  }

  @Override
  public final Object invoke(final Object arg) {
    // Cases 1 and 4 and the default take an HttpResponse; cases 0, 2, 3 and 5 take an HttpRequest.
    // Unlike FileBatchCallFunction, the default here expects a response, so selector 6 or any
    // out-of-range value needs a response argument to run n.
    switch (selector) {
      case 0 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.r(impl, options, (HttpRequest) arg);
      }
      case 1 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.u((HttpResponse) arg, impl, options);
      }
      case 2 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.m(impl, options, (HttpRequest) arg);
      }
      case 3 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.c(impl, options, (HttpRequest) arg);
      }
      case 4 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.d((HttpResponse) arg, impl, options);
      }
      case 5 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.a(impl, options, (HttpRequest) arg);
      }
      default -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.n((HttpResponse) arg, impl, options);
      }
    }
  }
}
