/*
 * One class stands in for many single-argument functions: the int given at construction picks
 * which static helper invoke forwards its argument to, after casting that argument to the helper's
 * parameter type. Callers hold an instance wherever a Function1 is expected. Since the selector is
 * final and invoke only reads it, one instance keeps mapping the same way on every call. Cases 0
 * to 28 each name one helper, and every other selector value falls to the default branch.
 */
package com.openai.models;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class BatchDeserializerMapper implements Function1 {
    /**
     * Selector fixed at construction; it decides the single branch that every later invoke call
     * takes, and the caller must pair it with the argument type that branch casts to.
     */
    public final int classId;

    public BatchDeserializerMapper(int i) {
        this.classId = i;
    }

    /**
     * The cast happens before the helper runs, so an argument of the wrong runtime type fails with
     * ClassCastException here, while null passes the cast and reaches the helper as is.
     */
    @Override
    public final Object invoke(Object obj) {
        // Matching is by exact value, e.g. classId 4 casts obj to List and returns Batch.Errors.b
        // of it, while classId 2 casts obj to Metadata and returns Batch.f of it.
        switch (this.classId) {
            case 0:
                return AudioTranslationCreateResponse.Deserializer.c((TranslationVerbose) obj);
            case 1:
                return Batch.a((Batch.Errors) obj);
            case 2:
                return Batch.f((Metadata) obj);
            case 3:
                return Batch.b((BatchRequestCounts) obj);
            case 4:
                // Cases 4 to 7 all take a List but forward to different helpers, so only the
                // selector, not the argument's type, tells them apart.
                return Batch.Errors.b((List) obj);
            case 5:
                return Batch.Errors.Builder.c((List) obj);
            case 6:
                return Batch.Errors.Builder.a((List) obj);
            case 7:
                return Batch.Errors.Builder.b((List) obj);
            case 8:
                return BatchCreateParams.Body.b((Metadata) obj);
            case 9:
                return BatchListPageAsync.b((BatchListPageAsync) obj);
            case 10:
                return BetaAssistantCreateParams.Body.g((BetaAssistantCreateParams.ToolResources) obj);
            case 11:
                return BetaAssistantCreateParams.Body.b((List) obj);
            case 12:
                return BetaAssistantCreateParams.Body.e((Metadata) obj);
            case 13:
                return BetaAssistantCreateParams.Body.d((AssistantResponseFormatOption) obj);
            case 14:
                return BetaAssistantCreateParams.Body.Builder.a((List) obj);
            case 15:
                return BetaAssistantCreateParams.Body.Builder.c((List) obj);
            case 16:
                return BetaAssistantCreateParams.Body.Builder.b((List) obj);
            case 17:
                return BetaAssistantCreateParams.ToolResources.a((BetaAssistantCreateParams.ToolResources.CodeInterpreter) obj);
            case 18:
                return BetaAssistantCreateParams.ToolResources.d((BetaAssistantCreateParams.ToolResources.FileSearch) obj);
            case 19:
                return BetaAssistantCreateParams.ToolResources.CodeInterpreter.Builder.a((List) obj);
            case 20:
                return BetaAssistantCreateParams.ToolResources.CodeInterpreter.Builder.b((List) obj);
            case 21:
                return BetaAssistantCreateParams.ToolResources.CodeInterpreter.Builder.c((List) obj);
            case 22:
                return BetaAssistantCreateParams.ToolResources.FileSearch.b((List) obj);
            case 23:
                return BetaAssistantCreateParams.ToolResources.FileSearch.Builder.f((List) obj);
            case 24:
                return BetaAssistantCreateParams.ToolResources.FileSearch.Builder.e((List) obj);
            case 25:
                return BetaAssistantCreateParams.ToolResources.FileSearch.Builder.d((List) obj);
            case 26:
                return BetaAssistantCreateParams.ToolResources.FileSearch.Builder.c((List) obj);
            case 27:
                return BetaAssistantCreateParams.ToolResources.FileSearch.Builder.a((List) obj);
            case 28:
                return BetaAssistantCreateParams.ToolResources.FileSearch.Builder.b((List) obj);
            // Any selector outside 0 to 28 lands here, negative ones included, e.g. classId 29 or
            // -1 both cast obj to FileChunkingStrategyParam.
            default:
                return BetaAssistantCreateParams.ToolResources.FileSearch.VectorStore.b((FileChunkingStrategyParam) obj);
        }
    }
}
