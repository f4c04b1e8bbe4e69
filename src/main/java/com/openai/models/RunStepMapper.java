/*
 * Routes one argument to one of thirty static methods on moderation, response format, run, run
 * step and run step stream event types, selected by an index fixed at construction. Each invoke
 * casts the argument to the type that target takes and returns the target's result. The instance
 * serves as a Kotlin Function1 and holds only the index.
 */
package com.openai.models;

import java.util.List;
import kotlin.jvm.functions.Function1;

// Single-argument function that forwards to the body selected by its index.
public final class RunStepMapper implements Function1 {

    /**
     * Final; values 0 to 28 choose their own case, and any other value ends in the default branch.
     */
    public final int index;

    public RunStepMapper(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        // Example: index 27 with a RunStepStreamEvent.ThreadRunStepCreated argument returns
        // RunStepStreamEvent.Deserializer.e(event). An argument of another type fails the cast
        // with ClassCastException before the target is called.
        switch (index) {
            case 0:
                // Raw List cast: the list is checked, its elements are not.
                return ModerationCreateResponse.Builder.b((List) obj);
            case 1:
                return ModerationMultiModalInput.Deserializer.d((ModerationImageUrlInput) obj);
            case 2:
                return ModerationMultiModalInput.Deserializer.c((ModerationTextInput) obj);
            case 3:
                return ResponseFormatJsonSchema.JsonSchema.a((ResponseFormatJsonSchema.JsonSchema.Schema) obj);
            case 4:
                return Run.j((AssistantResponseFormatOption) obj);
            case 5:
                return Run.b((AssistantToolChoiceOption) obj);
            case 6:
                return Run.p((Run.TruncationStrategy) obj);
            case 7:
                return Run.e((Run.Usage) obj);
            case 8:
                return Run.i((Run.LastError) obj);
            case 9:
                return Run.o((Metadata) obj);
            case 10:
                return Run.c((Run.RequiredAction) obj);
            case 11:
                return Run.h((Run.IncompleteDetails) obj);
            case 12:
                return Run.Builder.c((List) obj);
            case 13:
                return Run.Builder.b((List) obj);
            case 14:
                return Run.Builder.a((List) obj);
            case 15:
                return Run.RequiredAction.SubmitToolOutputs.Builder.c((List) obj);
            case 16:
                return Run.RequiredAction.SubmitToolOutputs.Builder.a((List) obj);
            case 17:
                return Run.RequiredAction.SubmitToolOutputs.Builder.b((List) obj);
            case 18:
                return RunStep.a((RunStep.LastError) obj);
            case 19:
                return RunStep.g((Metadata) obj);
            case 20:
                return RunStep.e((RunStep.Usage) obj);
            case 21:
                return RunStep.StepDetails.Deserializer.d((MessageCreationStepDetails) obj);
            case 22:
                return RunStep.StepDetails.Deserializer.c((ToolCallsStepDetails) obj);
            case 23:
                return RunStepDelta.a((RunStepDelta.StepDetails) obj);
            case 24:
                return RunStepDelta.StepDetails.Deserializer.d((RunStepDeltaMessageDelta) obj);
            case 25:
                return RunStepDelta.StepDetails.Deserializer.c((ToolCallDeltaObject) obj);
            case 26:
                return RunStepDeltaMessageDelta.a((RunStepDeltaMessageDelta.MessageCreation) obj);
            case 27:
                return RunStepStreamEvent.Deserializer.e((RunStepStreamEvent.ThreadRunStepCreated) obj);
            case 28:
                return RunStepStreamEvent.Deserializer.h((RunStepStreamEvent.ThreadRunStepInProgress) obj);
            // Taken for index 29 and for every out-of-range index, which then needs a
            // ThreadRunStepDelta argument.
            default:
                return RunStepStreamEvent.Deserializer.d((RunStepStreamEvent.ThreadRunStepDelta) obj);
        }
    }
}
