/*
 * Holds a beta raw-response service and, when invoke runs with no argument, returns one of three
 * static factory calls on it. Kind 0 gives assistants, 1 gives threads and any other value gives
 * vector stores.
 */
package com.openai.services.async;

import kotlin.jvm.functions.Function0;


public final class BetaRawResponseSupplier
implements Function0 {
    // selects which service call invoke forwards to
    public final int kind;
    public final BetaServiceAsyncImpl.WithRawResponseImpl impl;

    public BetaRawResponseSupplier(BetaServiceAsyncImpl.WithRawResponseImpl withRawResponseImpl, int kind) {
        this.kind = kind;
        this.impl = withRawResponseImpl;
    }

    @Override
    public final Object invoke() {
        // Kind values outside 0 and 1, negative ones included, all fall through to the
        // vector-stores call.
        switch (this.kind) {
            case 0: {
                return BetaServiceAsyncImpl.WithRawResponseImpl.createAssistants(this.impl);
            }
            case 1: {
                return BetaServiceAsyncImpl.WithRawResponseImpl.createThreads(this.impl);
            }
        }
        return BetaServiceAsyncImpl.WithRawResponseImpl.createVectorStores(this.impl);
    }
}
