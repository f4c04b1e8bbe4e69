/*
 * Defers a call on a captured value. The constructor stores the value and an index, and each
 * invoke passes the value to one of thirty static methods on vector store, chat completion, audio,
 * content part and message types, then returns that method's result. The target is kept as a plain
 * Object and cast only inside invoke, so a target that does not match its index surfaces at call
 * time as ClassCastException. Nothing is cached here, so each invoke runs the selected method
 * again.
 */
package com.openai.models;

import kotlin.jvm.functions.Function0;


// No-argument function that forwards the captured value to the body selected by its index.
public final class ChatCompletionModelThunk implements Function0 {

    /**
     * Shared by every branch; the chosen branch decides which class it must be an instance of.
     */
    public final Object target;
    /**
     * Final; values 0 to 28 each select one case, and every other value selects the
     * ChatCompletionMessage.i branch.
     */
    public final int index;

    /**
     * Neither argument is validated. A null target passes the casts and is handed on to the
     * selected method.
     */
    public ChatCompletionModelThunk(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Example: new ChatCompletionModelThunk(chunk, 9).invoke() casts chunk to
        // ChatCompletionChunk and returns ChatCompletionChunk.b(chunk). Every case returns
        // directly, so only that one method runs.
        switch (index) {
            case 0:
                return BetaVectorStoreUpdateParams.ExpiresAfter.a((BetaVectorStoreUpdateParams.ExpiresAfter) target);
            case 1:
                return ChatCompletion.c((ChatCompletion) target);
            case 2:
                return ChatCompletion.Choice.a((ChatCompletion.Choice) target);
            case 3:
                return ChatCompletion.Choice.Logprobs.a((ChatCompletion.Choice.Logprobs) target);
            case 4:
                return ChatCompletionAssistantMessageParam.h((ChatCompletionAssistantMessageParam) target);
            case 5:
                return ChatCompletionAssistantMessageParam.Audio.a((ChatCompletionAssistantMessageParam.Audio) target);
            case 6:
                return ChatCompletionAssistantMessageParam.FunctionCall.a((ChatCompletionAssistantMessageParam.FunctionCall) target);
            case 7:
                return ChatCompletionAudio.a((ChatCompletionAudio) target);
            case 8:
                return ChatCompletionAudioParam.a((ChatCompletionAudioParam) target);
            case 9:
                return ChatCompletionChunk.b((ChatCompletionChunk) target);
            case 10:
                return ChatCompletionChunk.Choice.b((ChatCompletionChunk.Choice) target);
            case 11:
                return ChatCompletionChunk.Choice.Delta.b((ChatCompletionChunk.Choice.Delta) target);
            case 12:
                return ChatCompletionChunk.Choice.Delta.FunctionCall.a((ChatCompletionChunk.Choice.Delta.FunctionCall) target);
            case 13:
                return ChatCompletionChunk.Choice.Delta.ToolCall.c((ChatCompletionChunk.Choice.Delta.ToolCall) target);
            case 14:
                return ChatCompletionChunk.Choice.Delta.ToolCall.Function.a((ChatCompletionChunk.Choice.Delta.ToolCall.Function) target);
            case 15:
                return ChatCompletionChunk.Choice.Logprobs.e((ChatCompletionChunk.Choice.Logprobs) target);
            case 16:
                return ChatCompletionContentPartImage.a((ChatCompletionContentPartImage) target);
            case 17:
                return ChatCompletionContentPartImage.ImageUrl.a((ChatCompletionContentPartImage.ImageUrl) target);
            case 18:
                return ChatCompletionContentPartInputAudio.a((ChatCompletionContentPartInputAudio) target);
            case 19:
                return ChatCompletionContentPartInputAudio.InputAudio.a((ChatCompletionContentPartInputAudio.InputAudio) target);
            case 20:
                return ChatCompletionContentPartRefusal.a((ChatCompletionContentPartRefusal) target);
            case 21:
                return ChatCompletionContentPartText.a((ChatCompletionContentPartText) target);
            case 22:
                return ChatCompletionCreateParams.Body.v((ChatCompletionCreateParams.Body) target);
            case 23:
                return ChatCompletionCreateParams.Function.a((ChatCompletionCreateParams.Function) target);
            case 24:
                return ChatCompletionCreateParams.LogitBias.a((ChatCompletionCreateParams.LogitBias) target);
            case 25:
                return ChatCompletionDeleted.a((ChatCompletionDeleted) target);
            case 26:
                return ChatCompletionDeveloperMessageParam.a((ChatCompletionDeveloperMessageParam) target);
            case 27:
                return ChatCompletionFunctionCallOption.a((ChatCompletionFunctionCallOption) target);
            case 28:
                return ChatCompletionFunctionMessageParam.a((ChatCompletionFunctionMessageParam) target);
            // Taken for index 29 and for any out-of-range index, which then needs a
            // ChatCompletionMessage target.
            default:
                return ChatCompletionMessage.i((ChatCompletionMessage) target);
        }
    }
}
