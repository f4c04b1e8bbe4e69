/*
 * Holds one HTTP response together with a file raw-response service object and its options. On
 * each argument-free invoke it passes all three to a static helper picked by the index.
 */
package com.openai.services.async;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function0;

// The index selects which file helper handles the captured response.
public final class FileResponseSupplier implements Function0 {

  public final int index;

  public final HttpResponse response;

  public final FileServiceAsyncImpl.WithRawResponseImpl impl;

  public final RequestOptions options;

  public FileResponseSupplier(HttpResponse response,
      FileServiceAsyncImpl.WithRawResponseImpl impl,
      RequestOptions options, int index) {
    this.index = index;
    this.response = response;
    this.impl = impl;
    this.options = options;
  }

  /**
   * Index 0 calls l and index 1 calls c; 2, negative or larger values all fall to d, each
   * receiving the same captured response on every call.
   */
  @Override
  public final Object invoke() {
    switch (index) {
      case 0:
        return FileServiceAsyncImpl.WithRawResponseImpl.l(response, impl, options);
      case 1:
        return FileServiceAsyncImpl.WithRawResponseImpl.c(response, impl, options);
      default:
        return FileServiceAsyncImpl.WithRawResponseImpl.d(response, impl, options);
    }
  }
}
