package com.openai.services.async.beta.threads;

import functions.Fetcher;
import com.openai.services.async.beta.threads.runs.StepServiceAsyncImpl;
import com.openai.services.async.beta.vectorStores.FileBatchServiceAsyncImpl;

import java.util.function.Function;

/**
 * Function that forwards its argument with a stored Fetcher to one of many static targets chosen
 * by index.
 */
public final class l_2 implements Function {
    // Selects which call the function forwards to.
    public final int a;
    /**
     * Cast per case to k_2, g_2, an h from the async package, a runs c_2 or a vectorStores d_2;
     * the pairing of index and fetcher type must match or apply throws ClassCastException.
     */
    public final Fetcher b;

    public l_2(Fetcher fetcher, int i) {
        this.a = i;
        this.b = fetcher;
    }

    @Override
    public final Object apply(Object obj) {
        // Cases 0 to 16 go to RunServiceAsyncImpl.WithRawResponseImpl, 17 to 22 to step services,
        // 23 onward to file batch services.
        switch (this.a) {
            case 0:
                return RunServiceAsyncImpl.WithRawResponseImpl.p((k_2) this.b, obj);
            case 1:
                return RunServiceAsyncImpl.WithRawResponseImpl.n((k_2) this.b, obj);
            case 2:
                return RunServiceAsyncImpl.WithRawResponseImpl.M((k_2) this.b, obj);
            case 3:
                // Cases 3 and 12 expect a g_2 and case 9 an h, breaking the run of k_2 cases
                // around them.
                return RunServiceAsyncImpl.WithRawResponseImpl.u((g_2) this.b, obj);
            case 4:
                return RunServiceAsyncImpl.WithRawResponseImpl.E((k_2) this.b, obj);
            case 5:
                return RunServiceAsyncImpl.WithRawResponseImpl.o((k_2) this.b, obj);
            case 6:
                return RunServiceAsyncImpl.WithRawResponseImpl.G((k_2) this.b, obj);
            case 7:
                return RunServiceAsyncImpl.WithRawResponseImpl.R((k_2) this.b, obj);
            case 8:
                return RunServiceAsyncImpl.WithRawResponseImpl.i((k_2) this.b, obj);
            case 9:
                return RunServiceAsyncImpl.WithRawResponseImpl.t((com.openai.services.async.ListResponseMapper) this.b, obj);
            case 10:
                return RunServiceAsyncImpl.WithRawResponseImpl.O((k_2) this.b, obj);
            case 11:
                return RunServiceAsyncImpl.WithRawResponseImpl.B((k_2) this.b, obj);
            case 12:
                return RunServiceAsyncImpl.WithRawResponseImpl.j((g_2) this.b, obj);
            case 13:
                return RunServiceAsyncImpl.WithRawResponseImpl.A((k_2) this.b, obj);
            case 14:
                return RunServiceAsyncImpl.WithRawResponseImpl.S((k_2) this.b, obj);
            case 15:
                return RunServiceAsyncImpl.WithRawResponseImpl.D((k_2) this.b, obj);
            case 16:
                return RunServiceAsyncImpl.WithRawResponseImpl.F((k_2) this.b, obj);
            case 17:
                return StepServiceAsyncImpl.b((g_2) this.b, obj);
            case 18:
                return StepServiceAsyncImpl.e((g_2) this.b, obj);
            case 19:
                return StepServiceAsyncImpl.WithRawResponseImpl.e((com.openai.services.async.beta.threads.runs.c_2) this.b, obj);
            case 20:
                // This case expects an h from the async package, not a runs c_2.
                return StepServiceAsyncImpl.WithRawResponseImpl.f((com.openai.services.async.ListResponseMapper) this.b, obj);
            case 21:
                return StepServiceAsyncImpl.WithRawResponseImpl.a((com.openai.services.async.beta.threads.runs.c_2) this.b, obj);
            case 22:
                return StepServiceAsyncImpl.WithRawResponseImpl.i((com.openai.services.async.beta.threads.runs.c_2) this.b, obj);
            case 23:
                return FileBatchServiceAsyncImpl.f((g_2) this.b, obj);
            case 24:
                return FileBatchServiceAsyncImpl.b((g_2) this.b, obj);
            case 25:
                return FileBatchServiceAsyncImpl.d((g_2) this.b, obj);
            case 26:
                return FileBatchServiceAsyncImpl.h((g_2) this.b, obj);
            case 27:
                return FileBatchServiceAsyncImpl.WithRawResponseImpl.q((com.openai.services.async.beta.vectorStores.d_2) this.b, obj);
            case 28:
                return FileBatchServiceAsyncImpl.WithRawResponseImpl.o((com.openai.services.async.beta.vectorStores.d_2) this.b, obj);
            // Reached by 29 and any unmatched index, including negatives.
            default:
                return FileBatchServiceAsyncImpl.WithRawResponseImpl.v((com.openai.services.async.beta.vectorStores.d_2) this.b, obj);
        }
    }
}
