/*
 * Holds one integer chosen at construction and, on each get, calls the parameterless static method
 * that integer selects, handing back whatever it returns. Nothing is cached, so every get repeats
 * the call, and the selection cannot change because the field is final. Values 0 through 28 each
 * pick one named call, and every other value, negative or 29 and above, falls through to the last
 * one.
 */
package com.openai.models;

// Supplier that returns the value of the static factory picked by index.
public final class ListPageSupplierThunk implements java.util.function.Supplier {
    /**
     * Selector read by get; any int is accepted since the constructor does no range check.
     */
    public final int index;

    public ListPageSupplierThunk(int index) {
        this.index = index;
    }

    /**
     * Returns a raw Object because the class implements the raw Supplier type, so callers cast the
     * result themselves.
     */
    @Override
    public final Object get() {
        // Example: new ListPageSupplierThunk(12).get() runs FileListPageAsync.e(), and index 3
        // runs ChatCompletionModality.a().
        switch (index) {
            case 0:
                return ChatCompletionMessageListPageAsync.c();
            case 1:
                return ChatCompletionMessageListPageAsync.AutoPager.g();
            case 2:
                return ChatCompletionMessageListParams.Order.a();
            case 3:
                return ChatCompletionModality.a();
            case 4:
                return ChatCompletionReasoningEffort.a();
            case 5:
                return ChatCompletionRole.a();
            case 6:
                return ChatCompletionToolChoiceOption.Auto.a();
            case 7:
                return ChatModel.a();
            case 8:
                return CompletionChoice.FinishReason.a();
            case 9:
                return CompletionCreateParams.Model.a();
            case 10:
                return EmbeddingCreateParams.EncodingFormat.a();
            case 11:
                return EmbeddingModel.a();
            case 12:
                return FileListPageAsync.e();
            case 13:
                return FileListPageAsync.AutoPager.c();
            case 14:
                return FileListParams.Order.a();
            case 15:
                return FileObject.Purpose.a();
            case 16:
                return FileObject.Status.a();
            case 17:
                return FilePurpose.a();
            case 18:
                return FileSearchTool.FileSearch.RankingOptions.Ranker.a();
            case 19:
                return FileSearchToolCall.FileSearch.Result.Content.Type.a();
            case 20:
                return FineTuningJob.Method.Type.a();
            case 21:
                return FineTuningJob.Status.a();
            case 22:
                return FineTuningJobCheckpointListPageAsync.a();
            case 23:
                return FineTuningJobCheckpointListPageAsync.AutoPager.c();
            case 24:
                return FineTuningJobCreateParams.Method.Type.a();
            case 25:
                return FineTuningJobCreateParams.Model.a();
            case 26:
                return FineTuningJobEvent.Level.a();
            case 27:
                return FineTuningJobEvent.Type.a();
            case 28:
                return FineTuningJobListEventsPageAsync.c();
            // Reached for any index outside 0 to 28, so new ListPageSupplierThunk(29) and new
            // ListPageSupplierThunk(-1) both return
            // FineTuningJobListEventsPageAsync.AutoPager.b().
            default:
                return FineTuningJobListEventsPageAsync.AutoPager.b();
        }
    }
}
