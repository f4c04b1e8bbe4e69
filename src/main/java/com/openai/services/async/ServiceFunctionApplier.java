package com.openai.services.async;

import com.openai.services.async.audio.SpeechServiceAsyncImpl;
import com.openai.services.async.audio.TranscriptionServiceAsyncImpl;
import com.openai.services.async.audio.TranslationServiceAsyncImpl;
import com.openai.services.async.beta.AssistantServiceAsyncImpl;

import java.util.function.Function;

// The index selects which service helper receives the wrapped function and the argument.
public final class ServiceFunctionApplier implements Function {

  /**
   * The index decides both the helper and the class the delegate is cast to, so index and delegate
   * must be chosen together.
   */
  public final int index;

  /**
   * Stored as the general Fetcher type but cast per branch to a concrete class; a mismatched
   * delegate fails with ClassCastException only when apply runs.
   */
  public final functions.Fetcher delegate;

  public ServiceFunctionApplier(functions.Fetcher delegate, int index) {
    this.index = index;
    this.delegate = delegate;
  }

  /**
   * The argument itself is passed through uncast; only the delegate's type is checked here.
   */
  @java.lang.Override
  public final java.lang.Object apply(java.lang.Object param) {
    switch (index) {
      case 0:
        return UploadServiceAsyncImpl.e((com.openai.services.async.ResponseMapper) delegate, param);
      case 1:
        return UploadServiceAsyncImpl.c((com.openai.services.async.ResponseMapper) delegate, param);
      // Indexes 2 to 7 need an UploadRequestHandler delegate, while 0 and 1 need a ResponseMapper.
      case 2:
        return UploadServiceAsyncImpl.WithRawResponseImpl.k((com.openai.services.async.UploadRequestHandler) delegate, param);
      case 3:
        return UploadServiceAsyncImpl.WithRawResponseImpl.j((com.openai.services.async.UploadRequestHandler) delegate, param);
      case 4:
        return UploadServiceAsyncImpl.WithRawResponseImpl.a((com.openai.services.async.UploadRequestHandler) delegate, param);
      case 5:
        return UploadServiceAsyncImpl.WithRawResponseImpl.p((com.openai.services.async.UploadRequestHandler) delegate, param);
      case 6:
        return UploadServiceAsyncImpl.WithRawResponseImpl.d((com.openai.services.async.UploadRequestHandler) delegate, param);
      case 7:
        return UploadServiceAsyncImpl.WithRawResponseImpl.q((com.openai.services.async.UploadRequestHandler) delegate, param);
      // Index 8 is the only one here that expects a ServiceCallback delegate.
      case 8:
        return SpeechServiceAsyncImpl.WithRawResponseImpl.b((com.openai.services.async.ServiceCallback) delegate, param);
      case 9:
        return TranscriptionServiceAsyncImpl.a((com.openai.services.async.ResponseMapper) delegate, param);
      case 10:
        return TranscriptionServiceAsyncImpl.WithRawResponseImpl.b((com.openai.services.async.audio.TranscriptionCallFunction) delegate, param);
      case 11:
        return TranscriptionServiceAsyncImpl.WithRawResponseImpl.e((com.openai.services.async.audio.TranscriptionCallFunction) delegate, param);
      case 12:
        return TranslationServiceAsyncImpl.c((com.openai.services.async.ResponseMapper) delegate, param);
      case 13:
        return TranslationServiceAsyncImpl.WithRawResponseImpl.e((com.openai.services.async.audio.TranslationCallFunction) delegate, param);
      case 14:
        return TranslationServiceAsyncImpl.WithRawResponseImpl.b((com.openai.services.async.audio.TranslationCallFunction) delegate, param);
      case 15:
        return AssistantServiceAsyncImpl.i((com.openai.services.async.ResponseMapper) delegate, param);
      case 16:
        return AssistantServiceAsyncImpl.j((com.openai.services.async.ResponseMapper) delegate, param);
      case 17:
        return AssistantServiceAsyncImpl.g((com.openai.services.async.ResponseMapper) delegate, param);
      case 18:
        return AssistantServiceAsyncImpl.e((com.openai.services.async.ResponseMapper) delegate, param);
      case 19:
        return AssistantServiceAsyncImpl.d((com.openai.services.async.ResponseMapper) delegate, param);
      // Index 20 still takes a ResponseMapper although it calls the raw-response helper; 21 onward
      // switch to AssistantRequestFunction.
      case 20:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.p((com.openai.services.async.ResponseMapper) delegate, param);
      case 21:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.C((com.openai.services.async.beta.AssistantRequestFunction) delegate, param);
      case 22:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.d((com.openai.services.async.beta.AssistantRequestFunction) delegate, param);
      case 23:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.y((com.openai.services.async.beta.AssistantRequestFunction) delegate, param);
      case 24:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.x((com.openai.services.async.beta.AssistantRequestFunction) delegate, param);
      case 25:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.f((com.openai.services.async.beta.AssistantRequestFunction) delegate, param);
      case 26:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.n((com.openai.services.async.beta.AssistantRequestFunction) delegate, param);
      case 27:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.l((com.openai.services.async.beta.AssistantRequestFunction) delegate, param);
      case 28:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.B((com.openai.services.async.beta.AssistantRequestFunction) delegate, param);
      // Index 29 and any out-of-range value end up here, requiring an AssistantRequestFunction
      // delegate.
      default:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.t((com.openai.services.async.beta.AssistantRequestFunction) delegate, param);
    }
  }
}
