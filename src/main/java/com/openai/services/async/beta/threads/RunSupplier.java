/*
 * Wraps a RunServiceAsyncImpl as a Kotlin Function0, so a later no-argument call reaches one of
 * two static helpers on it, picked by the stored index.
 */
package com.openai.services.async.beta.threads;

import kotlin.jvm.functions.Function0;


public final class RunSupplier implements Function0 {
    // Selects which call the supplier forwards to.
    public final int selector;
    public final RunServiceAsyncImpl impl;

    public RunSupplier(RunServiceAsyncImpl impl, int selector) {
        this.selector = selector;
        this.impl = impl;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return RunServiceAsyncImpl.d(this.impl);
            // Every index but 0 selects m.
            default:
                return RunServiceAsyncImpl.m(this.impl);
        }
    }
}
