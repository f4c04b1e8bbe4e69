/*
 * Packages a message raw-response service object and its RequestOptions as a Kotlin Function1, so
 * one class can serve as the callback for several request and response steps. The stored index
 * picks a static helper on MessageServiceAsyncImpl.WithRawResponseImpl. Indices 0, 2, 4, 6 and 7
 * cast the argument to HttpRequest, while 1, 3, 5 and every other index cast it to HttpResponse.
 * The impl and options captured at construction are passed to each call unchanged.
 */
package com.openai.services.async.beta.threads;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpRequest;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function1;

public final class MessageCallFunction implements Function1 {
    // Selects which call the function forwards to.
    public final int selector;
    public final MessageServiceAsyncImpl.WithRawResponseImpl impl;
    public final RequestOptions options;

    public MessageCallFunction(MessageServiceAsyncImpl.WithRawResponseImpl impl, RequestOptions options, int selector) {
        this.selector = selector;
        this.impl = impl;
        this.options = options;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument type follows the index, so an HttpResponse passed with index 0 fails with
        // ClassCastException before any helper runs; request helpers take impl, options, request,
        // while response helpers take the response first.
        switch (this.selector) {
            case 0:
                return MessageServiceAsyncImpl.WithRawResponseImpl.x(this.impl, this.options, (HttpRequest) obj);
            case 1:
                return MessageServiceAsyncImpl.WithRawResponseImpl.c((HttpResponse) obj, this.impl, this.options);
            case 2:
                return MessageServiceAsyncImpl.WithRawResponseImpl.y(this.impl, this.options, (HttpRequest) obj);
            case 3:
                return MessageServiceAsyncImpl.WithRawResponseImpl.q((HttpResponse) obj, this.impl, this.options);
            case 4:
                return MessageServiceAsyncImpl.WithRawResponseImpl.A(this.impl, this.options, (HttpRequest) obj);
            case 5:
                return MessageServiceAsyncImpl.WithRawResponseImpl.e((HttpResponse) obj, this.impl, this.options);
            case 6:
                return MessageServiceAsyncImpl.WithRawResponseImpl.a(this.impl, this.options, (HttpRequest) obj);
            case 7:
                return MessageServiceAsyncImpl.WithRawResponseImpl.h(this.impl, this.options, (HttpRequest) obj);
            default:
                return MessageServiceAsyncImpl.WithRawResponseImpl.k((HttpResponse) obj, this.impl, this.options);
        }
    }
}
