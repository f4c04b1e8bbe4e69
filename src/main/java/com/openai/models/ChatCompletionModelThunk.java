package com.openai.models;

import functions.DeferredCall;

// No-argument function that forwards the captured value to the body selected by its index.
public final class ChatCompletionModelThunk implements DeferredCall {

    /**
     * The captured value is stored untyped and only cast when invoke runs, so a wrong pairing of
     * value and index surfaces late.
     */
    public final Object o;
    public final int c;

    /**
     * The index is not validated; any value outside 0 to 28 uses the default branch and treats the
     * value as a chat completion message.
     */
    public ChatCompletionModelThunk(Object obj, int i) {
        this.c = i;
        this.o = obj;
    }

    @Override
    public final Object invoke() {
        int i = c;
        Object obj = o;
        // The call is deferred: nothing runs until invoke, and each invoke repeats the call on the
        // same captured value instead of caching a result.
        switch (i) {
            case 0:
                return BetaVectorStoreUpdateParams.ExpiresAfter.a((BetaVectorStoreUpdateParams.ExpiresAfter) obj);
            case 1:
                return ChatCompletion.c((ChatCompletion) obj);
            case 2:
                return ChatCompletion.Choice.a((ChatCompletion.Choice) obj);
            case 3:
                return ChatCompletion.Choice.Logprobs.a((ChatCompletion.Choice.Logprobs) obj);
            case 4:
                return ChatCompletionAssistantMessageParam.h((ChatCompletionAssistantMessageParam) obj);
            case 5:
                return ChatCompletionAssistantMessageParam.Audio.a((ChatCompletionAssistantMessageParam.Audio) obj);
            case 6:
                return ChatCompletionAssistantMessageParam.FunctionCall.a((ChatCompletionAssistantMessageParam.FunctionCall) obj);
            case 7:
                return ChatCompletionAudio.a((ChatCompletionAudio) obj);
            case 8:
                return ChatCompletionAudioParam.a((ChatCompletionAudioParam) obj);
            case 9:
                return ChatCompletionChunk.b((ChatCompletionChunk) obj);
            case 10:
                return ChatCompletionChunk.Choice.b((ChatCompletionChunk.Choice) obj);
            case 11:
                return ChatCompletionChunk.Choice.Delta.b((ChatCompletionChunk.Choice.Delta) obj);
            case 12:
                return ChatCompletionChunk.Choice.Delta.FunctionCall.a((ChatCompletionChunk.Choice.Delta.FunctionCall) obj);
            case 13:
                return ChatCompletionChunk.Choice.Delta.ToolCall.c((ChatCompletionChunk.Choice.Delta.ToolCall) obj);
            case 14:
                return ChatCompletionChunk.Choice.Delta.ToolCall.Function.a((ChatCompletionChunk.Choice.Delta.ToolCall.Function) obj);
            case 15:
                return ChatCompletionChunk.Choice.Logprobs.e((ChatCompletionChunk.Choice.Logprobs) obj);
            case 16:
                return ChatCompletionContentPartImage.a((ChatCompletionContentPartImage) obj);
            case 17:
                return ChatCompletionContentPartImage.ImageUrl.a((ChatCompletionContentPartImage.ImageUrl) obj);
            case 18:
                return ChatCompletionContentPartInputAudio.a((ChatCompletionContentPartInputAudio) obj);
            case 19:
                return ChatCompletionContentPartInputAudio.InputAudio.a((ChatCompletionContentPartInputAudio.InputAudio) obj);
            case 20:
                return ChatCompletionContentPartRefusal.a((ChatCompletionContentPartRefusal) obj);
            case 21:
                return ChatCompletionContentPartText.a((ChatCompletionContentPartText) obj);
            // Case 22 calls the v member of the body, unlike most neighbours that call a, so the
            // selector letter differs per type and cannot be inferred from the index.
            case 22:
                return ChatCompletionCreateParams.Body.v((ChatCompletionCreateParams.Body) obj);
            case 23:
                return ChatCompletionCreateParams.Function.a((ChatCompletionCreateParams.Function) obj);
            case 24:
                return ChatCompletionCreateParams.LogitBias.a((ChatCompletionCreateParams.LogitBias) obj);
            case 25:
                return ChatCompletionDeleted.a((ChatCompletionDeleted) obj);
            case 26:
                return ChatCompletionDeveloperMessageParam.a((ChatCompletionDeveloperMessageParam) obj);
            case 27:
                return ChatCompletionFunctionCallOption.a((ChatCompletionFunctionCallOption) obj);
            case 28:
                return ChatCompletionFunctionMessageParam.a((ChatCompletionFunctionMessageParam) obj);
            // Reaching the default requires the captured value to be a ChatCompletionMessage or
            // the cast throws.
            default:
                return ChatCompletionMessage.i((ChatCompletionMessage) obj);
        }
    }
}
