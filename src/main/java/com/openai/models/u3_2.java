package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

// Default handling for an Input variant the visitor does not recognize.
public abstract class u3_2 {
    /**
     * This always throws OpenAIInvalidDataException naming the unknown input JSON; it never
     * produces a result for the visitor.
     */
    public static Object a(ModerationCreateParams.Input.Visitor unknownInput, JsonValue json) {
        String stringPlus = l6_2.h("Unknown Input: ", json);
        throw new OpenAIInvalidDataException(stringPlus, null, 2, null);
    }
}
