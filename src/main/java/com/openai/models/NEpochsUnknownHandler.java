/*
 * Rejects a fine-tuning NEpochs value whose JSON matched no known variant.
 */
package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

public abstract class NEpochsUnknownHandler {

    public static Object throwUnknown(FineTuningJob.Hyperparameters.NEpochs.Visitor visitor, JsonValue value) {
        // Always throws, never returning a value; the prefix and raw JSON pass through l6_2.h
        // first.
        throw new OpenAIInvalidDataException(l6_2.h("Unknown NEpochs: ", value), null, 2, null);
    }
}
