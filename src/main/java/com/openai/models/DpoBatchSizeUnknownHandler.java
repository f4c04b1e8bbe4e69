/*
 * Rejects a DPO hyperparameter BatchSize value that matched no known variant.
 */
package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

public abstract class DpoBatchSizeUnknownHandler {

    public static Object throwUnknown(FineTuningJob.Method.Dpo.Hyperparameters.BatchSize.Visitor visitor, JsonValue value) {
        // Never returns normally; the prefix and the raw JSON value go through l6_2.h before the
        // throw.
        throw new OpenAIInvalidDataException(l6_2.h("Unknown BatchSize: ", value), null, 2, null);
    }
}
