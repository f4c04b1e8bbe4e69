/*
 * Tests one item by handing it, with the captured fetcher, to a static method on one page type's
 * AutoPager, picked by an index from 0 to 13. The fetcher and index are fixed at construction, and
 * test returns the selected method's boolean unchanged.
 */
package com.openai.models;

import java.util.function.Predicate;
import kotlin.jvm.functions.Function1;

// Predicate that forwards to the page filter selected by its index.
public final class AutoPagerPredicate implements Predicate<Object> {

    /**
     * Kept as a plain Function1 and cast to s_2 on every test call, so a fetcher of another type
     * fails with ClassCastException when filtering starts, not when the predicate is built.
     */
    public final Function1 fetcher;
    public final int index;

    /**
     * The index is not range-checked here; a negative value or any value above 12 falls to the
     * default branch and filters as a model list page.
     */
    public AutoPagerPredicate(Function1 fetcher, int index) {
        this.index = index;
        this.fetcher = fetcher;
    }

    @Override
    public final boolean test(Object obj) {
        // Example: with index 9, test(item) returns FileListPageAsync.AutoPager.d(fetcher, item);
        // each case returns at once, so no other page type's method runs.
        switch (index) {
            case 0:
                return BatchListPageAsync.AutoPager.i((s_2) fetcher, obj);
            case 1:
                return BetaAssistantListPageAsync.AutoPager.e((s_2) fetcher, obj);
            case 2:
                return BetaThreadMessageListPageAsync.AutoPager.h((s_2) fetcher, obj);
            case 3:
                return BetaThreadRunListPageAsync.AutoPager.f((s_2) fetcher, obj);
            case 4:
                return BetaThreadRunStepListPageAsync.AutoPager.f((s_2) fetcher, obj);
            case 5:
                return BetaVectorStoreFileBatchListFilesPageAsync.AutoPager.h((s_2) fetcher, obj);
            case 6:
                return BetaVectorStoreFileListPageAsync.AutoPager.f((s_2) fetcher, obj);
            case 7:
                return BetaVectorStoreListPageAsync.AutoPager.f((s_2) fetcher, obj);
            case 8:
                return ChatCompletionMessageListPageAsync.AutoPager.h((s_2) fetcher, obj);
            case 9:
                return FileListPageAsync.AutoPager.d((s_2) fetcher, obj);
            case 10:
                return FineTuningJobCheckpointListPageAsync.AutoPager.b((s_2) fetcher, obj);
            case 11:
                return FineTuningJobListEventsPageAsync.AutoPager.f((s_2) fetcher, obj);
            case 12:
                return FineTuningJobListPageAsync.AutoPager.h((s_2) fetcher, obj);
            default:
                return ModelListPageAsync.AutoPager.i((s_2) fetcher, obj);
        }
    }
}
