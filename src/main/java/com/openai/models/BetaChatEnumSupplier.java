/*
 * Returns, on each get call, the result of one no-argument static factory call picked by the index
 * fixed at construction. Indices 0 to 28 each name one call, and any other value, negative or
 * above 28, falls to the chat completion create params service tier factory. The instance holds no
 * state but the index, so every get repeats the same factory call.
 */
package com.openai.models;

import java.util.function.Supplier;

/** Supplier whose result is picked by {@code index} from a fixed set of factory calls. */
public final class BetaChatEnumSupplier implements Supplier {

  /**
   * Fixed for the life of the instance; there is no range check, so an out-of-range value such as
   * 29 or -1 is not reported and quietly selects the default branch.
   */
  public final int index;

  public BetaChatEnumSupplier(int index) {
    this.index = index;
  }

  /**
   * The raw Supplier type returns Object, so callers must cast the result to the type of the
   * factory their index selects.
   */
  @Override
  public final Object get() {
    // Example: index 3 returns the thread run list params order factory result, index 18 the chat
    // completion choice finish reason result, and index 40 the create params service tier result.
    switch (index) {
      case 0:
        return BetaThreadRunCreateParams.TruncationStrategy.Type.a();
      case 1:
        return BetaThreadRunListPageAsync.e();
      case 2:
        return BetaThreadRunListPageAsync.AutoPager.g();
      case 3:
        return BetaThreadRunListParams.Order.a();
      case 4:
        return BetaThreadRunStepListPageAsync.e();
      case 5:
        return BetaThreadRunStepListPageAsync.AutoPager.c();
      case 6:
        return BetaThreadRunStepListParams.Order.a();
      case 7:
        return BetaVectorStoreFileBatchListFilesPageAsync.d();
      case 8:
        return BetaVectorStoreFileBatchListFilesPageAsync.AutoPager.b();
      case 9:
        return BetaVectorStoreFileBatchListFilesParams.Filter.a();
      case 10:
        return BetaVectorStoreFileBatchListFilesParams.Order.a();
      case 11:
        return BetaVectorStoreFileListPageAsync.a();
      case 12:
        return BetaVectorStoreFileListPageAsync.AutoPager.g();
      case 13:
        return BetaVectorStoreFileListParams.Filter.a();
      case 14:
        return BetaVectorStoreFileListParams.Order.a();
      case 15:
        return BetaVectorStoreListPageAsync.b();
      case 16:
        return BetaVectorStoreListPageAsync.AutoPager.b();
      case 17:
        return BetaVectorStoreListParams.Order.a();
      case 18:
        return ChatCompletion.Choice.FinishReason.a();
      case 19:
        return ChatCompletion.ServiceTier.a();
      case 20:
        return ChatCompletionAudioParam.Format.a();
      case 21:
        return ChatCompletionAudioParam.Voice.a();
      case 22:
        return ChatCompletionChunk.Choice.Delta.Role.a();
      case 23:
        return ChatCompletionChunk.Choice.Delta.ToolCall.Type.a();
      case 24:
        return ChatCompletionChunk.Choice.FinishReason.a();
      case 25:
        return ChatCompletionChunk.ServiceTier.a();
      case 26:
        return ChatCompletionContentPartImage.ImageUrl.Detail.a();
      case 27:
        return ChatCompletionContentPartInputAudio.InputAudio.Format.a();
      case 28:
        return ChatCompletionCreateParams.FunctionCall.Auto.a();
      default:
        return ChatCompletionCreateParams.ServiceTier.a();
    }
  }
}
