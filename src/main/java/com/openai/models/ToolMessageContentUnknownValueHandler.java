package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

/** Fails for a tool message content value that matches no known variant. */
public abstract class ToolMessageContentUnknownValueHandler {

  public static Object throwUnknown(
      ChatCompletionToolMessageParam.Content.Visitor visitor, JsonValue jsonValue) {
    // Same message text as the system message content handler, so the text alone does not tell the
    // two apart.
    throw new OpenAIInvalidDataException(l6_2.h("Unknown Content: ", jsonValue));
  }
}
