/*
 * Rejects a MessageContentDelta value that fits no known variant: the method never returns
 * normally and throws OpenAIInvalidDataException with a message built by l6_2.h from a fixed
 * prefix and the value.
 */
package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

public abstract class MessageContentDeltaUnknownValueHandler {
    public static Object throwUnknown(MessageContentDelta.Visitor visitor, JsonValue value) {
        throw new OpenAIInvalidDataException(l6_2.h("Unknown MessageContentDelta: ", value), null, 2, null);
    }
}
