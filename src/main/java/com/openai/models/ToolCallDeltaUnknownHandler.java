/*
 * Rejects a ToolCallDelta whose JSON matched no known variant.
 */
package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

public abstract class ToolCallDeltaUnknownHandler {

    public static Object throwUnknown(ToolCallDelta.Visitor visitor, JsonValue value) {
        // Always throws, so no call yields a value; prefix and raw value pass through l6_2.h
        // first.
        throw new OpenAIInvalidDataException(l6_2.h("Unknown ToolCallDelta: ", value), null, 2, null);
    }
}
