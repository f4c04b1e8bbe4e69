package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

/**
 * Holds only a throwing fallback for ToolCallDelta values no visitor branch accepts.
 */
public abstract class ToolCallDeltaUnknownHandler {

    /**
     * Always throws OpenAIInvalidDataException naming ToolCallDelta and the rejected value.
     */
    public static java.lang.Object throwUnknownValue(ToolCallDelta.Visitor visitor, JsonValue of) {
        throw new OpenAIInvalidDataException(l6_2.h("Unknown ToolCallDelta: ", of), null, 2, null);
    }
}
