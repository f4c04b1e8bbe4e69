/*
 * Holds an HttpResponse with a run raw-response service object and its RequestOptions and exposes
 * them as a Kotlin Function0, so a deferred, argument-free call can finish handling that response.
 * The index selects one of seven static helpers on RunServiceAsyncImpl.WithRawResponseImpl, and
 * each gets the three captured values in the same order. All fields are final, so repeated invoke
 * calls always pass the same response.
 */
package com.openai.services.async.beta.threads;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function0;

public final class RunResponseSupplier implements Function0 {
    // Selects which call the supplier forwards to.
    public final int selector;
    public final HttpResponse response;
    public final RunServiceAsyncImpl.WithRawResponseImpl impl;
    public final RequestOptions options;

    public RunResponseSupplier(HttpResponse response, RunServiceAsyncImpl.WithRawResponseImpl impl, RequestOptions options, int selector) {
        this.selector = selector;
        this.response = response;
        this.impl = impl;
        this.options = options;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return RunServiceAsyncImpl.WithRawResponseImpl.q(this.response, this.impl, this.options);
            case 1:
                return RunServiceAsyncImpl.WithRawResponseImpl.I(this.response, this.impl, this.options);
            case 2:
                return RunServiceAsyncImpl.WithRawResponseImpl.l(this.response, this.impl, this.options);
            case 3:
                return RunServiceAsyncImpl.WithRawResponseImpl.d(this.response, this.impl, this.options);
            case 4:
                return RunServiceAsyncImpl.WithRawResponseImpl.v(this.response, this.impl, this.options);
            case 5:
                return RunServiceAsyncImpl.WithRawResponseImpl.N(this.response, this.impl, this.options);
            // Any index outside 0 to 5 goes to V.
            default:
                return RunServiceAsyncImpl.WithRawResponseImpl.V(this.response, this.impl, this.options);
        }
    }
}
