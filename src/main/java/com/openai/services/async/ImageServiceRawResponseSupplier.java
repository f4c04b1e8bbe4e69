/*
 * Captures an HttpResponse together with an image WithRawResponseImpl and a RequestOptions, so a
 * later no-argument call can work on that response. invoke() hands all three to n, c or q,
 * depending on id, in the order response, impl, options.
 */
package com.openai.services.async;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function0;

public final class ImageServiceRawResponseSupplier implements Function0 {

    // selects the branch taken by invoke()
    public final int id;
    /**
     * Fixed at construction, so whichever branch id picks gets this same response each time
     * invoke() runs.
     */
    public final HttpResponse response;
    public final ImageServiceAsyncImpl.WithRawResponseImpl impl;
    public final RequestOptions options;

    public ImageServiceRawResponseSupplier(HttpResponse httpResponse, ImageServiceAsyncImpl.WithRawResponseImpl withRawResponseImpl, RequestOptions requestOptions, int id) {
        this.id = id;
        this.response = httpResponse;
        this.impl = withRawResponseImpl;
        this.options = requestOptions;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return ImageServiceAsyncImpl.WithRawResponseImpl.n(this.response, this.impl, this.options);
            case 1:
                return ImageServiceAsyncImpl.WithRawResponseImpl.c(this.response, this.impl, this.options);
            default:
                // Id 2 and any id other than 0 or 1 reach q.
                return ImageServiceAsyncImpl.WithRawResponseImpl.q(this.response, this.impl, this.options);
        }
    }
}
