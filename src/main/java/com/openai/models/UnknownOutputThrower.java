/*
 * Throws OpenAIInvalidDataException for a code-interpreter output the visitor does not handle. The
 * exception message comes from l6_2.h, given the text "Unknown Output: " and the JSON value. It
 * never returns normally.
 */
package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

public abstract class UnknownOutputThrower {
    public static Object throwUnknown(CodeInterpreterToolCall.CodeInterpreter.Output.Visitor visitor, JsonValue jsonValue) {
        throw new OpenAIInvalidDataException(l6_2.h("Unknown Output: ", jsonValue), null, 2, null);
    }
}
