/*
 * Binds a batch WithRawResponseImpl and one RequestOptions to an id as a Kotlin one-argument
 * function, so a single class serves as seven different callbacks. invoke(Object) casts its
 * argument according to id: ids 0, 2, 4 and 5 treat it as an HttpRequest, and ids 1, 3 and any
 * other value treat it as an HttpResponse. A caller passing the other type gets a
 * ClassCastException at the cast, before any helper runs.
 */
package com.openai.services.async;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpRequest;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function1;

public final class BatchServiceRawRequestHandler implements Function1 {

    // selects the branch taken by invoke(Object)
    public final int id;
    public final BatchServiceAsyncImpl.WithRawResponseImpl impl;
    /**
     * Shared by every branch and handed over unchanged next to impl.
     */
    public final RequestOptions options;

    public BatchServiceRawRequestHandler(BatchServiceAsyncImpl.WithRawResponseImpl withRawResponseImpl, RequestOptions requestOptions, int id) {
        this.id = id;
        this.impl = withRawResponseImpl;
        this.options = requestOptions;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                // Request branches take impl, options, then the request; response branches take
                // the response first, then impl and options.
                return BatchServiceAsyncImpl.WithRawResponseImpl.d(this.impl, this.options, (HttpRequest) obj);
            case 1:
                return BatchServiceAsyncImpl.WithRawResponseImpl.a((HttpResponse) obj, this.impl, this.options);
            case 2:
                return BatchServiceAsyncImpl.WithRawResponseImpl.b(this.impl, this.options, (HttpRequest) obj);
            case 3:
                return BatchServiceAsyncImpl.WithRawResponseImpl.k((HttpResponse) obj, this.impl, this.options);
            case 4:
                return BatchServiceAsyncImpl.WithRawResponseImpl.f(this.impl, this.options, (HttpRequest) obj);
            case 5:
                return BatchServiceAsyncImpl.WithRawResponseImpl.p(this.impl, this.options, (HttpRequest) obj);
            default:
                // Reached by id 6 and by any id outside 0 to 5, so the argument must then be an
                // HttpResponse.
                return BatchServiceAsyncImpl.WithRawResponseImpl.l((HttpResponse) obj, this.impl, this.options);
        }
    }
}
