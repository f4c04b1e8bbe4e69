/*
 * Binds a list-page object to a one-argument function: invoke passes the stored receiver, cast to
 * a page type, together with the call's argument, cast to that page's params type, to a static
 * helper the selector picks, and returns the helper's result. Selectors 0 to 27 come in pairs,
 * where each even number serves a synchronous page class and the next odd number its Async
 * counterpart, e.g. 18 for FileListPage and 19 for FileListPageAsync. Both fields are set once in
 * the constructor and only read afterwards, so each instance stays tied to one page and one
 * helper.
 */
package com.openai.models;

import com.openai.azure.AzureOpenAIServiceVersion;
import kotlin.jvm.functions.Function1;

public final class PageListFetcher implements Function1 {
    /**
     * Decides both how receiver is cast and which params type invoke expects, so it must be chosen
     * to match the page object stored alongside it.
     */
    public final int classId;
    /**
     * The page the function is bound to; because it is only cast inside invoke, a receiver of the
     * wrong type is accepted at construction and fails with ClassCastException on the first call.
     */
    public final Object receiver;

    /**
     * The receiver comes first and the selector second, the reverse of the order in which the
     * fields are assigned.
     */
    public PageListFetcher(Object obj, int i) {
        this.classId = i;
        this.receiver = obj;
    }

    /**
     * Each call casts both values afresh, so a single instance can be invoked repeatedly with new
     * params objects against the same bound page.
     */
    @Override
    public final Object invoke(Object obj) {
        // E.g. classId 18 requires receiver to be a FileListPage and obj a FileListParams, then
        // returns FileListPage.b(receiver, obj); with classId 19 the same params must be paired
        // with a FileListPageAsync receiver.
        switch (this.classId) {
            case 0:
                return BatchListPage.a((BatchListPage) this.receiver, (BatchListParams) obj);
            // Odd selectors hand the async page to its own helper, whose name differs from the
            // sync case, so the two members of a pair cannot be swapped by changing the number
            // alone.
            case 1:
                return BatchListPageAsync.d((BatchListPageAsync) this.receiver, (BatchListParams) obj);
            case 2:
                return BetaAssistantListPage.a((BetaAssistantListPage) this.receiver, (BetaAssistantListParams) obj);
            case 3:
                return BetaAssistantListPageAsync.c((BetaAssistantListPageAsync) this.receiver, (BetaAssistantListParams) obj);
            case 4:
                return BetaThreadMessageListPage.a((BetaThreadMessageListPage) this.receiver, (BetaThreadMessageListParams) obj);
            case 5:
                return BetaThreadMessageListPageAsync.b((BetaThreadMessageListPageAsync) this.receiver, (BetaThreadMessageListParams) obj);
            case 6:
                return BetaThreadRunListPage.a((BetaThreadRunListPage) this.receiver, (BetaThreadRunListParams) obj);
            case 7:
                return BetaThreadRunListPageAsync.c((BetaThreadRunListPageAsync) this.receiver, (BetaThreadRunListParams) obj);
            case 8:
                return BetaThreadRunStepListPage.b((BetaThreadRunStepListPage) this.receiver, (BetaThreadRunStepListParams) obj);
            case 9:
                return BetaThreadRunStepListPageAsync.b((BetaThreadRunStepListPageAsync) this.receiver, (BetaThreadRunStepListParams) obj);
            case 10:
                return BetaVectorStoreFileBatchListFilesPage.a((BetaVectorStoreFileBatchListFilesPage) this.receiver, (BetaVectorStoreFileBatchListFilesParams) obj);
            case 11:
                return BetaVectorStoreFileBatchListFilesPageAsync.c((BetaVectorStoreFileBatchListFilesPageAsync) this.receiver, (BetaVectorStoreFileBatchListFilesParams) obj);
            case 12:
                return BetaVectorStoreFileListPage.b((BetaVectorStoreFileListPage) this.receiver, (BetaVectorStoreFileListParams) obj);
            case 13:
                return BetaVectorStoreFileListPageAsync.b((BetaVectorStoreFileListPageAsync) this.receiver, (BetaVectorStoreFileListParams) obj);
            case 14:
                return BetaVectorStoreListPage.b((BetaVectorStoreListPage) this.receiver, (BetaVectorStoreListParams) obj);
            case 15:
                return BetaVectorStoreListPageAsync.d((BetaVectorStoreListPageAsync) this.receiver, (BetaVectorStoreListParams) obj);
            case 16:
                return ChatCompletionMessageListPage.a((ChatCompletionMessageListPage) this.receiver, (ChatCompletionMessageListParams) obj);
            case 17:
                return ChatCompletionMessageListPageAsync.b((ChatCompletionMessageListPageAsync) this.receiver, (ChatCompletionMessageListParams) obj);
            case 18:
                return FileListPage.b((FileListPage) this.receiver, (FileListParams) obj);
            case 19:
                return FileListPageAsync.c((FileListPageAsync) this.receiver, (FileListParams) obj);
            case 20:
                return FineTuningJobCheckpointListPage.a((FineTuningJobCheckpointListPage) this.receiver, (FineTuningJobCheckpointListParams) obj);
            case 21:
                return FineTuningJobCheckpointListPageAsync.d((FineTuningJobCheckpointListPageAsync) this.receiver, (FineTuningJobCheckpointListParams) obj);
            case 22:
                return FineTuningJobListEventsPage.a((FineTuningJobListEventsPage) this.receiver, (FineTuningJobListEventsParams) obj);
            case 23:
                return FineTuningJobListEventsPageAsync.b((FineTuningJobListEventsPageAsync) this.receiver, (FineTuningJobListEventsParams) obj);
            case 24:
                return FineTuningJobListPage.a((FineTuningJobListPage) this.receiver, (FineTuningJobListParams) obj);
            case 25:
                return FineTuningJobListPageAsync.a((FineTuningJobListPageAsync) this.receiver, (FineTuningJobListParams) obj);
            case 26:
                return ModelListPage.b((ModelListPage) this.receiver, (ModelListParams) obj);
            case 27:
                return ModelListPageAsync.e((ModelListPageAsync) this.receiver, (ModelListParams) obj);
            default:
                return ((AzureOpenAIServiceVersion.Companion) null).b((String) this.receiver, (String) obj);
        }
    }
}
