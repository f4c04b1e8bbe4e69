package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

// Default handling for a BatchSize variant the visitor does not recognize.
public abstract class CreateParamsBatchSizeUnknownValueHandler {
    /**
     * This always throws instead of returning a value, so an unrecognized batch size aborts the
     * visit rather than yielding a default.
     */
    public static Object throwUnknown(FineTuningJobCreateParams.Hyperparameters.BatchSize.Visitor visitor, JsonValue json) {
        // The visitor is never read, so which visitor is passed, null included, makes no
        // difference to the exception thrown.
        throw new OpenAIInvalidDataException(l6_2.h("Unknown BatchSize: ", json), null, 2, null);
    }
}
