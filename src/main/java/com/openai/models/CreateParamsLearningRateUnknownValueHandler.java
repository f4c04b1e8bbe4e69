package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

// Default handling for a LearningRateMultiplier variant the visitor does not recognize.
public abstract class CreateParamsLearningRateUnknownValueHandler {
    /**
     * This never returns; an unrecognized learning rate multiplier is reported by throwing
     * OpenAIInvalidDataException with the offending JSON in the message.
     */
    public static Object throwUnknown(FineTuningJobCreateParams.Hyperparameters.LearningRateMultiplier.Visitor visitor, JsonValue json) {
        // The visitor parameter is ignored, and the Object return type is never used because this
        // statement always throws.
        throw new OpenAIInvalidDataException(l6_2.h("Unknown LearningRateMultiplier: ", json), null, 2, null);
    }
}
