package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

// Default handling for a BatchSize variant the visitor does not recognize.
public abstract class u2_2 {
    /**
     * This always throws instead of returning a value, so an unrecognized batch size aborts the
     * visit rather than yielding a default.
     */
    public static Object a(FineTuningJobCreateParams.Hyperparameters.BatchSize.Visitor unknownBatchSize, JsonValue json) {
        String stringPlus = l6_2.h("Unknown BatchSize: ", json);
        throw new OpenAIInvalidDataException(stringPlus, null, 2, null);
    }
}
