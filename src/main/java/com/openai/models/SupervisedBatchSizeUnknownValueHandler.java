package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

/** Fails for a batch size value that matches no known variant. */
public abstract class SupervisedBatchSizeUnknownValueHandler {

  /**
   * Always throws; the visitor is never used.
   */
  public static Object throwUnknown(
      FineTuningJob.Method.Supervised.Hyperparameters.BatchSize.Visitor visitor, JsonValue jsonValue) {
    // The rejected JSON value is shown in the exception message.
    throw new OpenAIInvalidDataException(l6_2.h("Unknown BatchSize: ", jsonValue));
  }
}
