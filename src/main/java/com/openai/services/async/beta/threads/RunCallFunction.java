/*
 * Binds a run raw-response service object and its RequestOptions into a Kotlin Function1, letting
 * one class act as the callback for the request and response stages of several run calls. The
 * stored index chooses a static helper on RunServiceAsyncImpl.WithRawResponseImpl and decides how
 * the single argument is cast. Indices 0, 2, 4, 6, 8, 9, 11 and 13 treat it as an HttpRequest; 1,
 * 3, 5, 7, 10, 12 and all others treat it as an HttpResponse. Request helpers take impl, options,
 * request in that order, while response helpers take the response first.
 */
package com.openai.services.async.beta.threads;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpRequest;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function1;

public final class RunCallFunction implements Function1 {
    // Selects which call the function forwards to.
    public final int selector;
    public final RunServiceAsyncImpl.WithRawResponseImpl impl;
    public final RequestOptions options;

    /**
     * The index is not range-checked here, since the default branch absorbs any value.
     */
    public RunCallFunction(RunServiceAsyncImpl.WithRawResponseImpl impl, RequestOptions options, int selector) {
        this.selector = selector;
        this.impl = impl;
        this.options = options;
    }

    @Override
    public final Object invoke(Object obj) {
        // A mismatched argument fails at the cast; for example index 1 given an HttpRequest throws
        // ClassCastException before C is entered.
        switch (this.selector) {
            case 0:
                return RunServiceAsyncImpl.WithRawResponseImpl.a(this.impl, this.options, (HttpRequest) obj);
            case 1:
                return RunServiceAsyncImpl.WithRawResponseImpl.C((HttpResponse) obj, this.impl, this.options);
            case 2:
                return RunServiceAsyncImpl.WithRawResponseImpl.g(this.impl, this.options, (HttpRequest) obj);
            case 3:
                return RunServiceAsyncImpl.WithRawResponseImpl.L((HttpResponse) obj, this.impl, this.options);
            case 4:
                return RunServiceAsyncImpl.WithRawResponseImpl.H(this.impl, this.options, (HttpRequest) obj);
            case 5:
                return RunServiceAsyncImpl.WithRawResponseImpl.Q((HttpResponse) obj, this.impl, this.options);
            case 6:
                return RunServiceAsyncImpl.WithRawResponseImpl.z(this.impl, this.options, (HttpRequest) obj);
            case 7:
                return RunServiceAsyncImpl.WithRawResponseImpl.s((HttpResponse) obj, this.impl, this.options);
            case 8:
                return RunServiceAsyncImpl.WithRawResponseImpl.f(this.impl, this.options, (HttpRequest) obj);
            case 9:
                return RunServiceAsyncImpl.WithRawResponseImpl.r(this.impl, this.options, (HttpRequest) obj);
            case 10:
                return RunServiceAsyncImpl.WithRawResponseImpl.b((HttpResponse) obj, this.impl, this.options);
            case 11:
                return RunServiceAsyncImpl.WithRawResponseImpl.y(this.impl, this.options, (HttpRequest) obj);
            case 12:
                return RunServiceAsyncImpl.WithRawResponseImpl.c((HttpResponse) obj, this.impl, this.options);
            case 13:
                return RunServiceAsyncImpl.WithRawResponseImpl.m(this.impl, this.options, (HttpRequest) obj);
            // Every index above 13 or below 0 reaches e with the argument cast to HttpResponse.
            default:
                return RunServiceAsyncImpl.WithRawResponseImpl.e((HttpResponse) obj, this.impl, this.options);
        }
    }
}
