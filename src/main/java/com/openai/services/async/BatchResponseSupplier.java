/*
 * Holds an HTTP response, a batch raw-response service and request options until invoke runs with
 * no argument, then hands all three to one static parse method on that service. The int kind picks
 * the method: 0 cancel, 1 create, and any other value retrieve.
 */
package com.openai.services.async;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function0;

public final class BatchResponseSupplier
implements Function0 {
    // selects which service call invoke forwards to
    public final int kind;
    public final HttpResponse response;
    public final BatchServiceAsyncImpl.WithRawResponseImpl impl;
    public final RequestOptions requestOptions;

    public BatchResponseSupplier(HttpResponse httpResponse, BatchServiceAsyncImpl.WithRawResponseImpl withRawResponseImpl, RequestOptions requestOptions, int kind) {
        this.kind = kind;
        this.response = httpResponse;
        this.impl = withRawResponseImpl;
        this.requestOptions = requestOptions;
    }

    @Override
    public final Object invoke() {
        // Only 0 and 1 have cases, so kind 2, or a stray value such as 7 or -1, reaches the
        // retrieve parser after the switch instead of failing.
        switch (this.kind) {
            case 0: {
                return BatchServiceAsyncImpl.WithRawResponseImpl.parseCancelResponse(this.response, this.impl, this.requestOptions);
            }
            case 1: {
                return BatchServiceAsyncImpl.WithRawResponseImpl.parseCreateResponse(this.response, this.impl, this.requestOptions);
            }
        }
        return BatchServiceAsyncImpl.WithRawResponseImpl.parseRetrieveResponse(this.response, this.impl, this.requestOptions);
    }
}
