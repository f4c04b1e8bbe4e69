/*
 * Stores a target object and an index, then on each invoke casts the target to the type that index
 * expects and returns the chosen static method's result. The thirty targets span completion
 * params, usage, embedding, error, file and file-search types. The instance holds only final
 * fields, and every call repeats the work because the result is not stored.
 */
package com.openai.models;

import kotlin.jvm.functions.Function0;


// No-argument function that forwards the captured value to the body selected by its index.
public final class CompletionFileModelThunk implements Function0 {

    /**
     * Must be an instance of the class named in the selected case. The constructor accepts
     * anything, so a wrong pairing is only caught by the cast inside invoke.
     */
    public final Object target;
    /**
     * Values 0 to 28 map one-to-one onto cases, and any other value reaches
     * FileSearchToolCallDelta.a.
     */
    public final int index;

    public CompletionFileModelThunk(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Example: new CompletionFileModelThunk(usage, 2).invoke() returns
        // CompletionUsage.a(usage). Indexes 3 and 4 instead expect the nested
        // CompletionTokensDetails or PromptTokensDetails object, not the outer usage.
        switch (index) {
            case 0:
                return CompletionCreateParams.Body.d((CompletionCreateParams.Body) target);
            case 1:
                return CompletionCreateParams.LogitBias.a((CompletionCreateParams.LogitBias) target);
            case 2:
                return CompletionUsage.a((CompletionUsage) target);
            case 3:
                return CompletionUsage.CompletionTokensDetails.a((CompletionUsage.CompletionTokensDetails) target);
            case 4:
                return CompletionUsage.PromptTokensDetails.a((CompletionUsage.PromptTokensDetails) target);
            case 5:
                return CreateEmbeddingResponse.a((CreateEmbeddingResponse) target);
            case 6:
                return CreateEmbeddingResponse.Usage.a((CreateEmbeddingResponse.Usage) target);
            case 7:
                return Embedding.a((Embedding) target);
            case 8:
                return EmbeddingCreateParams.Body.a((EmbeddingCreateParams.Body) target);
            case 9:
                return ErrorObject.a((ErrorObject) target);
            case 10:
                return FileCitationAnnotation.a((FileCitationAnnotation) target);
            case 11:
                return FileCitationAnnotation.FileCitation.a((FileCitationAnnotation.FileCitation) target);
            case 12:
                return FileCitationDeltaAnnotation.a((FileCitationDeltaAnnotation) target);
            case 13:
                return FileCitationDeltaAnnotation.FileCitation.a((FileCitationDeltaAnnotation.FileCitation) target);
            case 14:
                return FileCreateParams.Body.a((FileCreateParams.Body) target);
            case 15:
                return FileDeleted.a((FileDeleted) target);
            case 16:
                return FileObject.a((FileObject) target);
            case 17:
                return FilePathAnnotation.a((FilePathAnnotation) target);
            case 18:
                return FilePathAnnotation.FilePath.a((FilePathAnnotation.FilePath) target);
            case 19:
                return FilePathDeltaAnnotation.c((FilePathDeltaAnnotation) target);
            case 20:
                return FilePathDeltaAnnotation.FilePath.a((FilePathDeltaAnnotation.FilePath) target);
            case 21:
                return FileSearchTool.a((FileSearchTool) target);
            case 22:
                return FileSearchTool.FileSearch.a((FileSearchTool.FileSearch) target);
            case 23:
                return FileSearchTool.FileSearch.RankingOptions.a((FileSearchTool.FileSearch.RankingOptions) target);
            case 24:
                return FileSearchToolCall.a((FileSearchToolCall) target);
            case 25:
                return FileSearchToolCall.FileSearch.b((FileSearchToolCall.FileSearch) target);
            case 26:
                return FileSearchToolCall.FileSearch.RankingOptions.a((FileSearchToolCall.FileSearch.RankingOptions) target);
            case 27:
                return FileSearchToolCall.FileSearch.Result.b((FileSearchToolCall.FileSearch.Result) target);
            case 28:
                return FileSearchToolCall.FileSearch.Result.Content.a((FileSearchToolCall.FileSearch.Result.Content) target);
            // Covers index 29 and every value outside 0 to 28.
            default:
                return FileSearchToolCallDelta.a((FileSearchToolCallDelta) target);
        }
    }
}
