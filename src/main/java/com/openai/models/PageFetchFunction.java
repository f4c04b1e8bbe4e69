/*
 * Forwards a page object and a stored fetcher to one of fourteen page-specific static calls,
 * selected by the case number. Each branch casts the argument to the page class for that branch,
 * so the case number and the runtime type of the argument must agree. The fetcher is fixed at
 * construction and shared by every call.
 */
package com.openai.models;

import kotlin.jvm.functions.Function1;


public final class PageFetchFunction implements Function1 {
    // Selects which page type this function dispatches to.
    public final int caseId;
    /**
     * Supplied as the first argument of whichever static call is chosen; this class does not call
     * it directly.
     */
    public final Function1 fetcher;

    public PageFetchFunction(Function1 fetcher, int caseId) {
        this.caseId = caseId;
        this.fetcher = fetcher;
    }

    @Override
    public final Object invoke(Object obj) {
        // For example, caseId 9 requires a FileListPageAsync, and passing a BatchListPageAsync
        // there throws ClassCastException. Any unmatched number, including negatives, expects a
        // ModelListPageAsync.
        return switch (caseId) {
            case 0 -> BatchListPageAsync.AutoPager.g(this.fetcher, (BatchListPageAsync) obj);
            case 1 -> BetaAssistantListPageAsync.AutoPager.f(this.fetcher, (BetaAssistantListPageAsync) obj);
            case 2 -> BetaThreadMessageListPageAsync.AutoPager.d(this.fetcher, (BetaThreadMessageListPageAsync) obj);
            case 3 -> BetaThreadRunListPageAsync.AutoPager.a(this.fetcher, (BetaThreadRunListPageAsync) obj);
            case 4 -> BetaThreadRunStepListPageAsync.AutoPager.i(this.fetcher, (BetaThreadRunStepListPageAsync) obj);
            case 5 -> BetaVectorStoreFileBatchListFilesPageAsync.AutoPager.g(this.fetcher, (BetaVectorStoreFileBatchListFilesPageAsync) obj);
            case 6 -> BetaVectorStoreFileListPageAsync.AutoPager.b(this.fetcher, (BetaVectorStoreFileListPageAsync) obj);
            case 7 -> BetaVectorStoreListPageAsync.AutoPager.h(this.fetcher, (BetaVectorStoreListPageAsync) obj);
            case 8 -> ChatCompletionMessageListPageAsync.AutoPager.d(this.fetcher, (ChatCompletionMessageListPageAsync) obj);
            case 9 -> FileListPageAsync.AutoPager.h(this.fetcher, (FileListPageAsync) obj);
            case 10 -> FineTuningJobCheckpointListPageAsync.AutoPager.e(this.fetcher, (FineTuningJobCheckpointListPageAsync) obj);
            case 11 -> FineTuningJobListEventsPageAsync.AutoPager.c(this.fetcher, (FineTuningJobListEventsPageAsync) obj);
            case 12 -> FineTuningJobListPageAsync.AutoPager.e(this.fetcher, (FineTuningJobListPageAsync) obj);
            default -> ModelListPageAsync.AutoPager.h(this.fetcher, (ModelListPageAsync) obj);
        };
    }
}
