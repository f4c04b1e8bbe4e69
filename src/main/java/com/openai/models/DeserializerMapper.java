/*
 * Applies one of thirty static mappings over FineTuningJobCreateParams types, picked by a case
 * number set at construction. The argument is cast to the type the chosen branch expects. Builder
 * branches take a List, value branches take a nested hyperparameter or method object, and
 * Deserializer branches take a JsonValue. The case number is the only state, so one instance can
 * be reused for any number of calls.
 */
package com.openai.models;

import com.openai.core.JsonValue;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class DeserializerMapper implements Function1 {
    // Selects which mapping this function applies.
    public final int caseId;

    /**
     * Stores the case number without a range check. The only limit is in invoke, where any
     * unmatched value takes the default branch.
     */
    public DeserializerMapper(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object invoke(Object obj) {
        // The switch fixes both the target method and the cast, so obj must match the chosen
        // branch. For example, caseId 6 expects a JsonValue while caseId 0 expects a List; a
        // non-null argument of another type throws ClassCastException before the target runs.
        // Values of 29 and above, and all negatives, reach the Supervised NEpochs deserializer.
        return switch (caseId) {
            // Cases 0 to 2 all take a List and go to the body builder; they differ only in which
            // builder method is called.
            case 0 -> FineTuningJobCreateParams.Body.Builder.b((List) obj);
            case 1 -> FineTuningJobCreateParams.Body.Builder.a((List) obj);
            case 2 -> FineTuningJobCreateParams.Body.Builder.c((List) obj);
            // Cases 3 to 5 take already-built BatchSize, LearningRateMultiplier and NEpochs
            // values. Cases 6 to 8 take the raw JsonValue for the same three types.
            case 3 -> FineTuningJobCreateParams.Hyperparameters.g((FineTuningJobCreateParams.Hyperparameters.BatchSize) obj);
            case 4 -> FineTuningJobCreateParams.Hyperparameters.b((FineTuningJobCreateParams.Hyperparameters.LearningRateMultiplier) obj);
            case 5 -> FineTuningJobCreateParams.Hyperparameters.c((FineTuningJobCreateParams.Hyperparameters.NEpochs) obj);
            case 6 -> FineTuningJobCreateParams.Hyperparameters.BatchSize.Deserializer.c((JsonValue) obj);
            case 7 -> FineTuningJobCreateParams.Hyperparameters.LearningRateMultiplier.Deserializer.c((JsonValue) obj);
            case 8 -> FineTuningJobCreateParams.Hyperparameters.NEpochs.Deserializer.c((JsonValue) obj);
            // Cases 9 to 11 send a List to the Wandb integration builder, the only integration
            // branches here.
            case 9 -> FineTuningJobCreateParams.Integration.Wandb.Builder.a((List) obj);
            case 10 -> FineTuningJobCreateParams.Integration.Wandb.Builder.b((List) obj);
            case 11 -> FineTuningJobCreateParams.Integration.Wandb.Builder.c((List) obj);
            // From case 12 the value-object-then-JsonValue pattern repeats, first for the Dpo
            // method, which adds a Beta type, and then from case 23 for the Supervised method.
            case 12 -> FineTuningJobCreateParams.Method.c((FineTuningJobCreateParams.Method.Dpo) obj);
            case 13 -> FineTuningJobCreateParams.Method.b((FineTuningJobCreateParams.Method.Supervised) obj);
            case 14 -> FineTuningJobCreateParams.Method.Dpo.c((FineTuningJobCreateParams.Method.Dpo.Hyperparameters) obj);
            case 15 -> FineTuningJobCreateParams.Method.Dpo.Hyperparameters.i((FineTuningJobCreateParams.Method.Dpo.Hyperparameters.LearningRateMultiplier) obj);
            case 16 -> FineTuningJobCreateParams.Method.Dpo.Hyperparameters.e((FineTuningJobCreateParams.Method.Dpo.Hyperparameters.NEpochs) obj);
            case 17 -> FineTuningJobCreateParams.Method.Dpo.Hyperparameters.h((FineTuningJobCreateParams.Method.Dpo.Hyperparameters.BatchSize) obj);
            case 18 -> FineTuningJobCreateParams.Method.Dpo.Hyperparameters.a((FineTuningJobCreateParams.Method.Dpo.Hyperparameters.Beta) obj);
            case 19 -> FineTuningJobCreateParams.Method.Dpo.Hyperparameters.BatchSize.Deserializer.c((JsonValue) obj);
            case 20 -> FineTuningJobCreateParams.Method.Dpo.Hyperparameters.Beta.Deserializer.c((JsonValue) obj);
            case 21 -> FineTuningJobCreateParams.Method.Dpo.Hyperparameters.LearningRateMultiplier.Deserializer.c((JsonValue) obj);
            case 22 -> FineTuningJobCreateParams.Method.Dpo.Hyperparameters.NEpochs.Deserializer.c((JsonValue) obj);
            case 23 -> FineTuningJobCreateParams.Method.Supervised.c((FineTuningJobCreateParams.Method.Supervised.Hyperparameters) obj);
            case 24 -> FineTuningJobCreateParams.Method.Supervised.Hyperparameters.d((FineTuningJobCreateParams.Method.Supervised.Hyperparameters.BatchSize) obj);
            case 25 -> FineTuningJobCreateParams.Method.Supervised.Hyperparameters.e((FineTuningJobCreateParams.Method.Supervised.Hyperparameters.LearningRateMultiplier) obj);
            case 26 -> FineTuningJobCreateParams.Method.Supervised.Hyperparameters.f((FineTuningJobCreateParams.Method.Supervised.Hyperparameters.NEpochs) obj);
            case 27 -> FineTuningJobCreateParams.Method.Supervised.Hyperparameters.BatchSize.Deserializer.c((JsonValue) obj);
            case 28 -> FineTuningJobCreateParams.Method.Supervised.Hyperparameters.LearningRateMultiplier.Deserializer.c((JsonValue) obj);
            default -> FineTuningJobCreateParams.Method.Supervised.Hyperparameters.NEpochs.Deserializer.c((JsonValue) obj);
        };
    }
}
