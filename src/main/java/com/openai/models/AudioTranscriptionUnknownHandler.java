/*
 * Rejects an AudioTranscriptionCreateResponse whose JSON matched no known variant.
 */
package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

public abstract class AudioTranscriptionUnknownHandler {

    public static Object throwUnknown(AudioTranscriptionCreateResponse.Visitor visitor, JsonValue value) {
        // Always throws OpenAIInvalidDataException; the fixed prefix and the raw value go through
        // l6_2.h beforehand.
        throw new OpenAIInvalidDataException(l6_2.h("Unknown AudioTranscriptionCreateResponse: ", value), null, 2, null);
    }
}
