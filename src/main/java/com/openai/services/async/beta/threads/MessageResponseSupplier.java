/*
 * Captures an HttpResponse together with a message raw-response service object and its
 * RequestOptions, then exposes them as a Kotlin Function0 so the work can run later without
 * arguments. The index picks one of four static helpers on
 * MessageServiceAsyncImpl.WithRawResponseImpl, and each receives the same three captured values in
 * response, impl, options order.
 */
package com.openai.services.async.beta.threads;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function0;

public final class MessageResponseSupplier implements Function0 {
    // Selects which call the supplier forwards to.
    public final int selector;
    public final HttpResponse response;
    public final MessageServiceAsyncImpl.WithRawResponseImpl impl;
    public final RequestOptions options;

    public MessageResponseSupplier(HttpResponse response, MessageServiceAsyncImpl.WithRawResponseImpl impl, RequestOptions options, int selector) {
        this.selector = selector;
        this.response = response;
        this.impl = impl;
        this.options = options;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return MessageServiceAsyncImpl.WithRawResponseImpl.u(this.response, this.impl, this.options);
            case 1:
                return MessageServiceAsyncImpl.WithRawResponseImpl.z(this.response, this.impl, this.options);
            case 2:
                return MessageServiceAsyncImpl.WithRawResponseImpl.i(this.response, this.impl, this.options);
            // Indices other than 0, 1 and 2 all reach v.
            default:
                return MessageServiceAsyncImpl.WithRawResponseImpl.v(this.response, this.impl, this.options);
        }
    }
}
