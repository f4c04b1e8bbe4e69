package com.openai.models;

/** Deferred call on the model {@code o}, with the static helper picked by {@code c}. */
public final class ModerationRunModelThunk implements functions.DeferredCall {

  /**
   * Picks the static helper. The object o must have that helper's model type, or the cast throws.
   */
  public final int c;

  public final Object o;

  public ModerationRunModelThunk(Object val, int i) {
    this.c = i;
    this.o = val;
  }

  /**
   * The call runs only when invoke is called, not when the object is built, and it runs again on
   * each invoke.
   */
  @Override
  public final Object invoke() {
    // Cases 0 to 28 each map one model type to one helper; any other index treats o as a run step
    // delta message delta.
    switch (c) {
      case 0:
        return Moderation.CategoryAppliedInputTypes.a((Moderation.CategoryAppliedInputTypes) o);
      case 1:
        return Moderation.CategoryScores.a((Moderation.CategoryScores) o);
      case 2:
        return ModerationCreateParams.Body.a((ModerationCreateParams.Body) o);
      case 3:
        return ModerationCreateResponse.a((ModerationCreateResponse) o);
      case 4:
        return ModerationImageUrlInput.a((ModerationImageUrlInput) o);
      case 5:
        return ModerationImageUrlInput.ImageUrl.a((ModerationImageUrlInput.ImageUrl) o);
      case 6:
        return ModerationTextInput.a((ModerationTextInput) o);
      case 7:
        return OtherFileChunkingStrategyObject.a((OtherFileChunkingStrategyObject) o);
      case 8:
        return RefusalContentBlock.a((RefusalContentBlock) o);
      case 9:
        return RefusalDeltaBlock.a((RefusalDeltaBlock) o);
      case 10:
        return RequiredActionFunctionToolCall.a((RequiredActionFunctionToolCall) o);
      case 11:
        return RequiredActionFunctionToolCall.Function.a((RequiredActionFunctionToolCall.Function) o);
      case 12:
        return ResponseFormatJsonObject.a((ResponseFormatJsonObject) o);
      case 13:
        return ResponseFormatJsonSchema.a((ResponseFormatJsonSchema) o);
      case 14:
        return ResponseFormatJsonSchema.JsonSchema.b((ResponseFormatJsonSchema.JsonSchema) o);
      case 15:
        return ResponseFormatJsonSchema.JsonSchema.Schema.a((ResponseFormatJsonSchema.JsonSchema.Schema) o);
      case 16:
        return ResponseFormatText.a((ResponseFormatText) o);
      case 17:
        // Run and RunStep use helpers g and d here, not a, so their index must stay matched to
        // these names.
        return Run.g((Run) o);
      case 18:
        return Run.IncompleteDetails.a((Run.IncompleteDetails) o);
      case 19:
        return Run.LastError.a((Run.LastError) o);
      case 20:
        return Run.RequiredAction.a((Run.RequiredAction) o);
      case 21:
        return Run.RequiredAction.SubmitToolOutputs.a((Run.RequiredAction.SubmitToolOutputs) o);
      case 22:
        return Run.TruncationStrategy.a((Run.TruncationStrategy) o);
      case 23:
        return Run.Usage.a((Run.Usage) o);
      case 24:
        return RunStep.d((RunStep) o);
      case 25:
        return RunStep.LastError.a((RunStep.LastError) o);
      case 26:
        return RunStep.Usage.a((RunStep.Usage) o);
      case 27:
        return RunStepDelta.b((RunStepDelta) o);
      case 28:
        return RunStepDeltaEvent.a((RunStepDeltaEvent) o);
      default:
        return RunStepDeltaMessageDelta.b((RunStepDeltaMessageDelta) o);
    }
  }
}
