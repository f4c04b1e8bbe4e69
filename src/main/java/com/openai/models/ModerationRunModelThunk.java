/*
 * Defers one static helper call on a stored model object until invoke runs, then returns that
 * helper's result. The index and the target are both fixed at construction, and nothing is cached,
 * so each invoke repeats the same call on the same object. The cases cover moderation, chunking
 * strategy, refusal, required action, response format, run and run step models.
 */
package com.openai.models;

import kotlin.jvm.functions.Function0;

/** Deferred call on the model {@code target}, with the static helper picked by {@code index}. */
public final class ModerationRunModelThunk implements Function0 {

  /**
   * Picks the static helper. The target must have that helper's model type, or the cast throws.
   */
  public final int index;

  /**
   * Held as Object so one class can serve every model type, and each case casts it to its own
   * type; a null target passes the cast and reaches the helper as null.
   */
  public final Object target;

  /**
   * Takes the target first and the index second.
   */
  public ModerationRunModelThunk(Object target, int index) {
    this.index = index;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    // Cases 0 to 28 each map one model type to one helper; any other index treats the target as a
    // run step delta message delta.
    switch (index) {
      case 0:
        // Example: index 1 with a CategoryScores target returns CategoryScores.a of that object,
        // and the same target under index 0 fails at the cast.
        return Moderation.CategoryAppliedInputTypes.a((Moderation.CategoryAppliedInputTypes) target);
      case 1:
        return Moderation.CategoryScores.a((Moderation.CategoryScores) target);
      case 2:
        return ModerationCreateParams.Body.a((ModerationCreateParams.Body) target);
      case 3:
        return ModerationCreateResponse.a((ModerationCreateResponse) target);
      case 4:
        return ModerationImageUrlInput.a((ModerationImageUrlInput) target);
      case 5:
        return ModerationImageUrlInput.ImageUrl.a((ModerationImageUrlInput.ImageUrl) target);
      case 6:
        return ModerationTextInput.a((ModerationTextInput) target);
      case 7:
        return OtherFileChunkingStrategyObject.a((OtherFileChunkingStrategyObject) target);
      case 8:
        return RefusalContentBlock.a((RefusalContentBlock) target);
      case 9:
        return RefusalDeltaBlock.a((RefusalDeltaBlock) target);
      case 10:
        return RequiredActionFunctionToolCall.a((RequiredActionFunctionToolCall) target);
      case 11:
        return RequiredActionFunctionToolCall.Function.a((RequiredActionFunctionToolCall.Function) target);
      case 12:
        return ResponseFormatJsonObject.a((ResponseFormatJsonObject) target);
      case 13:
        return ResponseFormatJsonSchema.a((ResponseFormatJsonSchema) target);
      case 14:
        // Helper names differ from case to case (b here, g for Run, d for RunStep), so each case
        // must keep the method name that it calls.
        return ResponseFormatJsonSchema.JsonSchema.b((ResponseFormatJsonSchema.JsonSchema) target);
      case 15:
        return ResponseFormatJsonSchema.JsonSchema.Schema.a((ResponseFormatJsonSchema.JsonSchema.Schema) target);
      case 16:
        return ResponseFormatText.a((ResponseFormatText) target);
      case 17:
        return Run.g((Run) target);
      case 18:
        return Run.IncompleteDetails.a((Run.IncompleteDetails) target);
      case 19:
        return Run.LastError.a((Run.LastError) target);
      case 20:
        return Run.RequiredAction.a((Run.RequiredAction) target);
      case 21:
        return Run.RequiredAction.SubmitToolOutputs.a((Run.RequiredAction.SubmitToolOutputs) target);
      case 22:
        return Run.TruncationStrategy.a((Run.TruncationStrategy) target);
      case 23:
        return Run.Usage.a((Run.Usage) target);
      case 24:
        return RunStep.d((RunStep) target);
      case 25:
        return RunStep.LastError.a((RunStep.LastError) target);
      case 26:
        return RunStep.Usage.a((RunStep.Usage) target);
      case 27:
        return RunStepDelta.b((RunStepDelta) target);
      case 28:
        return RunStepDeltaEvent.a((RunStepDeltaEvent) target);
      default:
        return RunStepDeltaMessageDelta.b((RunStepDeltaMessageDelta) target);
    }
  }
}
