package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

/** Fails for a system message content value that matches no known variant. */
public abstract class SystemMessageContentUnknownValueHandler {

  /**
   * Always throws, so the declared return type never yields a value and the visitor is not used.
   */
  public static Object throwUnknown(
      ChatCompletionSystemMessageParam.Content.Visitor visitor, JsonValue jsonValue) {
    // The unknown JSON value goes into the message so the caller can see what failed to match.
    throw new OpenAIInvalidDataException(l6_2.h("Unknown Content: ", jsonValue));
  }
}
