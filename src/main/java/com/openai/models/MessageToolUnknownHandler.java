package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

/**
 * Holds only a throwing fallback for Message.Attachment.Tool values.
 */
public abstract class MessageToolUnknownHandler {

    /**
     * Never returns; the message names Tool and carries the rejected value.
     */
    public static Object throwUnknown(Message.Attachment.Tool.Visitor visitor, JsonValue value) {
        throw new OpenAIInvalidDataException(l6_2.h("Unknown Tool: ", value), null, 2, null);
    }
}
