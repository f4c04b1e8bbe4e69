/*
 * Adapts a Kotlin Function1 to java.util.function.Function. apply hands the stored delegate and
 * its own argument to one static helper picked by selector, and returns whatever that helper
 * returns. The helpers belong to the chat completion and message, fine-tuning job and checkpoint,
 * upload part, image, assistant and thread services. Each helper is given the delegate cast to a
 * concrete class. ChatCompletionCallFunction, defined in this package, is the delegate type for
 * cases 0 and 1.
 */
package com.openai.services.async.chat;

import com.openai.services.async.chat.completions.MessageServiceAsyncImpl;
import com.openai.services.async.fineTuning.JobServiceAsyncImpl;
import com.openai.services.async.fineTuning.jobs.CheckpointServiceAsyncImpl;
import com.openai.services.async.ListResponseMapper;
import com.openai.services.async.uploads.PartServiceAsyncImpl;
import com.openai.services.blocking.ImageServiceImpl;
import com.openai.services.blocking.beta.AssistantServiceImpl;
import com.openai.services.blocking.beta.ThreadServiceImpl;

import java.util.function.Function;
import kotlin.jvm.functions.Function1;

/**
 * Wraps a Function1 and applies one of thirty callbacks across the chat, fine-tuning, upload and
 * blocking services, chosen by selector.
 */
public final class CompletionJobServiceFunction implements Function {

  // Index of the callback this instance runs.
  public final int selector;
  /**
   * Typed only as Function1, so the field itself does not say which class a given instance must
   * hold. The case that selector leads to in apply decides that.
   */
  public final Function1 delegate;

  /**
   * Neither argument is checked. A null delegate passes every cast, since casting null never
   * throws, and reaches the helper as null.
   */
  public CompletionJobServiceFunction(Function1 delegate, int selector) {
    this.selector = selector;
    this.delegate = delegate;
  }

