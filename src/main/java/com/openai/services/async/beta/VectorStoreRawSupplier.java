package com.openai.services.async.beta;

import functions.DeferredCall;

/**
 * A deferred call bound to one WithRawResponseImpl, with the target picked by the stored index.
 */
public final class VectorStoreRawSupplier implements DeferredCall {
    // Selects which call the supplier forwards to.
    public final int c;
    public final VectorStoreServiceAsyncImpl.WithRawResponseImpl o;

    public VectorStoreRawSupplier(VectorStoreServiceAsyncImpl.WithRawResponseImpl withRawResponseImpl, int i) {
        this.c = i;
        this.o = withRawResponseImpl;
    }

    @Override
    public final Object invoke() {
        // Only 0 selects c; every other value, not just 1, selects A.
        switch (this.c) {
            case 0:
                return VectorStoreServiceAsyncImpl.WithRawResponseImpl.c(this.o);
            default:
                return VectorStoreServiceAsyncImpl.WithRawResponseImpl.A(this.o);
        }
    }
}
