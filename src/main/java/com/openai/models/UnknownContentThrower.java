/*
 * Throws OpenAIInvalidDataException for a user-message content value the visitor does not handle.
 * The exception message comes from l6_2.h, given the text "Unknown Content: " and the JSON value.
 * It never returns normally.
 */
package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

public abstract class UnknownContentThrower {
    public static Object throwUnknown(ChatCompletionUserMessageParam.Content.Visitor visitor, JsonValue jsonValue) {
        throw new OpenAIInvalidDataException(l6_2.h("Unknown Content: ", jsonValue), null, 2, null);
    }
}
