/*
 * Holds an HTTP response, the async model raw-response service and request options until invoke
 * runs with no argument, then passes all three to one static parse method. Kind 0 parses a delete
 * response, and every other kind parses a retrieve response.
 */
package com.openai.services.async;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function0;

public final class ModelResponseSupplier
implements Function0 {
    // selects which service call invoke forwards to
    public final int kind;
    public final HttpResponse response;
    public final ModelServiceAsyncImpl.WithRawResponseImpl impl;
    public final RequestOptions requestOptions;

    public ModelResponseSupplier(HttpResponse httpResponse, ModelServiceAsyncImpl.WithRawResponseImpl withRawResponseImpl, RequestOptions requestOptions, int kind) {
        this.kind = kind;
        this.response = httpResponse;
        this.impl = withRawResponseImpl;
        this.requestOptions = requestOptions;
    }

    @Override
    public final Object invoke() {
        // Only 0 has a case, so kind 1 and any stray value, such as 4 or -1, end at the retrieve
        // parser.
        switch (this.kind) {
            case 0: {
                return ModelServiceAsyncImpl.WithRawResponseImpl.parseDeleteResponse(this.response, this.impl, this.requestOptions);
            }
        }
        return ModelServiceAsyncImpl.WithRawResponseImpl.parseRetrieveResponse(this.response, this.impl, this.requestOptions);
    }
}
