/*
 * Adapts a Kotlin Function1 to java.util.function.Function. Apply passes the stored delegate and
 * its argument to a static service helper picked by the index and returns the helper's result. The
 * index and the delegate type are coupled: each index group casts the delegate to one concrete
 * class, among them ResponseMapper and UploadRequestHandler from this package.
 */
package com.openai.services.async;

import com.openai.services.async.audio.SpeechServiceAsyncImpl;
import com.openai.services.async.audio.TranscriptionCallFunction;
import com.openai.services.async.audio.TranscriptionServiceAsyncImpl;
import com.openai.services.async.audio.TranslationCallFunction;
import com.openai.services.async.audio.TranslationServiceAsyncImpl;
import com.openai.services.async.beta.AssistantRequestFunction;
import com.openai.services.async.beta.AssistantServiceAsyncImpl;

import java.util.function.Function;
import kotlin.jvm.functions.Function1;

// The index selects which service helper receives the wrapped function and the argument.
public final class ServiceFunctionApplier implements Function {

  /**
   * Decides both the helper and the class the delegate must be, and is never checked against the
   * delegate.
   */
  public final int index;

  /**
   * Stored as the general Function1 type but cast per branch to a concrete class; a mismatched
   * delegate fails with ClassCastException only when apply runs.
   */
  public final Function1 delegate;

  /**
   * Stores both arguments as given. For example, pairing index 9 with new ResponseMapper(3)
   * satisfies the cast, so apply(x) calls TranscriptionServiceAsyncImpl.a on that mapper and x.
   */
  public ServiceFunctionApplier(Function1 delegate, int index) {
    this.index = index;
    this.delegate = delegate;
  }

  /**
   * Both fields are final, so one instance routes every argument to the same helper with the same
   * delegate.
   */
  @Override
  public final Object apply(Object param) {
    switch (index) {
      // Indices 0 and 1 need a ResponseMapper delegate and call top-level upload helpers.
      case 0:
        return UploadServiceAsyncImpl.e((ResponseMapper) delegate, param);
      case 1:
        return UploadServiceAsyncImpl.c((ResponseMapper) delegate, param);
      // Indices 2 to 7 need an UploadRequestHandler and call helpers on the upload raw-response
      // class.
      case 2:
        return UploadServiceAsyncImpl.WithRawResponseImpl.k((UploadRequestHandler) delegate, param);
      case 3:
        return UploadServiceAsyncImpl.WithRawResponseImpl.j((UploadRequestHandler) delegate, param);
      case 4:
        return UploadServiceAsyncImpl.WithRawResponseImpl.a((UploadRequestHandler) delegate, param);
      case 5:
        return UploadServiceAsyncImpl.WithRawResponseImpl.p((UploadRequestHandler) delegate, param);
      case 6:
        return UploadServiceAsyncImpl.WithRawResponseImpl.d((UploadRequestHandler) delegate, param);
      case 7:
        return UploadServiceAsyncImpl.WithRawResponseImpl.q((UploadRequestHandler) delegate, param);
      // Index 8 alone needs a ServiceCallback, the same type ServiceResponseConsumer requires.
      case 8:
        return SpeechServiceAsyncImpl.WithRawResponseImpl.b((ServiceCallback) delegate, param);
      // Transcription uses a ResponseMapper at index 9 and a TranscriptionCallFunction at 10 and
      // 11.
      case 9:
        return TranscriptionServiceAsyncImpl.a((ResponseMapper) delegate, param);
      case 10:
        return TranscriptionServiceAsyncImpl.WithRawResponseImpl.b((TranscriptionCallFunction) delegate, param);
      case 11:
        return TranscriptionServiceAsyncImpl.WithRawResponseImpl.e((TranscriptionCallFunction) delegate, param);
      // Translation follows the same split: ResponseMapper at index 12, TranslationCallFunction at
      // 13 and 14.
      case 12:
        return TranslationServiceAsyncImpl.c((ResponseMapper) delegate, param);
      case 13:
        return TranslationServiceAsyncImpl.WithRawResponseImpl.e((TranslationCallFunction) delegate, param);
      case 14:
        return TranslationServiceAsyncImpl.WithRawResponseImpl.b((TranslationCallFunction) delegate, param);
      // Indices 15 to 19 need a ResponseMapper and call top-level assistant helpers.
      case 15:
        return AssistantServiceAsyncImpl.i((ResponseMapper) delegate, param);
      case 16:
        return AssistantServiceAsyncImpl.j((ResponseMapper) delegate, param);
      case 17:
        return AssistantServiceAsyncImpl.g((ResponseMapper) delegate, param);
      case 18:
        return AssistantServiceAsyncImpl.e((ResponseMapper) delegate, param);
      case 19:
        return AssistantServiceAsyncImpl.d((ResponseMapper) delegate, param);
      // Index 20 still takes a ResponseMapper although it calls the raw-response helper; 21 onward
      // switch to AssistantRequestFunction.
      case 20:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.p((ResponseMapper) delegate, param);
      case 21:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.C((AssistantRequestFunction) delegate, param);
      case 22:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.d((AssistantRequestFunction) delegate, param);
      case 23:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.y((AssistantRequestFunction) delegate, param);
      case 24:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.x((AssistantRequestFunction) delegate, param);
      case 25:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.f((AssistantRequestFunction) delegate, param);
      case 26:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.n((AssistantRequestFunction) delegate, param);
      case 27:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.l((AssistantRequestFunction) delegate, param);
      case 28:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.B((AssistantRequestFunction) delegate, param);
      // Index 29 and any out-of-range value end up here, requiring an AssistantRequestFunction
      // delegate.
      default:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.t((AssistantRequestFunction) delegate, param);
    }
  }
}
