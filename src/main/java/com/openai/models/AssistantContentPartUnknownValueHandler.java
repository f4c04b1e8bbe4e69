package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

// Default handling for an assistant message content part the visitor does not recognize.
public abstract class AssistantContentPartUnknownValueHandler {
    /**
     * This always throws, so a content part outside the visitor's known variants fails the whole
     * visit with the raw JSON shown in the message.
     */
    public static Object throwUnknown(ChatCompletionAssistantMessageParam.Content.ChatCompletionRequestAssistantMessageContentPart.Visitor visitor, JsonValue json) {
        // Declared to return Object so it can stand in for a visitor result, but it never returns
        // normally.
        throw new OpenAIInvalidDataException(l6_2.h("Unknown ChatCompletionRequestAssistantMessageContentPart: ", json), null, 2, null);
    }
}
