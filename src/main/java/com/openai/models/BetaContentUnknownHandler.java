/*
 * Rejects a message Content value that matched no known variant.
 */
package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

public abstract class BetaContentUnknownHandler {

    public static Object throwUnknown(BetaThreadMessageCreateParams.Content.Visitor visitor, JsonValue value) {
        // Always throws, so the Object return type is never produced; l6_2.h receives prefix and
        // value.
        throw new OpenAIInvalidDataException(l6_2.h("Unknown Content: ", value), null, 2, null);
    }
}
