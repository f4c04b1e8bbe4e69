/*
 * Maps a List through one of thirty static methods chosen by a case number set at construction.
 * Cases 0 to 26 call builder methods on Moderation.CategoryAppliedInputTypes. The remaining cases
 * call the ModerationCreateParams.Input deserializer and two ModerationCreateResponse builder
 * methods. Every branch casts its argument to List, so here the expected input type does not
 * depend on the case. Instances keep only the case number and can be shared.
 */
package com.openai.models;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class ListMapper implements Function1 {
    // Selects which list mapping this function applies.
    public final int caseId;

    /**
     * No range check is made here. Negative numbers or numbers past 28 are accepted and later
     * treated as the default case.
     */
    public ListMapper(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object invoke(Object obj) {
        // Case numbers do not follow the order of the target method names; for example, 0 calls e
        // and 8 calls a. Each mapping has to be looked up by its number, not inferred. A non-null
        // argument that is not a List throws ClassCastException at the cast, before any builder
        // method runs.
        switch (this.caseId) {
            case 0:
                return Moderation.CategoryAppliedInputTypes.Builder.e((List) obj);
            case 1:
                return Moderation.CategoryAppliedInputTypes.Builder.r((List) obj);
            case 2:
                return Moderation.CategoryAppliedInputTypes.Builder.t((List) obj);
            case 3:
                return Moderation.CategoryAppliedInputTypes.Builder.B((List) obj);
            case 4:
                return Moderation.CategoryAppliedInputTypes.Builder.v((List) obj);
            case 5:
                return Moderation.CategoryAppliedInputTypes.Builder.y((List) obj);
            case 6:
                return Moderation.CategoryAppliedInputTypes.Builder.M((List) obj);
            case 7:
                return Moderation.CategoryAppliedInputTypes.Builder.D((List) obj);
            case 8:
                return Moderation.CategoryAppliedInputTypes.Builder.a((List) obj);
            case 9:
                return Moderation.CategoryAppliedInputTypes.Builder.q((List) obj);
            case 10:
                return Moderation.CategoryAppliedInputTypes.Builder.A((List) obj);
            case 11:
                return Moderation.CategoryAppliedInputTypes.Builder.F((List) obj);
            case 12:
                return Moderation.CategoryAppliedInputTypes.Builder.f((List) obj);
            case 13:
                return Moderation.CategoryAppliedInputTypes.Builder.m((List) obj);
            case 14:
                return Moderation.CategoryAppliedInputTypes.Builder.i((List) obj);
            case 15:
                return Moderation.CategoryAppliedInputTypes.Builder.K((List) obj);
            case 16:
                return Moderation.CategoryAppliedInputTypes.Builder.w((List) obj);
            case 17:
                return Moderation.CategoryAppliedInputTypes.Builder.u((List) obj);
            case 18:
                return Moderation.CategoryAppliedInputTypes.Builder.d((List) obj);
            case 19:
                return Moderation.CategoryAppliedInputTypes.Builder.l((List) obj);
            case 20:
                return Moderation.CategoryAppliedInputTypes.Builder.k((List) obj);
            case 21:
                return Moderation.CategoryAppliedInputTypes.Builder.p((List) obj);
            case 22:
                return Moderation.CategoryAppliedInputTypes.Builder.o((List) obj);
            case 23:
                return Moderation.CategoryAppliedInputTypes.Builder.E((List) obj);
            case 24:
                return Moderation.CategoryAppliedInputTypes.Builder.J((List) obj);
            case 25:
                return Moderation.CategoryAppliedInputTypes.Builder.s((List) obj);
            case 26:
                return Moderation.CategoryAppliedInputTypes.Builder.h((List) obj);
            case 27:
                // Case 27 is the one branch that reaches a Deserializer rather than a builder,
                // though it still receives a List.
                return ModerationCreateParams.Input.Deserializer.c((List) obj);
            case 28:
                return ModerationCreateResponse.Builder.a((List) obj);
            // The default handles 29 and every out-of-range number, so a caller with a wrong case
            // silently gets ModerationCreateResponse.Builder.c.
            default:
                return ModerationCreateResponse.Builder.c((List) obj);
        }
    }
}
