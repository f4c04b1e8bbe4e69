package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

// Default handling for an assistant message content part the visitor does not recognize.
public abstract class w0_2 {
    /**
     * This always throws, so a content part outside the visitor's known variants fails the whole
     * visit with the raw JSON shown in the message.
     */
    public static Object a(ChatCompletionAssistantMessageParam.Content.ChatCompletionRequestAssistantMessageContentPart.Visitor unknownChatCompletionRequestAssistantMessageContentPart, JsonValue json) {
        String stringPlus = l6_2.h("Unknown ChatCompletionRequestAssistantMessageContentPart: ", json);
        throw new OpenAIInvalidDataException(stringPlus, null, 2, null);
    }
}
