/*
 * Packs an AudioServiceAsyncImpl and an integer id into a Kotlin no-argument function, so one
 * class stands in for four static calls on that impl. invoke() picks the call by id, with 0, 1 and
 * 2 mapping to a, c and b in that order.
 */
package com.openai.services.async;

import kotlin.jvm.functions.Function0;


public final class AudioServiceAsyncSupplier implements Function0 {

    // selects the branch taken by invoke()
    public final int id;
    public final AudioServiceAsyncImpl impl;

    public AudioServiceAsyncSupplier(AudioServiceAsyncImpl audioServiceAsyncImpl, int id) {
        this.id = id;
        this.impl = audioServiceAsyncImpl;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return AudioServiceAsyncImpl.a(this.impl);
            case 1:
                return AudioServiceAsyncImpl.c(this.impl);
            case 2:
                return AudioServiceAsyncImpl.b(this.impl);
            default:
                // Any id other than 0, 1 or 2, negative ones included, reaches d.
                return AudioServiceAsyncImpl.d(this.impl);
        }
    }
}
