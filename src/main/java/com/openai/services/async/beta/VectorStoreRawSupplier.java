/*
 * Wraps a VectorStoreServiceAsyncImpl.WithRawResponseImpl as a Kotlin Function0, so a no-argument
 * callback can later invoke one of two static helpers on it, chosen by the stored index.
 */
package com.openai.services.async.beta;

import kotlin.jvm.functions.Function0;


public final class VectorStoreRawSupplier implements Function0 {
    // Selects which call the supplier forwards to.
    public final int selector;
    public final VectorStoreServiceAsyncImpl.WithRawResponseImpl impl;

    public VectorStoreRawSupplier(VectorStoreServiceAsyncImpl.WithRawResponseImpl impl, int selector) {
        this.selector = selector;
        this.impl = impl;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return VectorStoreServiceAsyncImpl.WithRawResponseImpl.c(this.impl);
            // Any index other than 0, not only 1, falls through to A.
            default:
                return VectorStoreServiceAsyncImpl.WithRawResponseImpl.A(this.impl);
        }
    }
}
