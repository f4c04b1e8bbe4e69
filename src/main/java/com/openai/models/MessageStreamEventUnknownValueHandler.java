package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

/** Fails for a message stream event that matches no known variant. */
public abstract class MessageStreamEventUnknownValueHandler {

  /**
   * Always throws; the visitor is never called for an event that matched no variant.
   */
  public static Object throwUnknown(
      MessageStreamEvent.Visitor visitor, JsonValue jsonValue) {
    // The raw JSON value is added to the message for diagnosis.
    throw new OpenAIInvalidDataException(l6_2.h("Unknown MessageStreamEvent: ", jsonValue));
  }
}
