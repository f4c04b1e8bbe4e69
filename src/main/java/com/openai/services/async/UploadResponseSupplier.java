/*
 * Holds one HTTP response together with an upload raw-response service object and its options. On
 * each argument-free invoke it passes all three to a static helper picked by the index.
 */
package com.openai.services.async;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function0;

// The index selects which upload helper handles the captured response.
public final class UploadResponseSupplier implements Function0 {

  public final int index;

  public final HttpResponse response;

  public final UploadServiceAsyncImpl.WithRawResponseImpl impl;

  public final RequestOptions options;

  public UploadResponseSupplier(HttpResponse response,
      UploadServiceAsyncImpl.WithRawResponseImpl impl,
      RequestOptions options, int index) {
    this.index = index;
    this.response = response;
    this.impl = impl;
    this.options = options;
  }

  /**
   * Index 0 calls g and index 1 calls l; 2 and any other value, negatives included, fall to m.
   */
  @Override
  public final Object invoke() {
    switch (index) {
      case 0:
        return UploadServiceAsyncImpl.WithRawResponseImpl.g(response, impl, options);
      case 1:
        return UploadServiceAsyncImpl.WithRawResponseImpl.l(response, impl, options);
      default:
        return UploadServiceAsyncImpl.WithRawResponseImpl.m(response, impl, options);
    }
  }
}
