package com.openai.services.async.beta.vectorStores;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpRequest;
import com.openai.core.http.HttpResponse;

/**
 * Runs one of seven FileServiceAsyncImpl.WithRawResponseImpl callbacks chosen by c.
 */
public final class VectorStoreFileCallFunction implements functions.Fetcher {

  // Index of the callback this instance runs.
  public final int c;
  public final FileServiceAsyncImpl.WithRawResponseImpl o;
  public final RequestOptions p;

  public VectorStoreFileCallFunction(FileServiceAsyncImpl.WithRawResponseImpl impl, RequestOptions options, int lambdaId) {
    this.c = lambdaId;
    this.o = impl;
    this.p = options;
  }

  @Override
  public final Object invoke(final Object arg) {
    // Cases 1, 4 and the default take an HttpResponse; 0, 2, 3 and 5 take an HttpRequest. A
    // mismatched arg throws ClassCastException.
    switch (c) {
      case 0 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.r(o, p, (HttpRequest) arg);
      }
      case 1 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.u((HttpResponse) arg, o, p);
      }
      case 2 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.m(o, p, (HttpRequest) arg);
      }
      case 3 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.c(o, p, (HttpRequest) arg);
      }
      case 4 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.d((HttpResponse) arg, o, p);
      }
      case 5 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.a(o, p, (HttpRequest) arg);
      }
      // Every index above 5, and negatives too, runs n.
      default -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.n((HttpResponse) arg, o, p);
      }
    }
  }
}
