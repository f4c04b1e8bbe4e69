package com.openai.services.async.beta.vectorStores;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpRequest;
import com.openai.core.http.HttpResponse;

/**
 * Runs one of seven FileBatchServiceAsyncImpl.WithRawResponseImpl callbacks chosen by c; even
 * cases 0, 2 and 4 take a response, the rest a request.
 */
public final class FileBatchCallFunction implements functions.Fetcher {

  // Index of the callback this instance runs.
  public final int c;
  public final FileBatchServiceAsyncImpl.WithRawResponseImpl o;
  public final RequestOptions p;

  public FileBatchCallFunction(FileBatchServiceAsyncImpl.WithRawResponseImpl impl, RequestOptions options, int lambdaId) {
    this.c = lambdaId;
    this.o = impl;
    this.p = options;
  }

  @Override
  public final Object invoke(final Object arg) {
    // Indexes above 5, and negatives too, all reach i, so adding a callback means adding a case
    // before the default.
    switch (c) {
      case 0 -> {
        // arg must be an HttpResponse; passing a request throws ClassCastException.
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.b((HttpResponse) arg, o, p);
      }
      case 1 -> {
        // arg must be an HttpRequest; passing a response throws ClassCastException.
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.d(o, p, (HttpRequest) arg);
      }
      case 2 -> {
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.c((HttpResponse) arg, o, p);
      }
      case 3 -> {
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.g(o, p, (HttpRequest) arg);
      }
      case 4 -> {
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.r((HttpResponse) arg, o, p);
      }
      case 5 -> {
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.e(o, p, (HttpRequest) arg);
      }
      default -> {
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.i(o, p, (HttpRequest) arg);
      }
    }
  }
}
