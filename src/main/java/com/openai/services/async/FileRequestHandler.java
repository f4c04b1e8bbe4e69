/*
 * Wraps a file raw-response service object and its request options as a one-argument Kotlin
 * function. The final index fixes, for the object's lifetime, which static helper each invoke
 * reaches and what argument type it requires.
 */
package com.openai.services.async;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpRequest;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function1;

// The index selects which file helper the argument is forwarded to.
public final class FileRequestHandler implements Function1 {

  public final int index;

  public final FileServiceAsyncImpl.WithRawResponseImpl impl;

  public final RequestOptions options;

  public FileRequestHandler(FileServiceAsyncImpl.WithRawResponseImpl impl,
      RequestOptions options, int index) {
    this.index = index;
    this.impl = impl;
    this.options = options;
  }

  /**
   * Indices 0, 2, 4, 5 and 6 cast the argument to HttpRequest and pass it last. Indices 1 and 3
   * and the default, reached by 7 or any value outside 0 to 6, cast it to HttpResponse and pass it
   * first.
   */
  @Override
  public final Object invoke(Object param) {
    switch (index) {
      case 0:
        return FileServiceAsyncImpl.WithRawResponseImpl.f(impl, options, (HttpRequest) param);
      case 1:
        return FileServiceAsyncImpl.WithRawResponseImpl.t((HttpResponse) param, impl, options);
      case 2:
        return FileServiceAsyncImpl.WithRawResponseImpl.s(impl, options, (HttpRequest) param);
      case 3:
        return FileServiceAsyncImpl.WithRawResponseImpl.p((HttpResponse) param, impl, options);
      case 4:
        return FileServiceAsyncImpl.WithRawResponseImpl.r(impl, options, (HttpRequest) param);
      case 5:
        return FileServiceAsyncImpl.WithRawResponseImpl.k(impl, options, (HttpRequest) param);
      case 6:
        return FileServiceAsyncImpl.WithRawResponseImpl.j(impl, options, (HttpRequest) param);
      default:
        return FileServiceAsyncImpl.WithRawResponseImpl.w((HttpResponse) param, impl, options);
    }
  }
}
