/*
 * Forwards a single input, cast to the type its branch demands, to one static method on the
 * BetaThread parameter, deserializer and list-page classes chosen by an index fixed at
 * construction, and returns that method's result. Most branches cast the input to List; others
 * expect Metadata, JsonValue, CodeInterpreterTool, a list-page object, a truncation strategy, a
 * response format or a tool choice option. Indexes 0 to 28 select listed branches and every other
 * value takes the default. The cast happens per call, so a mismatched input fails with
 * ClassCastException when invoked.
 */
package com.openai.models;

import com.openai.core.JsonValue;

import java.util.List;
import kotlin.jvm.functions.Function1;

// Single-argument function that forwards its input to the static helper picked by index.
public final class ThreadMessageParamsBuilderThunk implements Function1 {
    /**
     * Selector set once by the constructor; negative or large values are accepted and land on the
     * default branch.
     */
    public final int index;

    public ThreadMessageParamsBuilderThunk(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object input) {
        // Example: index 4 with a Metadata calls BetaThreadMessageUpdateParams.Body.a(metadata);
        // index 12 expects a JsonValue instead.
        switch (index) {
            case 0:
                return BetaThreadMessageCreateParams.Body.Builder.a((List)input);
            case 1:
                return BetaThreadMessageCreateParams.Body.Builder.c((List)input);
            case 2:
                return BetaThreadMessageCreateParams.Content.Deserializer.c((List)input);
            case 3:
                return BetaThreadMessageListPageAsync.e((BetaThreadMessageListPageAsync)input);
            case 4:
                return BetaThreadMessageUpdateParams.Body.a((Metadata)input);
            case 5:
                return BetaThreadRunCreateParams.AdditionalMessage.b((List)input);
            case 6:
                return BetaThreadRunCreateParams.AdditionalMessage.c((Metadata)input);
            case 7:
                return BetaThreadRunCreateParams.AdditionalMessage.Attachment.b((List)input);
            case 8:
                return BetaThreadRunCreateParams.AdditionalMessage.Attachment.Builder.a((List)input);
            case 9:
                return BetaThreadRunCreateParams.AdditionalMessage.Attachment.Builder.b((List)input);
            case 10:
                return BetaThreadRunCreateParams.AdditionalMessage.Attachment.Builder.c((List)input);
            // Cases 11 and 12 call two different Deserializer methods on the same tool type, one
            // taking a CodeInterpreterTool and one a raw JsonValue.
            case 11:
                return BetaThreadRunCreateParams.AdditionalMessage.Attachment.Tool.Deserializer.c((CodeInterpreterTool)input);
            case 12:
                return BetaThreadRunCreateParams.AdditionalMessage.Attachment.Tool.Deserializer.d((JsonValue)input);
            case 13:
                return BetaThreadRunCreateParams.AdditionalMessage.Builder.a((List)input);
            case 14:
                return BetaThreadRunCreateParams.AdditionalMessage.Builder.c((List)input);
            case 15:
                return BetaThreadRunCreateParams.AdditionalMessage.Builder.b((List)input);
            case 16:
                return BetaThreadRunCreateParams.AdditionalMessage.Content.Deserializer.c((List)input);
            // Cases 17 to 22 call BetaThreadRunCreateParams.Body itself, not its Builder; only 21
            // and 22 take a List.
            case 17:
                return BetaThreadRunCreateParams.Body.j((BetaThreadRunCreateParams.TruncationStrategy)input);
            case 18:
                return BetaThreadRunCreateParams.Body.h((Metadata)input);
            case 19:
                return BetaThreadRunCreateParams.Body.i((AssistantResponseFormatOption)input);
            case 20:
                return BetaThreadRunCreateParams.Body.m((AssistantToolChoiceOption)input);
            case 21:
                return BetaThreadRunCreateParams.Body.k((List)input);
            case 22:
                return BetaThreadRunCreateParams.Body.e((List)input);
            case 23:
                return BetaThreadRunCreateParams.Body.Builder.d((List)input);
            case 24:
                return BetaThreadRunCreateParams.Body.Builder.c((List)input);
            case 25:
                return BetaThreadRunCreateParams.Body.Builder.b((List)input);
            case 26:
                return BetaThreadRunCreateParams.Body.Builder.a((List)input);
            case 27:
                return BetaThreadRunCreateParams.Body.Builder.e((List)input);
            case 28:
                return BetaThreadRunCreateParams.Body.Builder.f((List)input);
            // Taken for 29 and any other unlisted index; the input must then be a
            // BetaThreadRunListPageAsync.
            default:
                return BetaThreadRunListPageAsync.b((BetaThreadRunListPageAsync)input);
        }
    }
}
