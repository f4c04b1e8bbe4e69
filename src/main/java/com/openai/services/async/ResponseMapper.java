/*
 * Maps a single argument through a static service helper chosen by a fixed index. Unlike the
 * handler classes it captures no service object or options, so its result depends only on the
 * index and the argument. Instances serve as delegates for ServiceFunctionApplier, which casts its
 * delegate to ResponseMapper at several indices.
 */
package com.openai.services.async;

import com.openai.core.http.HttpResponseFor;
import com.openai.models.AssistantStreamEvent;
import com.openai.models.BetaAssistantUpdateParams;
import com.openai.models.ChatModel;
import com.openai.services.async.audio.TranscriptionServiceAsyncImpl;
import com.openai.services.async.audio.TranslationServiceAsyncImpl;
import com.openai.services.async.beta.AssistantServiceAsyncImpl;
import com.openai.services.async.beta.ThreadServiceAsyncImpl;
import com.openai.services.async.beta.VectorStoreServiceAsyncImpl;
import com.openai.services.async.beta.threads.MessageServiceAsyncImpl;
import kotlin.jvm.functions.Function1;

// One function object per index; each index forwards its argument to a different service helper.
public final class ResponseMapper implements Function1 {

  /**
   * Fixed at construction; values 0 to 28 select a named case, and any other value, including
   * negatives, reaches the MessageServiceAsyncImpl.e default.
   */
  public final int index;

  public ResponseMapper(int index) {
    this.index = index;
  }

  /**
   * For example, new ResponseMapper(3).invoke(r) casts r to HttpResponseFor and returns
   * TranscriptionServiceAsyncImpl.b(r). The caller must supply the type its index expects, or the
   * cast throws ClassCastException.
   */
  @Override
  public final Object invoke(Object param) {
    switch (index) {
      // Indices 0 to 9 reach upload, transcription, translation and assistant helpers, all taking
      // an HttpResponseFor.
      case 0:
        return UploadServiceAsyncImpl.f((HttpResponseFor) param);
      case 1:
        return UploadServiceAsyncImpl.g((HttpResponseFor) param);
      case 2:
        return UploadServiceAsyncImpl.h((HttpResponseFor) param);
      case 3:
        return TranscriptionServiceAsyncImpl.b((HttpResponseFor) param);
      case 4:
        return TranslationServiceAsyncImpl.b((HttpResponseFor) param);
      case 5:
        return AssistantServiceAsyncImpl.h((HttpResponseFor) param);
      case 6:
        return AssistantServiceAsyncImpl.a((HttpResponseFor) param);
      case 7:
        return AssistantServiceAsyncImpl.k((HttpResponseFor) param);
      case 8:
        return AssistantServiceAsyncImpl.b((HttpResponseFor) param);
      case 9:
        return AssistantServiceAsyncImpl.c((HttpResponseFor) param);
      // Index 10 breaks the HttpResponseFor pattern: it takes a BetaAssistantUpdateParams.Model
      // and calls a helper on the nested raw-response class.
      case 10:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.z((BetaAssistantUpdateParams.Model) param);
      case 11:
        return ThreadServiceAsyncImpl.d((HttpResponseFor) param);
      case 12:
        return ThreadServiceAsyncImpl.h((HttpResponseFor) param);
      case 13:
        return ThreadServiceAsyncImpl.j((HttpResponseFor) param);
      case 14:
        return ThreadServiceAsyncImpl.l((HttpResponseFor) param);
      case 15:
        return ThreadServiceAsyncImpl.b((HttpResponseFor) param);
      case 16:
        return ThreadServiceAsyncImpl.a((HttpResponseFor) param);
      // Indices 17 to 19 also depart from it, taking a ChatModel, an AssistantStreamEvent and a
      // ChatModel in turn.
      case 17:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.z((ChatModel) param);
      case 18:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.w((AssistantStreamEvent) param);
      case 19:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.g((ChatModel) param);
      // From 20 on the argument is again an HttpResponseFor, routed to vector-store helpers
      // through 24 and to message helpers from 25.
      case 20:
        return VectorStoreServiceAsyncImpl.a((HttpResponseFor) param);
      case 21:
        return VectorStoreServiceAsyncImpl.f((HttpResponseFor) param);
      case 22:
        return VectorStoreServiceAsyncImpl.d((HttpResponseFor) param);
      case 23:
        return VectorStoreServiceAsyncImpl.m((HttpResponseFor) param);
      case 24:
        return VectorStoreServiceAsyncImpl.l((HttpResponseFor) param);
      case 25:
        return MessageServiceAsyncImpl.d((HttpResponseFor) param);
      case 26:
        return MessageServiceAsyncImpl.a((HttpResponseFor) param);
      case 27:
        return MessageServiceAsyncImpl.g((HttpResponseFor) param);
      case 28:
        return MessageServiceAsyncImpl.k((HttpResponseFor) param);
      default:
        return MessageServiceAsyncImpl.e((HttpResponseFor) param);
    }
  }
}
