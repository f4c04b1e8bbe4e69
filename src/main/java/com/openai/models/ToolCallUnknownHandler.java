/*
 * Rejects a ToolCall whose JSON matched no known variant.
 */
package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

public abstract class ToolCallUnknownHandler {

    public static Object throwUnknown(ToolCall.Visitor visitor, JsonValue value) {
        // Never returns normally; the prefix and raw JSON go through l6_2.h before throwing.
        throw new OpenAIInvalidDataException(l6_2.h("Unknown ToolCall: ", value), null, 2, null);
    }
}
