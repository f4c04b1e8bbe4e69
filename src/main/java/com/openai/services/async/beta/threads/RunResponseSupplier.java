package com.openai.services.async.beta.threads;

import functions.DeferredCall;
import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;

/**
 * Deferred call holding a response, its RunServiceAsyncImpl.WithRawResponseImpl handler and
 * options, run later with no arguments.
 */
public final class RunResponseSupplier implements DeferredCall {
    // Selects which call the supplier forwards to.
    public final int c;
    public final HttpResponse o;
    public final RunServiceAsyncImpl.WithRawResponseImpl p;
    public final RequestOptions q;

    public RunResponseSupplier(HttpResponse httpResponse, RunServiceAsyncImpl.WithRawResponseImpl withRawResponseImpl, RequestOptions requestOptions, int i) {
        this.c = i;
        this.o = httpResponse;
        this.p = withRawResponseImpl;
        this.q = requestOptions;
    }

    @Override
    public final Object invoke() {
        // Every case passes response, handler, options in the same order.
        switch (this.c) {
            case 0:
                return RunServiceAsyncImpl.WithRawResponseImpl.q(this.o, this.p, this.q);
            case 1:
                return RunServiceAsyncImpl.WithRawResponseImpl.I(this.o, this.p, this.q);
            case 2:
                return RunServiceAsyncImpl.WithRawResponseImpl.l(this.o, this.p, this.q);
            case 3:
                return RunServiceAsyncImpl.WithRawResponseImpl.d(this.o, this.p, this.q);
            case 4:
                return RunServiceAsyncImpl.WithRawResponseImpl.v(this.o, this.p, this.q);
            case 5:
                return RunServiceAsyncImpl.WithRawResponseImpl.N(this.o, this.p, this.q);
            // Taken for 6 and any unmatched index.
            default:
                return RunServiceAsyncImpl.WithRawResponseImpl.V(this.o, this.p, this.q);
        }
    }
}
