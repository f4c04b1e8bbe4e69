package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

public abstract class ChatMessageParamUnknownValueHandler {
    /**
     * Always throws with the unrecognised value in the message; the visitor is not used.
     */
    public static Object throwUnknown(ChatCompletionMessageParam.Visitor visitor, JsonValue value) {
        throw new OpenAIInvalidDataException(l6_2.h("Unknown ChatCompletionMessageParam: ", value), null, 2, null);
    }
}
