/*
 * Wraps a stored Kotlin Function1 as a java.util.function.Function. apply casts the delegate to
 * whatever type the chosen target expects, passes it with its argument to one of thirty static
 * methods, and returns that method's result. The selector is fixed at construction. Values 0 to 28
 * each pick their own case, and any other value, including a negative one, falls through to the
 * final FileBatch raw-response target. Cases 0 to 16 call RunServiceAsyncImpl.WithRawResponseImpl,
 * 17 to 22 call StepServiceAsyncImpl and its raw-response class, and the rest call
 * FileBatchServiceAsyncImpl and its raw-response class.
 */
package com.openai.services.async.beta.threads;

import com.openai.services.async.beta.threads.runs.StepServiceAsyncImpl;
import com.openai.services.async.beta.vectorStores.FileBatchServiceAsyncImpl;

import java.util.function.Function;
import kotlin.jvm.functions.Function1;

/**
 * Function that forwards its argument with a stored Function1 to one of many static targets chosen
 * by index.
 */
public final class RunStepServiceFunction implements Function {
    // Selects which call the function forwards to.
    public final int selector;
    /**
     * Cast per case to RunCallFunction, ThreadsResponseMapper, ListResponseMapper,
     * StepCallFunction or FileBatchCallFunction; the pairing of index and fetcher type must match
     * or apply throws ClassCastException.
     */
    public final Function1 delegate;

    /**
     * Neither value is checked here; a selector that does not match the delegate's type only fails
     * later, when apply runs its cast.
     */
    public RunStepServiceFunction(Function1 delegate, int selector) {
        this.selector = selector;
        this.delegate = delegate;
    }

    @Override
    public final Object apply(Object obj) {
        // Each case casts delegate afresh, so the same instance can only serve the selectors whose
        // expected type it actually has.
        switch (this.selector) {
            case 0:
                // Cases 0 to 2, 4 to 8, 10, 11 and 13 to 16 all expect a RunCallFunction.
                return RunServiceAsyncImpl.WithRawResponseImpl.p((RunCallFunction) this.delegate, obj);
            case 1:
                return RunServiceAsyncImpl.WithRawResponseImpl.n((RunCallFunction) this.delegate, obj);
            case 2:
                return RunServiceAsyncImpl.WithRawResponseImpl.M((RunCallFunction) this.delegate, obj);
            case 3:
                // Cases 3 and 12 expect a ThreadsResponseMapper and case 9 a ListResponseMapper,
                // breaking the run of RunCallFunction cases around them.
                return RunServiceAsyncImpl.WithRawResponseImpl.u((ThreadsResponseMapper) this.delegate, obj);
            case 4:
                return RunServiceAsyncImpl.WithRawResponseImpl.E((RunCallFunction) this.delegate, obj);
            case 5:
                return RunServiceAsyncImpl.WithRawResponseImpl.o((RunCallFunction) this.delegate, obj);
            case 6:
                return RunServiceAsyncImpl.WithRawResponseImpl.G((RunCallFunction) this.delegate, obj);
            case 7:
                return RunServiceAsyncImpl.WithRawResponseImpl.R((RunCallFunction) this.delegate, obj);
            case 8:
                return RunServiceAsyncImpl.WithRawResponseImpl.i((RunCallFunction) this.delegate, obj);
            case 9:
                // This ListResponseMapper is the one in the async package, not a threads-level
                // type.
                return RunServiceAsyncImpl.WithRawResponseImpl.t((com.openai.services.async.ListResponseMapper) this.delegate, obj);
            case 10:
                return RunServiceAsyncImpl.WithRawResponseImpl.O((RunCallFunction) this.delegate, obj);
            case 11:
                return RunServiceAsyncImpl.WithRawResponseImpl.B((RunCallFunction) this.delegate, obj);
            case 12:
                return RunServiceAsyncImpl.WithRawResponseImpl.j((ThreadsResponseMapper) this.delegate, obj);
            case 13:
                return RunServiceAsyncImpl.WithRawResponseImpl.A((RunCallFunction) this.delegate, obj);
            case 14:
                return RunServiceAsyncImpl.WithRawResponseImpl.S((RunCallFunction) this.delegate, obj);
            case 15:
                return RunServiceAsyncImpl.WithRawResponseImpl.D((RunCallFunction) this.delegate, obj);
            case 16:
                return RunServiceAsyncImpl.WithRawResponseImpl.F((RunCallFunction) this.delegate, obj);
            case 17:
                // Cases 17 and 18 call StepServiceAsyncImpl itself rather than its raw-response
                // class, and expect a ThreadsResponseMapper.
                return StepServiceAsyncImpl.b((ThreadsResponseMapper) this.delegate, obj);
            case 18:
                return StepServiceAsyncImpl.e((ThreadsResponseMapper) this.delegate, obj);
            case 19:
                // Cases 19, 21 and 22 expect the runs-package StepCallFunction.
                return StepServiceAsyncImpl.WithRawResponseImpl.e((com.openai.services.async.beta.threads.runs.StepCallFunction) this.delegate, obj);
            case 20:
                // This case expects a ListResponseMapper, not a StepCallFunction.
                return StepServiceAsyncImpl.WithRawResponseImpl.f((com.openai.services.async.ListResponseMapper) this.delegate, obj);
            case 21:
                return StepServiceAsyncImpl.WithRawResponseImpl.a((com.openai.services.async.beta.threads.runs.StepCallFunction) this.delegate, obj);
            case 22:
                return StepServiceAsyncImpl.WithRawResponseImpl.i((com.openai.services.async.beta.threads.runs.StepCallFunction) this.delegate, obj);
            case 23:
                // Cases 23 to 26 call FileBatchServiceAsyncImpl itself with a
                // ThreadsResponseMapper.
                return FileBatchServiceAsyncImpl.f((ThreadsResponseMapper) this.delegate, obj);
            case 24:
                return FileBatchServiceAsyncImpl.b((ThreadsResponseMapper) this.delegate, obj);
            case 25:
                return FileBatchServiceAsyncImpl.d((ThreadsResponseMapper) this.delegate, obj);
            case 26:
                return FileBatchServiceAsyncImpl.h((ThreadsResponseMapper) this.delegate, obj);
            case 27:
                // Case 28 and the default also expect a FileBatchCallFunction.
                return FileBatchServiceAsyncImpl.WithRawResponseImpl.q((com.openai.services.async.beta.vectorStores.FileBatchCallFunction) this.delegate, obj);
            case 28:
                return FileBatchServiceAsyncImpl.WithRawResponseImpl.o((com.openai.services.async.beta.vectorStores.FileBatchCallFunction) this.delegate, obj);
            default:
                // Any selector outside 0 to 28, such as 29 or -1, is not rejected and runs this
                // target, casting delegate to FileBatchCallFunction.
                return FileBatchServiceAsyncImpl.WithRawResponseImpl.v((com.openai.services.async.beta.vectorStores.FileBatchCallFunction) this.delegate, obj);
        }
    }
}
