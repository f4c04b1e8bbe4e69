/*
 * Applies one of thirty static mappings selected by a case number given at construction. The
 * targets cover code-interpreter deltas, completions, completion choices, completion creation
 * params, usage and embedding responses. Each branch casts the argument to its own expected type,
 * a List for builder branches and a specific model class for the rest, and returns whatever the
 * target returns.
 */
package com.openai.models;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class ResponseMapper implements Function1 {
    // Selects which mapping this function applies.
    public final int caseId;

    public ResponseMapper(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-null argument of the wrong type for the chosen case throws ClassCastException. Any
        // case number outside 0 to 28 goes to CreateEmbeddingResponse.Builder.b.
        return switch (caseId) {
            case 0 -> CodeInterpreterToolCallDelta.CodeInterpreter.Builder.a((List) obj);
            case 1 -> CodeInterpreterToolCallDelta.CodeInterpreter.Builder.b((List) obj);
            case 2 -> CodeInterpreterToolCallDelta.CodeInterpreter.Builder.c((List) obj);
            // Cases 3 and 4 reach the same Output deserializer through different methods, one
            // taking CodeInterpreterLogs and the other CodeInterpreterOutputImage.
            case 3 -> CodeInterpreterToolCallDelta.CodeInterpreter.Output.Deserializer.d((CodeInterpreterLogs) obj);
            case 4 -> CodeInterpreterToolCallDelta.CodeInterpreter.Output.Deserializer.c((CodeInterpreterOutputImage) obj);
            case 5 -> Completion.c((CompletionUsage) obj);
            case 6 -> Completion.Builder.a((List) obj);
            case 7 -> Completion.Builder.b((List) obj);
            case 8 -> Completion.Builder.c((List) obj);
            case 9 -> CompletionChoice.b((CompletionChoice.Logprobs) obj);
            // Case 10 takes a List but calls the Logprobs class directly, while cases 11 to 22 go
            // through its Builder.
            case 10 -> CompletionChoice.Logprobs.c((List) obj);
            case 11 -> CompletionChoice.Logprobs.Builder.l((List) obj);
            case 12 -> CompletionChoice.Logprobs.Builder.c((List) obj);
            case 13 -> CompletionChoice.Logprobs.Builder.j((List) obj);
            case 14 -> CompletionChoice.Logprobs.Builder.b((List) obj);
            case 15 -> CompletionChoice.Logprobs.Builder.e((List) obj);
            case 16 -> CompletionChoice.Logprobs.Builder.k((List) obj);
            case 17 -> CompletionChoice.Logprobs.Builder.a((List) obj);
            case 18 -> CompletionChoice.Logprobs.Builder.h((List) obj);
            case 19 -> CompletionChoice.Logprobs.Builder.g((List) obj);
            case 20 -> CompletionChoice.Logprobs.Builder.f((List) obj);
            case 21 -> CompletionChoice.Logprobs.Builder.i((List) obj);
            case 22 -> CompletionChoice.Logprobs.Builder.d((List) obj);
            // Cases 23 to 26 share the CompletionCreateParams.Body target, but each casts to a
            // different parameter type, so they are not interchangeable.
            case 23 -> CompletionCreateParams.Body.h((CompletionCreateParams.Stop) obj);
            case 24 -> CompletionCreateParams.Body.c((ChatCompletionStreamOptions) obj);
            case 25 -> CompletionCreateParams.Body.f((CompletionCreateParams.Prompt) obj);
            case 26 -> CompletionCreateParams.Body.b((CompletionCreateParams.LogitBias) obj);
            case 27 -> CompletionUsage.c((CompletionUsage.CompletionTokensDetails) obj);
            case 28 -> CompletionUsage.b((CompletionUsage.PromptTokensDetails) obj);
            default -> CreateEmbeddingResponse.Builder.b((List) obj);
        };
    }
}
