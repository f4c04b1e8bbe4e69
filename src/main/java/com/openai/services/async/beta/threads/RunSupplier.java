package com.openai.services.async.beta.threads;

import functions.DeferredCall;

/**
 * Deferred call on one RunServiceAsyncImpl; the index picks which of two targets runs.
 */
public final class RunSupplier implements DeferredCall {
    // Selects which call the supplier forwards to.
    public final int c;
    public final RunServiceAsyncImpl o;

    public RunSupplier(RunServiceAsyncImpl runServiceAsyncImpl, int i) {
        this.c = i;
        this.o = runServiceAsyncImpl;
    }

    @Override
    public final Object invoke() {
        // Any index other than 0 runs m.
        switch (this.c) {
            case 0:
                return RunServiceAsyncImpl.d(this.o);
            default:
                return RunServiceAsyncImpl.m(this.o);
        }
    }
}
