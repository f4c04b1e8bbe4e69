package com.openai.services.async.beta.threads;

import functions.DeferredCall;
import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;

/**
 * Captures a response, its handler and its options so the work can run later with no arguments.
 */
public final class MessageResponseSupplier implements DeferredCall {
    // Selects which call the supplier forwards to.
    public final int c;
    public final HttpResponse o;
    public final MessageServiceAsyncImpl.WithRawResponseImpl p;
    public final RequestOptions q;

    public MessageResponseSupplier(HttpResponse httpResponse, MessageServiceAsyncImpl.WithRawResponseImpl withRawResponseImpl, RequestOptions requestOptions, int i) {
        this.c = i;
        this.o = httpResponse;
        this.p = withRawResponseImpl;
        this.q = requestOptions;
    }

    @Override
    public final Object invoke() {
        // Argument order is response, handler, options in every case; only the target differs.
        switch (this.c) {
            case 0:
                return MessageServiceAsyncImpl.WithRawResponseImpl.u(this.o, this.p, this.q);
            case 1:
                return MessageServiceAsyncImpl.WithRawResponseImpl.z(this.o, this.p, this.q);
            case 2:
                return MessageServiceAsyncImpl.WithRawResponseImpl.i(this.o, this.p, this.q);
            // Taken for 3 and any other unmatched index.
            default:
                return MessageServiceAsyncImpl.WithRawResponseImpl.v(this.o, this.p, this.q);
        }
    }
}
