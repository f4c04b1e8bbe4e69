/*
 * Zero-argument function that forwards the stored beta service to one of four static calls, chosen
 * by kind: 0 assistants, 1 threads, 2 vector stores, and any other value the raw-response call.
 */
package com.openai.services.async;

import kotlin.jvm.functions.Function0;


public final class BetaServiceSupplier
implements Function0 {
    // selects which service call invoke forwards to
    public final int kind;
    public final BetaServiceAsyncImpl service;

    public BetaServiceSupplier(BetaServiceAsyncImpl betaServiceAsyncImpl, int kind) {
        this.kind = kind;
        this.service = betaServiceAsyncImpl;
    }

    @Override
    public final Object invoke() {
        // The code after the switch catches every unlisted kind, so an unexpected value such as 9
        // gets the raw-response call without any error.
        switch (this.kind) {
            case 0: {
                return BetaServiceAsyncImpl.createAssistants(this.service);
            }
            case 1: {
                return BetaServiceAsyncImpl.createThreads(this.service);
            }
            case 2: {
                return BetaServiceAsyncImpl.createVectorStores(this.service);
            }
        }
        return BetaServiceAsyncImpl.createWithRawResponse(this.service);
    }
}
