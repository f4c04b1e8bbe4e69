/*
 * Throws OpenAIInvalidDataException for an unhandled Supervised NEpochs value. The exception
 * message comes from l6_2.h, given the text "Unknown NEpochs: " and the JSON value. It never
 * returns normally.
 */
package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

public abstract class UnknownNEpochsThrower {
    public static Object throwUnknown(FineTuningJob.Method.Supervised.Hyperparameters.NEpochs.Visitor visitor, JsonValue jsonValue) {
        throw new OpenAIInvalidDataException(l6_2.h("Unknown NEpochs: ", jsonValue), null, 2, null);
    }
}
