/*
 * Rejects an AssistantToolChoiceOption whose JSON matched no known variant.
 */
package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

public abstract class AssistantToolChoiceUnknownHandler {

    public static Object throwUnknown(AssistantToolChoiceOption.Visitor visitor, JsonValue value) {
        // Always throws, so no call yields a value; the prefix and raw JSON pass through l6_2.h
        // first.
        throw new OpenAIInvalidDataException(l6_2.h("Unknown AssistantToolChoiceOption: ", value), null, 2, null);
    }
}
