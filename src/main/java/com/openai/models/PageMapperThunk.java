/*
 * Adapts a Kotlin Function1 into a java.util.function.Function: apply hands the wrapped fetcher,
 * narrowed to the class the branch requires, together with the untouched input to one static
 * two-argument method and returns its result. The fetcher and selector are fixed at construction,
 * so every apply on an instance makes the same call. Selectors 0 to 28 pick particular branches
 * and any other value takes the default. A fetcher that is not an instance of the branch's
 * expected class causes ClassCastException during apply, not when the object is built.
 */
package com.openai.models;

import kotlin.jvm.functions.Function1;

// Function that passes the wrapped fetcher and its input to the static helper picked by index.
public final class PageMapperThunk implements java.util.function.Function {
    /**
     * Held under the general Function1 type; each branch narrows it, for example to
     * ExecutorPageFetchFunction in cases 4, 10, 16, 22 and 28.
     */
    public final Function1 fetcher;
    public final int index;

    /**
     * Fetcher comes first and index second; neither is checked here.
     */
    public PageMapperThunk(Function1 fetcher, int index) {
        this.index = index;
        this.fetcher = fetcher;
    }

    @Override
    public final Object apply(Object input) {
        // Example: index 25 calls ModelListPage.a(fetcher, input) after casting fetcher to n_2;
        // index 30 falls to the default branch.
        switch (index) {
            case 0:
                return ChatCompletionMessageListPageAsync.AutoPager.c((q_2)fetcher, input);
            case 1:
                return FileListPage.a((n_2)fetcher, input);
            case 2:
                return FileListPageAsync.d((a2_2)fetcher, input);
            case 3:
                return FileListPageAsync.b((n_2)fetcher, input);
            case 4:
                return FileListPageAsync.AutoPager.i((ExecutorPageFetchFunction)fetcher, input);
            case 5:
                return FileListPageAsync.AutoPager.b((q_2)fetcher, input);
            case 6:
                return FileListPageAsync.AutoPager.f((r_2)fetcher, input);
            case 7:
                return FineTuningJobCheckpointListPage.b((n_2)fetcher, input);
            case 8:
                return FineTuningJobCheckpointListPageAsync.e((n_2)fetcher, input);
            case 9:
                return FineTuningJobCheckpointListPageAsync.c((g2_2)fetcher, input);
            case 10:
                return FineTuningJobCheckpointListPageAsync.AutoPager.g((ExecutorPageFetchFunction)fetcher, input);
            case 11:
                return FineTuningJobCheckpointListPageAsync.AutoPager.i((q_2)fetcher, input);
            case 12:
                return FineTuningJobCheckpointListPageAsync.AutoPager.h((r_2)fetcher, input);
            case 13:
                return FineTuningJobListEventsPage.b((n_2)fetcher, input);
            case 14:
                return FineTuningJobListEventsPageAsync.a((e3_2)fetcher, input);
            case 15:
                return FineTuningJobListEventsPageAsync.e((n_2)fetcher, input);
            case 16:
                return FineTuningJobListEventsPageAsync.AutoPager.g((ExecutorPageFetchFunction)fetcher, input);
            case 17:
                return FineTuningJobListEventsPageAsync.AutoPager.a((q_2)fetcher, input);
            case 18:
                return FineTuningJobListEventsPageAsync.AutoPager.e((r_2)fetcher, input);
            case 19:
                return FineTuningJobListPage.b((n_2)fetcher, input);
            case 20:
                return FineTuningJobListPageAsync.c((n_2)fetcher, input);
            case 21:
                return FineTuningJobListPageAsync.b((e3_2)fetcher, input);
            case 22:
                return FineTuningJobListPageAsync.AutoPager.i((ExecutorPageFetchFunction)fetcher, input);
            case 23:
                return FineTuningJobListPageAsync.AutoPager.b((r_2)fetcher, input);
            case 24:
                return FineTuningJobListPageAsync.AutoPager.g((q_2)fetcher, input);
            case 25:
                return ModelListPage.a((n_2)fetcher, input);
            case 26:
                return ModelListPageAsync.a((k3_2)fetcher, input);
            case 27:
                return ModelListPageAsync.d((n_2)fetcher, input);
            case 28:
                return ModelListPageAsync.AutoPager.d((ExecutorPageFetchFunction)fetcher, input);
            // Also taken for negative selectors, which then require the fetcher to be a q_2.
            default:
                return ModelListPageAsync.AutoPager.a((q_2)fetcher, input);
        }
    }
}
