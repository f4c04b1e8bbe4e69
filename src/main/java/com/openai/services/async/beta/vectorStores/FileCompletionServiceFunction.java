/*
 * Adapts a Kotlin Function1 to java.util.function.Function, so it can be passed where a Java
 * function is expected. apply hands the stored delegate and its argument to one static helper,
 * picked by the selector fixed at construction, and returns that helper's result as is. The
 * helpers live in the file batch, vector store file and chat completion service classes and in
 * their WithRawResponseImpl nested classes. Both fields are final, so an instance takes the same
 * branch on every call.
 */
package com.openai.services.async.beta.vectorStores;

import com.openai.services.async.chat.CompletionServiceAsyncImpl;

import java.util.function.Function;
import kotlin.jvm.functions.Function1;

/**
 * Wraps a Function1 and applies one of thirty callbacks spread over several services, chosen by
 * selector.
 */
public final class FileCompletionServiceFunction implements Function {

  // Index of the callback this instance runs.
  public final int selector;
  /**
   * Held as a raw Function1, so nothing checks its concrete type until apply casts it for the
   * chosen branch. A mismatch therefore shows up at the first call, not when the instance is
   * built.
   */
  public final Function1 delegate;

  /**
   * Takes the delegate first and the selector second, the reverse of the field order. It checks
   * neither range nor type, so any int is accepted, and one outside 0 to 28 runs the default
   * branch.
   */
  public FileCompletionServiceFunction(Function1 delegate, int selector) {
    this.selector = selector;
    this.delegate = delegate;
  }

  /**
   * Passes arg through unchanged and returns the helper's result. For example, selector 10 calls
   * FileServiceAsyncImpl.WithRawResponseImpl.t with the delegate cast to
   * VectorStoreFileCallFunction.
   */
  @Override
  public final Object apply(final Object arg) {
    // The index fixes both the method called and the type delegate must have, so delegate must
    // match the class used for that case or the cast throws ClassCastException.
    switch (selector) {
      // Cases 0 to 4 go to the file batch service's raw-response helpers. Cases 5 to 16 go to the
      // file service and its raw-response class, and 17 onward to the chat completion service.
      case 0 -> {
        // Cases 0 to 3 need the FileBatchCallFunction.
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.j((FileBatchCallFunction) delegate, arg);
      }
      case 1 -> {
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.u((FileBatchCallFunction) delegate, arg);
      }
      case 2 -> {
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.l((FileBatchCallFunction) delegate, arg);
      }
      case 3 -> {
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.s((FileBatchCallFunction) delegate, arg);
      }
      case 4 -> {
        // Cases 4 and 12 cast to the ListResponseMapper instead of a class from this package.
        return FileBatchServiceAsyncImpl.WithRawResponseImpl.m((com.openai.services.async.ListResponseMapper) delegate, arg);
      }
      // Cases 5 to 8 call FileServiceAsyncImpl itself, not its WithRawResponseImpl.
      case 5 -> {
        // Cases 5 to 8 and 17 to 21 need the ThreadsResponseMapper.
        return FileServiceAsyncImpl.h((com.openai.services.async.beta.threads.ThreadsResponseMapper) delegate, arg);
      }
      case 6 -> {
        return FileServiceAsyncImpl.b((com.openai.services.async.beta.threads.ThreadsResponseMapper) delegate, arg);
      }
      case 7 -> {
        return FileServiceAsyncImpl.e((com.openai.services.async.beta.threads.ThreadsResponseMapper) delegate, arg);
      }
      case 8 -> {
        return FileServiceAsyncImpl.d((com.openai.services.async.beta.threads.ThreadsResponseMapper) delegate, arg);
      }
      // From here to case 16 the helpers are on FileServiceAsyncImpl.WithRawResponseImpl,
      // including case 12 with its different cast.
      case 9 -> {
        // Cases 9 to 16, other than 12, need the VectorStoreFileCallFunction.
        return FileServiceAsyncImpl.WithRawResponseImpl.j((VectorStoreFileCallFunction) delegate, arg);
      }
      case 10 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.t((VectorStoreFileCallFunction) delegate, arg);
      }
      case 11 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.o((VectorStoreFileCallFunction) delegate, arg);
      }
      case 12 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.q((com.openai.services.async.ListResponseMapper) delegate, arg);
      }
      case 13 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.f((VectorStoreFileCallFunction) delegate, arg);
      }
      case 14 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.b((VectorStoreFileCallFunction) delegate, arg);
      }
      case 15 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.k((VectorStoreFileCallFunction) delegate, arg);
      }
      case 16 -> {
        return FileServiceAsyncImpl.WithRawResponseImpl.v((VectorStoreFileCallFunction) delegate, arg);
      }
      // Cases 17 to 21 call CompletionServiceAsyncImpl directly, the one helper class imported
      // from the chat package.
      case 17 -> {
        return CompletionServiceAsyncImpl.b((com.openai.services.async.beta.threads.ThreadsResponseMapper) delegate, arg);
      }
      case 18 -> {
        return CompletionServiceAsyncImpl.h((com.openai.services.async.beta.threads.ThreadsResponseMapper) delegate, arg);
      }
      case 19 -> {
        return CompletionServiceAsyncImpl.j((com.openai.services.async.beta.threads.ThreadsResponseMapper) delegate, arg);
      }
      case 20 -> {
        return CompletionServiceAsyncImpl.e((com.openai.services.async.beta.threads.ThreadsResponseMapper) delegate, arg);
      }
      case 21 -> {
        return CompletionServiceAsyncImpl.f((com.openai.services.async.beta.threads.ThreadsResponseMapper) delegate, arg);
      }
      case 22 -> {
        // Cases 22 to 28 and the default need the ChatCompletionCallFunction.
        return CompletionServiceAsyncImpl.WithRawResponseImpl.e((com.openai.services.async.chat.ChatCompletionCallFunction) delegate, arg);
      }
      case 23 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.h((com.openai.services.async.chat.ChatCompletionCallFunction) delegate, arg);
      }
      case 24 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.f((com.openai.services.async.chat.ChatCompletionCallFunction) delegate, arg);
      }
      case 25 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.o((com.openai.services.async.chat.ChatCompletionCallFunction) delegate, arg);
      }
      case 26 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.q((com.openai.services.async.chat.ChatCompletionCallFunction) delegate, arg);
      }
      case 27 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.u((com.openai.services.async.chat.ChatCompletionCallFunction) delegate, arg);
      }
      case 28 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.i((com.openai.services.async.chat.ChatCompletionCallFunction) delegate, arg);
      }
      // Any selector above 28, and negatives too, reaches this branch.
      default -> {
        // A selector with no case of its own runs the same helper as this branch, with no error
        // unless the delegate has another type.
        return CompletionServiceAsyncImpl.WithRawResponseImpl.a((com.openai.services.async.chat.ChatCompletionCallFunction) delegate, arg);
      }
    }
  }
}
