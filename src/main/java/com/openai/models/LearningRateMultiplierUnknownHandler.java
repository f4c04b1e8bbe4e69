/*
 * Rejects a LearningRateMultiplier value whose JSON matched no known variant.
 */
package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

public abstract class LearningRateMultiplierUnknownHandler {

    public static Object throwUnknown(FineTuningJob.Hyperparameters.LearningRateMultiplier.Visitor visitor, JsonValue value) {
        // Always throws OpenAIInvalidDataException, so no call yields a value; prefix and raw
        // value pass through l6_2.h.
        throw new OpenAIInvalidDataException(l6_2.h("Unknown LearningRateMultiplier: ", value), null, 2, null);
    }
}
