package com.openai.models;

import com.google.android.gms.internal.measurement.l6_2;
import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

// Default handling for an Output variant the visitor does not recognize.
public abstract class CodeInterpreterOutputDeltaUnknownValueHandler {
    /**
     * This never returns normally; the Object return type only lets a visitor default delegate
     * here. Any JSON the visitor does not match ends in OpenAIInvalidDataException.
     */
    public static Object throwUnknown(CodeInterpreterToolCallDelta.CodeInterpreter.Output.Visitor visitor, JsonValue json) {
        // The visitor argument is not used; only the unmatched JSON, after the fixed prefix, ends
        // up in the message.
        throw new OpenAIInvalidDataException(l6_2.h("Unknown Output: ", json), null, 2, null);
    }
}