  /**
   * arg is not cast or inspected here; it goes to the helper untouched as the second argument.
   */
  @Override
  public final Object apply(final Object arg) {
    // Each case casts delegate to a specific class, so an instance is valid only when its class
    // matches the one its index uses. A mismatch throws ClassCastException when apply runs, not at
    // construction.
    switch (selector) {
      case 0 -> {
        // Cases 0 and 1 need the ChatCompletionCallFunction.
        return CompletionServiceAsyncImpl.WithRawResponseImpl.y((ChatCompletionCallFunction) delegate, arg);
      }
      case 1 -> {
        return CompletionServiceAsyncImpl.WithRawResponseImpl.C((ChatCompletionCallFunction) delegate, arg);
      }
      case 2 -> {
        // Cases 2 and 6 need the ThreadsResponseMapper.
        return MessageServiceAsyncImpl.a((com.openai.services.async.beta.threads.ThreadsResponseMapper) delegate, arg);
      }
      case 3 -> {
        // Cases 3 and 21 need the ServiceCallback from the async package.
        return MessageServiceAsyncImpl.WithRawResponseImpl.d((com.openai.services.async.ServiceCallback) delegate, arg);
      }
      case 4 -> {
        // Cases 4, 11, 19 and 22 need the ListResponseMapper.
        return MessageServiceAsyncImpl.WithRawResponseImpl.e((ListResponseMapper) delegate, arg);
      }
      // The fine-tuning c_2 is the cast target for cases 5, 7, 8, 9, 20 and 23, the blocking cases
      // 26 to 28, and the default.
      case 5 -> {
        return JobServiceAsyncImpl.h((com.openai.services.async.fineTuning.c_2) delegate, arg);
      }
      case 6 -> {
        return JobServiceAsyncImpl.j((com.openai.services.async.beta.threads.ThreadsResponseMapper) delegate, arg);
      }
      case 7 -> {
        return JobServiceAsyncImpl.i((com.openai.services.async.fineTuning.c_2) delegate, arg);
      }
      case 8 -> {
        return JobServiceAsyncImpl.g((com.openai.services.async.fineTuning.c_2) delegate, arg);
      }
      case 9 -> {
        return JobServiceAsyncImpl.k((com.openai.services.async.fineTuning.c_2) delegate, arg);
      }
      // Cases 10 and 12 to 18, eight in all, cast the delegate to the fine-tuning e_2. Each of
      // them calls a different JobServiceAsyncImpl.WithRawResponseImpl helper.
      case 10 -> {
        return JobServiceAsyncImpl.WithRawResponseImpl.j((com.openai.services.async.fineTuning.e_2) delegate, arg);
      }
      case 11 -> {
        return JobServiceAsyncImpl.WithRawResponseImpl.e((ListResponseMapper) delegate, arg);
      }
      case 12 -> {
        return JobServiceAsyncImpl.WithRawResponseImpl.z((com.openai.services.async.fineTuning.e_2) delegate, arg);
      }
      case 13 -> {
        return JobServiceAsyncImpl.WithRawResponseImpl.g((com.openai.services.async.fineTuning.e_2) delegate, arg);
      }
      case 14 -> {
        return JobServiceAsyncImpl.WithRawResponseImpl.o((com.openai.services.async.fineTuning.e_2) delegate, arg);
      }
      case 15 -> {
        return JobServiceAsyncImpl.WithRawResponseImpl.A((com.openai.services.async.fineTuning.e_2) delegate, arg);
      }
      case 16 -> {
        return JobServiceAsyncImpl.WithRawResponseImpl.v((com.openai.services.async.fineTuning.e_2) delegate, arg);
      }
      case 17 -> {
        return JobServiceAsyncImpl.WithRawResponseImpl.i((com.openai.services.async.fineTuning.e_2) delegate, arg);
      }
      case 18 -> {
        return JobServiceAsyncImpl.WithRawResponseImpl.a((com.openai.services.async.fineTuning.e_2) delegate, arg);
      }
      case 19 -> {
        return JobServiceAsyncImpl.WithRawResponseImpl.k((ListResponseMapper) delegate, arg);
      }
      // Cases 20 to 22 call checkpoint helpers, and each casts the delegate to a different class:
      // the fine-tuning c_2, the ServiceCallback and the ListResponseMapper.
      case 20 -> {
        return CheckpointServiceAsyncImpl.b((com.openai.services.async.fineTuning.c_2) delegate, arg);
      }
      case 21 -> {
        return CheckpointServiceAsyncImpl.WithRawResponseImpl.e((com.openai.services.async.ServiceCallback) delegate, arg);
      }
      case 22 -> {
        return CheckpointServiceAsyncImpl.WithRawResponseImpl.b((ListResponseMapper) delegate, arg);
      }
      // Case 23 calls a PartServiceAsyncImpl helper with the fine-tuning c_2, while cases 24 and
      // 25 use the c_2 of the uploads package. The two share a simple name but, being in different
      // packages, are distinct classes.
      case 23 -> {
        return PartServiceAsyncImpl.b((com.openai.services.async.fineTuning.c_2) delegate, arg);
      }
      case 24 -> {
        return PartServiceAsyncImpl.WithRawResponseImpl.c((com.openai.services.async.uploads.c_2) delegate, arg);
      }
      case 25 -> {
        return PartServiceAsyncImpl.WithRawResponseImpl.a((com.openai.services.async.uploads.c_2) delegate, arg);
      }
      case 26 -> {
        // Cases 26 to 29 call blocking-service implementations, though delegate is still cast to
        // the fine-tuning c_2.
        return ImageServiceImpl.WithRawResponseImpl.e((com.openai.services.async.fineTuning.c_2) delegate, arg);
      }
      case 27 -> {
        return ImageServiceImpl.WithRawResponseImpl.d((com.openai.services.async.fineTuning.c_2) delegate, arg);
      }
      case 28 -> {
        return AssistantServiceImpl.WithRawResponseImpl.b((com.openai.services.async.fineTuning.c_2) delegate, arg);
      }
      default -> {
        // Any selector above 28, and negatives too, runs this branch.
        return ThreadServiceImpl.WithRawResponseImpl.h((com.openai.services.async.fineTuning.c_2) delegate, arg);
      }
    }
  }
}
