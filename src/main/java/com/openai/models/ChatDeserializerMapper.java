/*
 * Acts as a family of one-argument functions over chat-completion and code-interpreter model
 * types: the selector chosen at construction fixes which static helper invoke calls, after casting
 * the argument to that helper's parameter type. An instance is handed out wherever a Function1 is
 * wanted and maps the same way on every call, because the selector is final. Selectors 0 to 28
 * each have their own branch, and every other value shares the default branch.
 */
package com.openai.models;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class ChatDeserializerMapper implements Function1 {
    /**
     * Chosen once by the creator; it must agree with the type of every argument later passed to
     * invoke, since each branch casts to one fixed type.
     */
    public final int classId;

    public ChatDeserializerMapper(int i) {
        this.classId = i;
    }

    /**
     * A wrong argument type surfaces as ClassCastException at the cast, before the helper is
     * reached; a null argument passes the cast unchanged.
     */
    @Override
    public final Object invoke(Object obj) {
        // Exact-value dispatch, e.g. classId 18 casts obj to ChatCompletionNamedToolChoice and
        // returns ChatCompletionToolChoiceOption.Deserializer.c of it.
        switch (this.classId) {
            case 0:
                return ChatCompletionMessageParam.Deserializer.e((ChatCompletionFunctionMessageParam) obj);
            case 1:
                return ChatCompletionPredictionContent.Content.Deserializer.c((List) obj);
            case 2:
                return ChatCompletionStoreMessage.e((ChatCompletionAudio) obj);
            case 3:
                return ChatCompletionStoreMessage.d((ChatCompletionMessage.FunctionCall) obj);
            case 4:
                // Cases 4 to 17 all cast to List, so the selector alone decides which of several
                // List helpers runs; swapping two of these numbers changes behaviour without any
                // type error.
                return ChatCompletionStoreMessage.a((List) obj);
            case 5:
                return ChatCompletionStoreMessage.Builder.b((List) obj);
            case 6:
                return ChatCompletionStoreMessage.Builder.c((List) obj);
            case 7:
                return ChatCompletionStoreMessage.Builder.a((List) obj);
            case 8:
                return ChatCompletionSystemMessageParam.Content.Deserializer.c((List) obj);
            case 9:
                return ChatCompletionTokenLogprob.Builder.e((List) obj);
            case 10:
                return ChatCompletionTokenLogprob.Builder.a((List) obj);
            case 11:
                return ChatCompletionTokenLogprob.Builder.c((List) obj);
            case 12:
                return ChatCompletionTokenLogprob.Builder.f((List) obj);
            case 13:
                return ChatCompletionTokenLogprob.Builder.d((List) obj);
            case 14:
                return ChatCompletionTokenLogprob.Builder.b((List) obj);
            case 15:
                return ChatCompletionTokenLogprob.TopLogprob.Builder.c((List) obj);
            case 16:
                return ChatCompletionTokenLogprob.TopLogprob.Builder.a((List) obj);
            case 17:
                return ChatCompletionTokenLogprob.TopLogprob.Builder.b((List) obj);
            case 18:
                return ChatCompletionToolChoiceOption.Deserializer.c((ChatCompletionNamedToolChoice) obj);
            case 19:
                return ChatCompletionToolMessageParam.Content.Deserializer.c((List) obj);
            case 20:
                return ChatCompletionUpdateParams.Body.c((Metadata) obj);
            case 21:
                return ChatCompletionUserMessageParam.Content.Deserializer.c((List) obj);
            case 22:
                return CodeInterpreterOutputImage.b((CodeInterpreterOutputImage.Image) obj);
            case 23:
                return CodeInterpreterToolCall.CodeInterpreter.Builder.b((List) obj);
            case 24:
                return CodeInterpreterToolCall.CodeInterpreter.Builder.c((List) obj);
            case 25:
                return CodeInterpreterToolCall.CodeInterpreter.Builder.a((List) obj);
            case 26:
                // Cases 26 and 27 use the same deserializer class but different helpers, each
                // expecting its own output variant type.
                return CodeInterpreterToolCall.CodeInterpreter.Output.Deserializer.c((CodeInterpreterToolCall.CodeInterpreter.Output.LogsOutput) obj);
            case 27:
                return CodeInterpreterToolCall.CodeInterpreter.Output.Deserializer.d((CodeInterpreterToolCall.CodeInterpreter.Output.ImageOutput) obj);
            case 28:
                return CodeInterpreterToolCallDelta.b((CodeInterpreterToolCallDelta.CodeInterpreter) obj);
            // Reached by 29 and by any other value outside 0 to 28, negative ones included; obj is
            // cast to List.
            default:
                return CodeInterpreterToolCallDelta.CodeInterpreter.c((List) obj);
        }
    }
}
