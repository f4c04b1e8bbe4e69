/*
 * Adapts a Kotlin Function1 to java.util.function.Consumer. Accept hands the stored delegate and
 * the consumed value to a static raw-response helper picked by the index, and any result is
 * discarded. Indices 0 to 9 reach services under the async packages, and 10 onward reach services
 * under the blocking packages.
 */
package com.openai.services.async;

import com.openai.services.async.beta.AssistantServiceAsyncImpl;
import com.openai.services.async.beta.ThreadServiceAsyncImpl;
import com.openai.services.async.beta.VectorStoreServiceAsyncImpl;
import com.openai.services.async.beta.threads.MessageServiceAsyncImpl;
import com.openai.services.async.beta.threads.RunServiceAsyncImpl;
import com.openai.services.async.beta.vectorStores.FileBatchServiceAsyncImpl;
import com.openai.services.async.fineTuning.JobServiceAsyncImpl;
import com.openai.services.blocking.BatchServiceImpl;
import com.openai.services.blocking.FileServiceImpl;
import com.openai.services.blocking.ModelServiceImpl;
import com.openai.services.blocking.UploadServiceImpl;
import com.openai.services.blocking.beta.AssistantServiceImpl;
import com.openai.services.blocking.beta.ThreadServiceImpl;
import com.openai.services.blocking.beta.VectorStoreServiceImpl;
import com.openai.services.blocking.beta.threads.MessageServiceImpl;
import com.openai.services.blocking.beta.threads.RunServiceImpl;
import com.openai.services.blocking.beta.vectorStores.FileBatchServiceImpl;
import com.openai.services.blocking.chat.CompletionServiceImpl;
import com.openai.services.blocking.fineTuning.JobServiceImpl;

import java.util.function.Consumer;
import kotlin.jvm.functions.Function1;

// The index selects which service helper receives the wrapped callback and the consumed value.
public final class ServiceResponseConsumer implements Consumer {

  /**
   * Chooses the helper only; unlike in ServiceFunctionApplier, it does not change the type the
   * delegate must have.
   */
  public final int index;

  /**
   * Every branch casts this to ServiceCallback, so any other Function1 passed in fails on the first
   * accept.
   */
  public final Function1 delegate;

  /**
   * Stores both values as given. A value consumed through new ServiceResponseConsumer(cb, 5) goes
   * to RunServiceAsyncImpl.WithRawResponseImpl.x(cb, value).
   */
  public ServiceResponseConsumer(Function1 delegate, int index) {
    this.index = index;
    this.delegate = delegate;
  }

  /**
   * Each case ends in break because a Java switch falls through. Without it, index 0 would also
   * run the assistant, thread and every later helper in order down to the default.
   */
  @Override
  public final void accept(Object param) {
    switch (index) {
      case 0:
        UploadServiceAsyncImpl.WithRawResponseImpl.i((ServiceCallback) delegate, param);
        break;
      case 1:
        AssistantServiceAsyncImpl.WithRawResponseImpl.g((ServiceCallback) delegate, param);
        break;
      case 2:
        ThreadServiceAsyncImpl.WithRawResponseImpl.u((ServiceCallback) delegate, param);
        break;
      case 3:
        VectorStoreServiceAsyncImpl.WithRawResponseImpl.b((ServiceCallback) delegate, param);
        break;
      case 4:
        MessageServiceAsyncImpl.WithRawResponseImpl.l((ServiceCallback) delegate, param);
        break;
      case 5:
        RunServiceAsyncImpl.WithRawResponseImpl.x((ServiceCallback) delegate, param);
        break;
      case 6:
        FileBatchServiceAsyncImpl.WithRawResponseImpl.k((ServiceCallback) delegate, param);
        break;
      // Full package names here and at indices 8 and 20 are needed because the simple names
      // FileServiceAsyncImpl, CompletionServiceAsyncImpl and FileServiceImpl already refer to
      // other classes in this file's scope.
      case 7:
        com.openai.services.async.beta.vectorStores.FileServiceAsyncImpl.WithRawResponseImpl.i((ServiceCallback) delegate, param);
        break;
      case 8:
        com.openai.services.async.chat.CompletionServiceAsyncImpl.WithRawResponseImpl.g((ServiceCallback) delegate, param);
        break;
      case 9:
        JobServiceAsyncImpl.WithRawResponseImpl.u((ServiceCallback) delegate, param);
        break;
      // Indices 10 to 12 reach batch, file and model helpers in the blocking packages. From 13 on,
      // the indices mirror 0 to 9 in order: index n plus 13 pairs with the blocking counterpart of
      // index n, for example 18 with 5 for runs.
      case 10:
        BatchServiceImpl.WithRawResponseImpl.d((ServiceCallback) delegate, param);
        break;
      case 11:
        FileServiceImpl.WithRawResponseImpl.d((ServiceCallback) delegate, param);
        break;
      case 12:
        ModelServiceImpl.WithRawResponseImpl.e((ServiceCallback) delegate, param);
        break;
      case 13:
        UploadServiceImpl.WithRawResponseImpl.d((ServiceCallback) delegate, param);
        break;
      case 14:
        AssistantServiceImpl.WithRawResponseImpl.d((ServiceCallback) delegate, param);
        break;
      case 15:
        ThreadServiceImpl.WithRawResponseImpl.k((ServiceCallback) delegate, param);
        break;
      case 16:
        VectorStoreServiceImpl.WithRawResponseImpl.g((ServiceCallback) delegate, param);
        break;
      case 17:
        MessageServiceImpl.WithRawResponseImpl.e((ServiceCallback) delegate, param);
        break;
      case 18:
        RunServiceImpl.WithRawResponseImpl.i((ServiceCallback) delegate, param);
        break;
      case 19:
        FileBatchServiceImpl.WithRawResponseImpl.c((ServiceCallback) delegate, param);
        break;
      case 20:
        com.openai.services.blocking.beta.vectorStores.FileServiceImpl.WithRawResponseImpl.f((ServiceCallback) delegate, param);
        break;
      case 21:
        CompletionServiceImpl.WithRawResponseImpl.e((ServiceCallback) delegate, param);
        break;
      // Reached by index 22 and by any value outside 0 to 21, negatives included.
      default:
        JobServiceImpl.WithRawResponseImpl.h((ServiceCallback) delegate, param);
    }
  }
}
