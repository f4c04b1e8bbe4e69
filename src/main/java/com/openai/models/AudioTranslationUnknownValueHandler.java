/*
 * Rejects an AudioTranslationCreateResponse value that fits no known variant: the method never
 * returns normally and throws OpenAIInvalidDataException with a message built by l6_2.h from a
 * fixed prefix and the value.
 */
package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

public abstract class AudioTranslationUnknownValueHandler {
    public static Object throwUnknown(AudioTranslationCreateResponse.Visitor visitor, JsonValue value) {
        throw new OpenAIInvalidDataException(l6_2.h("Unknown AudioTranslationCreateResponse: ", value), null, 2, null);
    }
}
