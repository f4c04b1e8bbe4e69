/*
 * Returns the result of one of nineteen static no-argument calls on moderation, run, run-step,
 * speech, upload and vector-store types, chosen by the case number fixed at construction. Each get
 * call repeats the selected call; nothing is cached here.
 */
package com.openai.models;

import java.util.function.Supplier;

public final class EnumDefaultSupplier implements Supplier<Object> {
    // Selects which enum value this supplier returns.
    public final int caseId;

    public EnumDefaultSupplier(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object get() {
        // Case numbers above 18 or below 0 all resolve to VectorStoreFileBatch.Status instead of
        // failing.
        return switch (caseId) {
            case 0 -> Moderation.CategoryAppliedInputTypes.Sexual.a();
            case 1 -> Moderation.CategoryAppliedInputTypes.SexualMinor.a();
            case 2 -> Moderation.CategoryAppliedInputTypes.Violence.a();
            case 3 -> Moderation.CategoryAppliedInputTypes.ViolenceGraphic.a();
            case 4 -> ModerationModel.a();
            case 5 -> Run.IncompleteDetails.Reason.a();
            case 6 -> Run.LastError.Code.a();
            case 7 -> Run.TruncationStrategy.Type.a();
            case 8 -> RunStatus.a();
            case 9 -> RunStep.LastError.Code.a();
            case 10 -> RunStep.Status.a();
            case 11 -> RunStep.Type.a();
            case 12 -> RunStepInclude.a();
            case 13 -> SpeechModel.a();
            case 14 -> Upload.Status.a();
            case 15 -> VectorStore.Status.a();
            case 16 -> VectorStoreFile.LastError.Code.a();
            case 17 -> VectorStoreFile.Status.a();
            default -> VectorStoreFileBatch.Status.a();
        };
    }
}
