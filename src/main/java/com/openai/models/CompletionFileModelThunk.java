package com.openai.models;

import functions.DeferredCall;

// No-argument function that forwards the captured value to the body selected by its index.
public final class CompletionFileModelThunk implements DeferredCall {

    /**
     * The captured value stays untyped until invoke casts it for the selected branch.
     */
    public final Object o;
    public final int c;

    /**
     * The index is not range-checked; values outside 0 to 28 reach the default branch and need a
     * FileSearchToolCallDelta value.
     */
    public CompletionFileModelThunk(Object obj, int i) {
        this.c = i;
        this.o = obj;
    }

    @Override
    public final Object invoke() {
        int i = c;
        Object obj = o;
        // Nothing runs at construction; each invoke performs the selected call again on the same
        // captured value.
        switch (i) {
            case 0:
                return CompletionCreateParams.Body.d((CompletionCreateParams.Body) obj);
            case 1:
                return CompletionCreateParams.LogitBias.a((CompletionCreateParams.LogitBias) obj);
            case 2:
                return CompletionUsage.a((CompletionUsage) obj);
            case 3:
                return CompletionUsage.CompletionTokensDetails.a((CompletionUsage.CompletionTokensDetails) obj);
            case 4:
                return CompletionUsage.PromptTokensDetails.a((CompletionUsage.PromptTokensDetails) obj);
            case 5:
                return CreateEmbeddingResponse.a((CreateEmbeddingResponse) obj);
            case 6:
                return CreateEmbeddingResponse.Usage.a((CreateEmbeddingResponse.Usage) obj);
            case 7:
                return Embedding.a((Embedding) obj);
            case 8:
                return EmbeddingCreateParams.Body.a((EmbeddingCreateParams.Body) obj);
            case 9:
                return ErrorObject.a((ErrorObject) obj);
            case 10:
                return FileCitationAnnotation.a((FileCitationAnnotation) obj);
            case 11:
                return FileCitationAnnotation.FileCitation.a((FileCitationAnnotation.FileCitation) obj);
            case 12:
                return FileCitationDeltaAnnotation.a((FileCitationDeltaAnnotation) obj);
            case 13:
                return FileCitationDeltaAnnotation.FileCitation.a((FileCitationDeltaAnnotation.FileCitation) obj);
            case 14:
                return FileCreateParams.Body.a((FileCreateParams.Body) obj);
            case 15:
                return FileDeleted.a((FileDeleted) obj);
            case 16:
                return FileObject.a((FileObject) obj);
            case 17:
                return FilePathAnnotation.a((FilePathAnnotation) obj);
            case 18:
                return FilePathAnnotation.FilePath.a((FilePathAnnotation.FilePath) obj);
            // Case 19 calls c rather than a on the delta annotation, so selector letters must be
            // looked up per type rather than assumed.
            case 19:
                return FilePathDeltaAnnotation.c((FilePathDeltaAnnotation) obj);
            case 20:
                return FilePathDeltaAnnotation.FilePath.a((FilePathDeltaAnnotation.FilePath) obj);
            case 21:
                return FileSearchTool.a((FileSearchTool) obj);
            case 22:
                return FileSearchTool.FileSearch.a((FileSearchTool.FileSearch) obj);
            case 23:
                return FileSearchTool.FileSearch.RankingOptions.a((FileSearchTool.FileSearch.RankingOptions) obj);
            case 24:
                return FileSearchToolCall.a((FileSearchToolCall) obj);
            case 25:
                return FileSearchToolCall.FileSearch.b((FileSearchToolCall.FileSearch) obj);
            case 26:
                return FileSearchToolCall.FileSearch.RankingOptions.a((FileSearchToolCall.FileSearch.RankingOptions) obj);
            case 27:
                return FileSearchToolCall.FileSearch.Result.b((FileSearchToolCall.FileSearch.Result) obj);
            case 28:
                return FileSearchToolCall.FileSearch.Result.Content.a((FileSearchToolCall.FileSearch.Result.Content) obj);
            default:
                return FileSearchToolCallDelta.a((FileSearchToolCallDelta) obj);
        }
    }
}
