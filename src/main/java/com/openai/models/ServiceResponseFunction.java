/*
 * Forwards each applied value, together with the stored service function cast to the type its case
 * needs, to one static handler, then returns that handler's result. Case 0 goes to the model list
 * auto-pager; the other cases go to the batch, completion, embedding or file async service
 * classes. Index and service are fixed at construction. The cases run in blocks: batch 1 to 12,
 * completion 13 to 18, embedding 19 to 21, and file 22 onward, including the default.
 */
package com.openai.models;

import com.openai.services.async.BatchServiceAsyncImpl;
import com.openai.services.async.CompletionServiceAsyncImpl;
import com.openai.services.async.EmbeddingServiceAsyncImpl;
import com.openai.services.async.FileServiceAsyncImpl;

import java.util.function.Function;
import kotlin.jvm.functions.Function1;

/** Function that forwards to one of several service response handlers, picked by {@code index}. */
public final class ServiceResponseFunction implements Function {

  /**
   * 0 to 28 select a listed handler; any other value, such as 29 or -5, falls to the file
   * raw-response default without error.
   */
  public final int index;

  /**
   * Never called here, only cast and forwarded. Its runtime class must fit the case: r_2 for case
   * 0, j4_2 for the plain service helpers, and the matching request handler type for each
   * WithRawResponseImpl helper.
   */
  public final Function1 service;

  public ServiceResponseFunction(Function1 service, int index) {
    this.index = index;
    this.service = service;
  }

  @Override
  public final Object apply(Object object) {
    switch (index) {
      // Case 0 is the only case outside the service classes, and it uses the same r_2 type as the
      // auto-pager cases in BetaPageMapper.
      case 0:
        return ModelListPageAsync.AutoPager.g(
            (r_2) service,
            object);
      case 1:
        // Cases 1 to 4 use the batch service's plain helpers with a j4_2 target; cases 5 to 12 use
        // its raw-response helpers.
        return BatchServiceAsyncImpl.c(
            (j4_2) service, object);
      case 2:
        return BatchServiceAsyncImpl.f(
            (j4_2) service, object);
      case 3:
        return BatchServiceAsyncImpl.e(
            (j4_2) service, object);
      case 4:
        return BatchServiceAsyncImpl.b(
            (j4_2) service, object);
      case 5:
        return BatchServiceAsyncImpl.WithRawResponseImpl.c(
            (com.openai.services.async.BatchServiceRawRequestHandler) service, object);
      case 6:
        return BatchServiceAsyncImpl.WithRawResponseImpl.j(
            (com.openai.services.async.BatchServiceRawRequestHandler) service, object);
      case 7:
        return BatchServiceAsyncImpl.WithRawResponseImpl.u(
            (com.openai.services.async.BatchServiceRawRequestHandler) service, object);
      case 8:
        return BatchServiceAsyncImpl.WithRawResponseImpl.o(
            (com.openai.services.async.BatchServiceRawRequestHandler) service, object);
      case 9:
        return BatchServiceAsyncImpl.WithRawResponseImpl.t(
            (com.openai.services.async.BatchServiceRawRequestHandler) service, object);
      // Case 10 alone casts to ListResponseMapper instead of BatchServiceRawRequestHandler, so this
      // index needs a different target type from its neighbours.
      case 10:
        return BatchServiceAsyncImpl.WithRawResponseImpl.q(
            (com.openai.services.async.ListResponseMapper) service, object);
      case 11:
        return BatchServiceAsyncImpl.WithRawResponseImpl.v(
            (com.openai.services.async.BatchServiceRawRequestHandler) service, object);
      case 12:
        return BatchServiceAsyncImpl.WithRawResponseImpl.e(
            (com.openai.services.async.BatchServiceRawRequestHandler) service, object);
      case 13:
        // The completion block has two plain helpers, cases 13 and 14, followed by four
        // raw-response ones.
        return CompletionServiceAsyncImpl.c(
            (j4_2) service, object);
      case 14:
        return CompletionServiceAsyncImpl.d(
            (j4_2) service, object);
      case 15:
        return CompletionServiceAsyncImpl.WithRawResponseImpl.f(
            (com.openai.services.async.CompletionRequestHandler) service, object);
      case 16:
        return CompletionServiceAsyncImpl.WithRawResponseImpl.a(
            (com.openai.services.async.CompletionRequestHandler) service, object);
      case 17:
        return CompletionServiceAsyncImpl.WithRawResponseImpl.g(
            (com.openai.services.async.CompletionRequestHandler) service, object);
      case 18:
        return CompletionServiceAsyncImpl.WithRawResponseImpl.d(
            (com.openai.services.async.CompletionRequestHandler) service, object);
      case 19:
        // Embedding has a single plain helper, case 19, and two raw-response cases.
        return EmbeddingServiceAsyncImpl.a(
            (j4_2) service, object);
      case 20:
        return EmbeddingServiceAsyncImpl.WithRawResponseImpl.b(
            (com.openai.services.async.EmbeddingRequestHandler) service, object);
      case 21:
        return EmbeddingServiceAsyncImpl.WithRawResponseImpl.c(
            (com.openai.services.async.EmbeddingRequestHandler) service, object);
      case 22:
        // The file block has four plain helpers, cases 22 to 25, then raw-response cases 26 to 28
        // and the default.
        return FileServiceAsyncImpl.b(
            (j4_2) service, object);
      case 23:
        return FileServiceAsyncImpl.h(
            (j4_2) service, object);
      case 24:
        return FileServiceAsyncImpl.c(
            (j4_2) service, object);
      case 25:
        return FileServiceAsyncImpl.a(
            (j4_2) service, object);
      case 26:
        return FileServiceAsyncImpl.WithRawResponseImpl.m(
            (com.openai.services.async.FileRequestHandler) service, object);
      case 27:
        return FileServiceAsyncImpl.WithRawResponseImpl.v(
            (com.openai.services.async.FileRequestHandler) service, object);
      case 28:
        return FileServiceAsyncImpl.WithRawResponseImpl.g(
            (com.openai.services.async.FileRequestHandler) service, object);
      // Example: an instance built with index 29 calls the file raw-response helper h with the
      // service cast to FileRequestHandler.
      default:
        return FileServiceAsyncImpl.WithRawResponseImpl.h(
            (com.openai.services.async.FileRequestHandler) service, object);
    }
  }
}
