/*
 * Rejects a fine-tuning BatchSize value that matched no known variant.
 */
package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

public abstract class BatchSizeUnknownHandler {

    public static Object throwUnknown(FineTuningJob.Hyperparameters.BatchSize.Visitor visitor, JsonValue value) {
        // Never returns normally; the prefix and the offending JSON pass through l6_2.h first.
        throw new OpenAIInvalidDataException(l6_2.h("Unknown BatchSize: ", value), null, 2, null);
    }
}
