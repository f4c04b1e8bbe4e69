/*
 * Maps one argument through one of thirty static methods on vector store update, chat completion,
 * chunk and assistant message parameter types, chosen by an index fixed at construction. Each
 * invoke casts its argument to the type that target expects and returns the target's result
 * untouched. The instance works as a Kotlin Function1 and keeps no state beyond the index.
 */
package com.openai.models;

import java.util.List;
import kotlin.jvm.functions.Function1;

// Single-argument function that forwards to the body selected by its index.
public final class ChatCompletionMapper implements Function1 {

    /**
     * Final and unchecked: values 0 to 28 select their own case, and every other value falls to
     * the Delta.c branch.
     */
    public final int index;

    public ChatCompletionMapper(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        // Example: index 21 with a ChatCompletionContentPartText argument returns the content-part
        // Deserializer.d(part). Passing a ChatCompletionContentPartRefusal to that same instance
        // throws ClassCastException, because the refusal type is cast only under index 22.
        switch (index) {
            case 0:
                return BetaVectorStoreUpdateParams.Body.b((Metadata) obj);
            case 1:
                return ChatCompletion.b((CompletionUsage) obj);
            case 2:
                // Cases 2, 3 and 4 all take a raw List but reach different Builder methods, so the
                // index, not the argument, decides which one runs.
                return ChatCompletion.Builder.b((List) obj);
            case 3:
                return ChatCompletion.Builder.a((List) obj);
            case 4:
                return ChatCompletion.Builder.c((List) obj);
            case 5:
                return ChatCompletion.Choice.c((ChatCompletion.Choice.Logprobs) obj);
            case 6:
                return ChatCompletion.Choice.Logprobs.c((List) obj);
            case 7:
                return ChatCompletion.Choice.Logprobs.d((List) obj);
            case 8:
                return ChatCompletion.Choice.Logprobs.Builder.f((List) obj);
            case 9:
                return ChatCompletion.Choice.Logprobs.Builder.c((List) obj);
            case 10:
                return ChatCompletion.Choice.Logprobs.Builder.e((List) obj);
            case 11:
                return ChatCompletion.Choice.Logprobs.Builder.a((List) obj);
            case 12:
                return ChatCompletion.Choice.Logprobs.Builder.b((List) obj);
            case 13:
                return ChatCompletion.Choice.Logprobs.Builder.d((List) obj);
            case 14:
                // Every case returns at once, so exactly one target method runs per invoke call.
                return ChatCompletionAssistantMessageParam.a((ChatCompletionAssistantMessageParam.FunctionCall) obj);
            case 15:
                return ChatCompletionAssistantMessageParam.g((List) obj);
            case 16:
                return ChatCompletionAssistantMessageParam.f((ChatCompletionAssistantMessageParam.Audio) obj);
            case 17:
                return ChatCompletionAssistantMessageParam.i((ChatCompletionAssistantMessageParam.Content) obj);
            case 18:
                return ChatCompletionAssistantMessageParam.Builder.b((List) obj);
            case 19:
                return ChatCompletionAssistantMessageParam.Builder.c((List) obj);
            case 20:
                return ChatCompletionAssistantMessageParam.Builder.a((List) obj);
            case 21:
                return ChatCompletionAssistantMessageParam.Content.ChatCompletionRequestAssistantMessageContentPart.Deserializer.d((ChatCompletionContentPartText) obj);
            case 22:
                return ChatCompletionAssistantMessageParam.Content.ChatCompletionRequestAssistantMessageContentPart.Deserializer.c((ChatCompletionContentPartRefusal) obj);
            case 23:
                return ChatCompletionAssistantMessageParam.Content.Deserializer.c((List) obj);
            case 24:
                return ChatCompletionChunk.a((CompletionUsage) obj);
            case 25:
                return ChatCompletionChunk.Builder.b((List) obj);
            case 26:
                return ChatCompletionChunk.Builder.c((List) obj);
            case 27:
                return ChatCompletionChunk.Builder.a((List) obj);
            case 28:
                return ChatCompletionChunk.Choice.c((ChatCompletionChunk.Choice.Logprobs) obj);
            // Reached for index 29 and also for any index outside 0 to 28.
            default:
                return ChatCompletionChunk.Choice.Delta.c((ChatCompletionChunk.Choice.Delta.FunctionCall) obj);
        }
    }
}
