/*
 * Binds a fetcher function and an Executor to one of fourteen page-type static calls. On invoke it
 * passes both, together with the argument cast to Optional. The case number picks the page type,
 * using the same numbering as the item-list and page-fetch dispatchers: BatchListPageAsync at 0
 * through ModelListPageAsync as the default. The fetcher and executor are captured once at
 * construction and reused unchanged on every invocation.
 */
package com.openai.models;

import java.util.Optional;
import java.util.concurrent.Executor;
import kotlin.jvm.functions.Function1;

public final class OptionalPagerFunction implements Function1 {
    // Selects which page type this function dispatches to.
    public final int caseId;
    /**
     * Passed through as the first argument of the selected call; this class does not call it
     * itself.
     */
    public final Function1 fetcher;
    /**
     * Handed to the selected call alongside the fetcher; this class submits no task to it.
     */
    public final Executor executor;

    public OptionalPagerFunction(Function1 fetcher, Executor executor, int caseId) {
        this.caseId = caseId;
        this.fetcher = fetcher;
        this.executor = executor;
    }

    @Override
    public final Object invoke(Object obj) {
        // Numbers other than 0 to 12 go to ModelListPageAsync. The argument must be an Optional or
        // null; anything else fails the cast with ClassCastException.
        return switch (caseId) {
            case 0 -> BatchListPageAsync.AutoPager.f(this.fetcher, this.executor, (Optional) obj);
            case 1 -> BetaAssistantListPageAsync.AutoPager.b(this.fetcher, this.executor, (Optional) obj);
            case 2 -> BetaThreadMessageListPageAsync.AutoPager.a(this.fetcher, this.executor, (Optional) obj);
            case 3 -> BetaThreadRunListPageAsync.AutoPager.e(this.fetcher, this.executor, (Optional) obj);
            case 4 -> BetaThreadRunStepListPageAsync.AutoPager.d(this.fetcher, this.executor, (Optional) obj);
            case 5 -> BetaVectorStoreFileBatchListFilesPageAsync.AutoPager.i(this.fetcher, this.executor, (Optional) obj);
            case 6 -> BetaVectorStoreFileListPageAsync.AutoPager.i(this.fetcher, this.executor, (Optional) obj);
            case 7 -> BetaVectorStoreListPageAsync.AutoPager.d(this.fetcher, this.executor, (Optional) obj);
            case 8 -> ChatCompletionMessageListPageAsync.AutoPager.e(this.fetcher, this.executor, (Optional) obj);
            case 9 -> FileListPageAsync.AutoPager.g(this.fetcher, this.executor, (Optional) obj);
            case 10 -> FineTuningJobCheckpointListPageAsync.AutoPager.d(this.fetcher, this.executor, (Optional) obj);
            case 11 -> FineTuningJobListEventsPageAsync.AutoPager.h(this.fetcher, this.executor, (Optional) obj);
            case 12 -> FineTuningJobListPageAsync.AutoPager.f(this.fetcher, this.executor, (Optional) obj);
            default -> ModelListPageAsync.AutoPager.b(this.fetcher, this.executor, (Optional) obj);
        };
    }
}
