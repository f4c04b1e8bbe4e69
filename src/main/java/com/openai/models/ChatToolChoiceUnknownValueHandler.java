package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

/** Fails for a tool choice option that matches no known variant. */
public abstract class ChatToolChoiceUnknownValueHandler {

  /**
   * Always throws for a tool choice option value that no visitor branch accepted.
   */
  public static Object throwUnknown(
      ChatCompletionToolChoiceOption.Visitor visitor, JsonValue jsonValue) {
    // The unknown value is kept in the message text.
    throw new OpenAIInvalidDataException(
        l6_2.h("Unknown ChatCompletionToolChoiceOption: ", jsonValue));
  }
}
