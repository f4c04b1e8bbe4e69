/*
 * Captures a target object and a selector at construction and defers one static call until invoke,
 * which casts the target to the class that branch expects and returns the static method's result.
 * Both fields are final, so a given instance always makes the same call on the same object,
 * repeating it on each invoke without caching. Selector values 0 to 28 name specific branches; any
 * other value uses the last one. Because the cast sits in invoke, a mismatched target fails with
 * ClassCastException only when invoked, while a null target passes the cast unchanged.
 */
package com.openai.models;

import kotlin.jvm.functions.Function0;

// Deferred call that forwards the target to the static helper picked by index.
public final class ModelFactoryThunk implements Function0 {
    /**
     * Branch selector; the constructor stores it unchecked, so negative or large values are legal
     * and reach the default.
     */
    public final int index;
    /**
     * Held as Object; its real class must suit the branch chosen by index or invoke throws.
     */
    public final Object target;

    /**
     * Parameter order is target then index, the reverse of the field declarations above.
     */
    public ModelFactoryThunk(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Worked case: index 26 with a Completion target calls Completion.b(completion); index 26
        // with a CompletionChoice target fails at the cast.
        switch (index) {
            case 0:
                return ChatCompletionMessage.FunctionCall.a((ChatCompletionMessage.FunctionCall)target);
            case 1:
                return ChatCompletionMessageToolCall.a((ChatCompletionMessageToolCall)target);
            case 2:
                return ChatCompletionMessageToolCall.Function.a((ChatCompletionMessageToolCall.Function)target);
            case 3:
                return ChatCompletionNamedToolChoice.a((ChatCompletionNamedToolChoice)target);
            case 4:
                return ChatCompletionNamedToolChoice.Function.a((ChatCompletionNamedToolChoice.Function)target);
            case 5:
                return ChatCompletionPredictionContent.a((ChatCompletionPredictionContent)target);
            case 6:
                return ChatCompletionStoreMessage.g((ChatCompletionStoreMessage)target);
            case 7:
                return ChatCompletionStreamOptions.a((ChatCompletionStreamOptions)target);
            case 8:
                return ChatCompletionSystemMessageParam.a((ChatCompletionSystemMessageParam)target);
            case 9:
                return ChatCompletionTokenLogprob.a((ChatCompletionTokenLogprob)target);
            case 10:
                return ChatCompletionTokenLogprob.TopLogprob.a((ChatCompletionTokenLogprob.TopLogprob)target);
            case 11:
                return ChatCompletionTool.a((ChatCompletionTool)target);
            case 12:
                return ChatCompletionToolMessageParam.a((ChatCompletionToolMessageParam)target);
            case 13:
                return ChatCompletionUpdateParams.Body.a((ChatCompletionUpdateParams.Body)target);
            case 14:
                return ChatCompletionUserMessageParam.a((ChatCompletionUserMessageParam)target);
            case 15:
                return CodeInterpreterLogs.a((CodeInterpreterLogs)target);
            case 16:
                return CodeInterpreterOutputImage.a((CodeInterpreterOutputImage)target);
            case 17:
                return CodeInterpreterOutputImage.Image.a((CodeInterpreterOutputImage.Image)target);
            case 18:
                return CodeInterpreterTool.a((CodeInterpreterTool)target);
            case 19:
                return CodeInterpreterToolCall.a((CodeInterpreterToolCall)target);
            case 20:
                return CodeInterpreterToolCall.CodeInterpreter.a((CodeInterpreterToolCall.CodeInterpreter)target);
            case 21:
                return CodeInterpreterToolCall.CodeInterpreter.Output.ImageOutput.a((CodeInterpreterToolCall.CodeInterpreter.Output.ImageOutput)target);
            case 22:
                return CodeInterpreterToolCall.CodeInterpreter.Output.ImageOutput.Image.a((CodeInterpreterToolCall.CodeInterpreter.Output.ImageOutput.Image)target);
            case 23:
                return CodeInterpreterToolCall.CodeInterpreter.Output.LogsOutput.a((CodeInterpreterToolCall.CodeInterpreter.Output.LogsOutput)target);
            case 24:
                return CodeInterpreterToolCallDelta.a((CodeInterpreterToolCallDelta)target);
            case 25:
                return CodeInterpreterToolCallDelta.CodeInterpreter.a((CodeInterpreterToolCallDelta.CodeInterpreter)target);
            case 26:
                return Completion.b((Completion)target);
            case 27:
                return CompletionChoice.c((CompletionChoice)target);
            case 28:
                return CompletionChoice.Logprobs.b((CompletionChoice.Logprobs)target);
            // Taken for 29 and any other unlisted selector, which then require a
            // CompletionChoice.Logprobs.TopLogprob target.
            default:
                return CompletionChoice.Logprobs.TopLogprob.a((CompletionChoice.Logprobs.TopLogprob)target);
        }
    }
}
