package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

// Default handling for an Input variant the visitor does not recognize.
public abstract class ModerationInputUnknownValueHandler {
    /**
     * This always throws OpenAIInvalidDataException naming the unknown input JSON; it never
     * produces a result for the visitor.
     */
    public static Object throwUnknown(ModerationCreateParams.Input.Visitor visitor, JsonValue json) {
        // The visitor is never read here, so which visitor is passed has no effect on the
        // exception thrown.
        throw new OpenAIInvalidDataException(l6_2.h("Unknown Input: ", json), null, 2, null);
    }
}
