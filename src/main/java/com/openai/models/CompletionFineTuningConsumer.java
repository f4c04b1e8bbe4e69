/*
 * Passes each item, together with the captured fetcher, to one of thirty static methods on
 * completion, file-citation, file-search and fine-tuning job types, chosen by an index fixed at
 * construction. Since accept returns nothing, any result of the selected method is dropped, and
 * only what it does with the fetcher and item matters. Cases 0 to 7 cast the fetcher to t1_2,
 * cases 8 to 17 to a2_2, and case 18 onward, including the default, to g2_2.
 */
package com.openai.models;

import java.util.function.Consumer;
import kotlin.jvm.functions.Function1;

// Consumer that forwards each item, with the captured builder, to the body selected by its index.
public final class CompletionFineTuningConsumer implements Consumer<Object> {

    /**
     * Cast again on each accept call. Its required type depends on the index, so pairing it with
     * an index from another range throws ClassCastException on the first item, not at
     * construction.
     */
    public final Function1 fetcher;
    public final int index;

    /**
     * Nothing here ties the fetcher's type to the index, so the caller must keep the two matched.
     */
    public CompletionFineTuningConsumer(Function1 fetcher, int index) {
        this.index = index;
        this.fetcher = fetcher;
    }

    @Override
    public final void accept(Object obj) {
        // Each case ends in return, which stops control from falling through and running the
        // following cases' methods on the same item. Example: index 12 calls
        // FileSearchToolCall.FileSearch.e(fetcher, item) and stops.
        switch (index) {
            case 0:
                CompletionChoice.a((t1_2) fetcher, obj);
                return;
            case 1:
                CompletionChoice.Logprobs.a((t1_2) fetcher, obj);
                return;
            case 2:
                CompletionCreateParams.Body.a((t1_2) fetcher, obj);
                return;
            case 3:
                CompletionCreateParams.Body.i((t1_2) fetcher, obj);
                return;
            case 4:
                CompletionCreateParams.Body.g((t1_2) fetcher, obj);
                return;
            case 5:
                CompletionCreateParams.Body.e((t1_2) fetcher, obj);
                return;
            case 6:
                CompletionUsage.e((t1_2) fetcher, obj);
                return;
            case 7:
                CompletionUsage.d((t1_2) fetcher, obj);
                return;
            case 8:
                FileCitationDeltaAnnotation.b((a2_2) fetcher, obj);
                return;
            case 9:
                FilePathDeltaAnnotation.b((a2_2) fetcher, obj);
                return;
            case 10:
                FileSearchTool.b((a2_2) fetcher, obj);
                return;
            case 11:
                FileSearchTool.FileSearch.b((a2_2) fetcher, obj);
                return;
            case 12:
                FileSearchToolCall.FileSearch.e((a2_2) fetcher, obj);
                return;
            case 13:
                FileSearchToolCall.FileSearch.d((a2_2) fetcher, obj);
                return;
            case 14:
                FileSearchToolCall.FileSearch.Result.a((a2_2) fetcher, obj);
                return;
            case 15:
                FineTuningJob.c((a2_2) fetcher, obj);
                return;
            case 16:
                FineTuningJob.g((a2_2) fetcher, obj);
                return;
            case 17:
                FineTuningJob.d((a2_2) fetcher, obj);
                return;
            case 18:
                FineTuningJob.Hyperparameters.a((g2_2) fetcher, obj);
                return;
            case 19:
                FineTuningJob.Hyperparameters.f((g2_2) fetcher, obj);
                return;
            case 20:
                FineTuningJob.Hyperparameters.b((g2_2) fetcher, obj);
                return;
            case 21:
                FineTuningJob.Method.a((g2_2) fetcher, obj);
                return;
            case 22:
                FineTuningJob.Method.e((g2_2) fetcher, obj);
                return;
            case 23:
                FineTuningJob.Method.Dpo.b((g2_2) fetcher, obj);
                return;
            case 24:
                FineTuningJob.Method.Dpo.Hyperparameters.a((g2_2) fetcher, obj);
                return;
            case 25:
                FineTuningJob.Method.Dpo.Hyperparameters.h((g2_2) fetcher, obj);
                return;
            case 26:
                FineTuningJob.Method.Dpo.Hyperparameters.c((g2_2) fetcher, obj);
                return;
            case 27:
                FineTuningJob.Method.Dpo.Hyperparameters.f((g2_2) fetcher, obj);
                return;
            case 28:
                FineTuningJob.Method.Supervised.c((g2_2) fetcher, obj);
                return;
            // Reached by index 29 and by any value outside 0 to 28. Like cases 18 to 28, it needs
            // a g2_2 fetcher.
            default:
                FineTuningJob.Method.Supervised.Hyperparameters.c((g2_2) fetcher, obj);
                return;
        }
    }
}
