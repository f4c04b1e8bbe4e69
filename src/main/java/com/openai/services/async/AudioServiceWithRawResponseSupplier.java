/*
 * Binds an AudioServiceAsyncImpl.WithRawResponseImpl to an id as a Kotlin no-argument function.
 * invoke() passes that impl to one of three static helpers on WithRawResponseImpl and returns the
 * result, with id 0 selecting a and id 1 selecting c.
 */
package com.openai.services.async;

import kotlin.jvm.functions.Function0;


public final class AudioServiceWithRawResponseSupplier implements Function0 {

    // selects the branch taken by invoke()
    public final int id;
    public final AudioServiceAsyncImpl.WithRawResponseImpl impl;

    public AudioServiceWithRawResponseSupplier(AudioServiceAsyncImpl.WithRawResponseImpl withRawResponseImpl, int id) {
        this.id = id;
        this.impl = withRawResponseImpl;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return AudioServiceAsyncImpl.WithRawResponseImpl.a(this.impl);
            case 1:
                return AudioServiceAsyncImpl.WithRawResponseImpl.c(this.impl);
            default:
                // Every other id, negative ones included, falls through to b.
                return AudioServiceAsyncImpl.WithRawResponseImpl.b(this.impl);
        }
    }
}
