/*
 * Binds an image WithRawResponseImpl and a RequestOptions to an id as a Kotlin one-argument
 * function, so one class covers six static helpers. invoke(Object) reads id to decide both the
 * helper and how to cast the argument. Ids 0, 2 and 4 expect an HttpRequest, and ids 1, 3 and
 * every other value expect an HttpResponse. A mismatch fails with ClassCastException.
 */
package com.openai.services.async;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpRequest;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function1;

public final class ImageServiceRawRequestHandler implements Function1 {

    // selects the branch taken by invoke(Object)
    public final int id;
    public final ImageServiceAsyncImpl.WithRawResponseImpl impl;
    public final RequestOptions options;

    public ImageServiceRawRequestHandler(ImageServiceAsyncImpl.WithRawResponseImpl withRawResponseImpl, RequestOptions requestOptions, int id) {
        this.id = id;
        this.impl = withRawResponseImpl;
        this.options = requestOptions;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                // Request branches pass impl and options ahead of the request, while response
                // branches put the response first.
                return ImageServiceAsyncImpl.WithRawResponseImpl.e(this.impl, this.options, (HttpRequest) obj);
            case 1:
                return ImageServiceAsyncImpl.WithRawResponseImpl.f((HttpResponse) obj, this.impl, this.options);
            case 2:
                return ImageServiceAsyncImpl.WithRawResponseImpl.k(this.impl, this.options, (HttpRequest) obj);
            case 3:
                return ImageServiceAsyncImpl.WithRawResponseImpl.s((HttpResponse) obj, this.impl, this.options);
            case 4:
                return ImageServiceAsyncImpl.WithRawResponseImpl.l(this.impl, this.options, (HttpRequest) obj);
            default:
                // Id 5 and any id outside 0 to 4 land here, calling a with the argument as an
                // HttpResponse.
                return ImageServiceAsyncImpl.WithRawResponseImpl.a((HttpResponse) obj, this.impl, this.options);
        }
    }
}
