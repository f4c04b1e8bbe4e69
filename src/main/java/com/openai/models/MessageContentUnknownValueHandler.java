/*
 * Rejects a MessageContent value that fits no known variant: the method never returns normally and
 * throws OpenAIInvalidDataException with a message built by l6_2.h from a prefix and the value.
 */
package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

public abstract class MessageContentUnknownValueHandler {
    public static Object throwUnknown(MessageContent.Visitor visitor, JsonValue value) {
        throw new OpenAIInvalidDataException(l6_2.h("Unknown MessageContent: ", value), null, 2, null);
    }
}
