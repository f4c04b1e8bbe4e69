/*
 * Dispatches a single argument to one of fourteen page-specific static calls, chosen by a case
 * number fixed at construction. Each call receives the stored item list and the argument cast to
 * Void. Callers build an instance with the list and the case number, then invoke it; invoke does
 * nothing beyond the cast and the dispatch.
 */
package com.openai.models;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;

public final class AutoPagerFetchFunction implements Function1 {
    // Selects which page type this function dispatches to.
    public final int caseId;
    /**
     * Passed unchanged to whichever static call is selected. Only the reference is stored, so
     * later changes a caller makes to this list are seen by every later invoke.
     */
    public final ArrayList items;

    public AutoPagerFetchFunction(ArrayList items, int caseId) {
        this.caseId = caseId;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any caseId outside 0 to 12, including negatives, falls to the ModelListPageAsync branch,
        // so a wrong number silently picks that page type rather than failing. Because of the cast
        // to Void, obj is expected to be null; a non-null argument fails the cast with
        // ClassCastException.
        return switch (caseId) {
            case 0 -> BatchListPageAsync.AutoPager.a(this.items, (Void) obj);
            case 1 -> BetaAssistantListPageAsync.AutoPager.d(this.items, (Void) obj);
            case 2 -> BetaThreadMessageListPageAsync.AutoPager.g(this.items, (Void) obj);
            case 3 -> BetaThreadRunListPageAsync.AutoPager.h(this.items, (Void) obj);
            case 4 -> BetaThreadRunStepListPageAsync.AutoPager.h(this.items, (Void) obj);
            case 5 -> BetaVectorStoreFileBatchListFilesPageAsync.AutoPager.a(this.items, (Void) obj);
            case 6 -> BetaVectorStoreFileListPageAsync.AutoPager.h(this.items, (Void) obj);
            case 7 -> BetaVectorStoreListPageAsync.AutoPager.g(this.items, (Void) obj);
            case 8 -> ChatCompletionMessageListPageAsync.AutoPager.f(this.items, (Void) obj);
            case 9 -> FileListPageAsync.AutoPager.a(this.items, (Void) obj);
            case 10 -> FineTuningJobCheckpointListPageAsync.AutoPager.f(this.items, (Void) obj);
            case 11 -> FineTuningJobListEventsPageAsync.AutoPager.d(this.items, (Void) obj);
            case 12 -> FineTuningJobListPageAsync.AutoPager.c(this.items, (Void) obj);
            default -> ModelListPageAsync.AutoPager.c(this.items, (Void) obj);
        };
    }
}
