package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

/** Fails for a learning rate multiplier value that matches no known variant. */
public abstract class SupervisedLearningRateUnknownValueHandler {

  /**
   * Always throws OpenAIInvalidDataException; the visitor is never read and no value is ever
   * returned.
   */
  public static Object throwUnknown(
      FineTuningJob.Method.Supervised.Hyperparameters.LearningRateMultiplier.Visitor visitor, JsonValue jsonValue) {
    throw new OpenAIInvalidDataException(l6_2.h("Unknown LearningRateMultiplier: ", jsonValue));
  }
}
