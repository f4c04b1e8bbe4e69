/*
 * Sends one argument to one of thirty static calls on beta thread-run, thread-update and
 * vector-store types, picked by a case number fixed at construction. The argument is cast per
 * branch: to a page object, Metadata, tool resources, a chunking strategy, an expiry setting, or a
 * List for builder branches. The case number is the instance's only state, so one instance can be
 * reused.
 */
package com.openai.models;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class ValueMapper implements Function1 {
    // Selects which mapping this function applies.
    public final int caseId;

    /**
     * Accepts any int. Range handling is left to invoke, where unmatched numbers select the
     * default branch.
     */
    public ValueMapper(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each branch casts before calling, so the caller must pair the case with the matching
        // type; for example, caseId 4 expects Metadata and caseId 9 a List. A non-null mismatch
        // throws ClassCastException. Any number outside 0 to 28 is cast to
        // BetaVectorStoreUpdateParams.ExpiresAfter.
        return switch (caseId) {
            // Cases 0, 25, 27 and 28 take whole page objects rather than parameters, and they are
            // mixed in among the body and builder branches.
            case 0 -> BetaThreadRunStepListPageAsync.a((BetaThreadRunStepListPageAsync) obj);
            case 1 -> BetaThreadRunSubmitToolOutputsParams.Body.Builder.a((List) obj);
            case 2 -> BetaThreadRunSubmitToolOutputsParams.Body.Builder.c((List) obj);
            case 3 -> BetaThreadRunSubmitToolOutputsParams.Body.Builder.b((List) obj);
            // Cases 4, 5 and 17 all cast to Metadata, but each sends it to a different request
            // body.
            case 4 -> BetaThreadRunUpdateParams.Body.c((Metadata) obj);
            case 5 -> BetaThreadUpdateParams.Body.a((Metadata) obj);
            case 6 -> BetaThreadUpdateParams.Body.c((BetaThreadUpdateParams.ToolResources) obj);
            case 7 -> BetaThreadUpdateParams.ToolResources.a((BetaThreadUpdateParams.ToolResources.CodeInterpreter) obj);
            case 8 -> BetaThreadUpdateParams.ToolResources.e((BetaThreadUpdateParams.ToolResources.FileSearch) obj);
            case 9 -> BetaThreadUpdateParams.ToolResources.CodeInterpreter.Builder.a((List) obj);
            case 10 -> BetaThreadUpdateParams.ToolResources.CodeInterpreter.Builder.b((List) obj);
            case 11 -> BetaThreadUpdateParams.ToolResources.CodeInterpreter.Builder.c((List) obj);
            case 12 -> BetaThreadUpdateParams.ToolResources.FileSearch.Builder.a((List) obj);
            case 13 -> BetaThreadUpdateParams.ToolResources.FileSearch.Builder.b((List) obj);
            case 14 -> BetaThreadUpdateParams.ToolResources.FileSearch.Builder.c((List) obj);
            // Cases 15, 21 and 26 all cast to FileChunkingStrategyParam, but each sends it to a
            // different request body: vector store, file batch and single file.
            case 15 -> BetaVectorStoreCreateParams.Body.g((FileChunkingStrategyParam) obj);
            case 16 -> BetaVectorStoreCreateParams.Body.b((BetaVectorStoreCreateParams.ExpiresAfter) obj);
            case 17 -> BetaVectorStoreCreateParams.Body.e((Metadata) obj);
            case 18 -> BetaVectorStoreCreateParams.Body.Builder.c((List) obj);
            case 19 -> BetaVectorStoreCreateParams.Body.Builder.b((List) obj);
            case 20 -> BetaVectorStoreCreateParams.Body.Builder.a((List) obj);
            case 21 -> BetaVectorStoreFileBatchCreateParams.Body.c((FileChunkingStrategyParam) obj);
            case 22 -> BetaVectorStoreFileBatchCreateParams.Body.Builder.c((List) obj);
            case 23 -> BetaVectorStoreFileBatchCreateParams.Body.Builder.a((List) obj);
            case 24 -> BetaVectorStoreFileBatchCreateParams.Body.Builder.b((List) obj);
            case 25 -> BetaVectorStoreFileBatchListFilesPageAsync.a((BetaVectorStoreFileBatchListFilesPageAsync) obj);
            case 26 -> BetaVectorStoreFileCreateParams.Body.b((FileChunkingStrategyParam) obj);
            case 27 -> BetaVectorStoreFileListPageAsync.c((BetaVectorStoreFileListPageAsync) obj);
            case 28 -> BetaVectorStoreListPageAsync.a((BetaVectorStoreListPageAsync) obj);
            default -> BetaVectorStoreUpdateParams.Body.a((BetaVectorStoreUpdateParams.ExpiresAfter) obj);
        };
    }
}
