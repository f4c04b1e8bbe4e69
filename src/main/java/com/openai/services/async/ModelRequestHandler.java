/*
 * Single-argument function on the async model raw-response service whose argument type depends on
 * kind. Kinds 1, 2 and every value other than 0 to 3 cast the argument to HttpRequest and pass it
 * to an execute method for delete, list or retrieve. Kinds 0 and 3 cast it to HttpResponse and
 * pass it to the delete or retrieve handler.
 */
package com.openai.services.async;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpRequest;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function1;

/**
 * Function1 that forwards one step of a model delete, list or retrieve call; the argument is a
 * request or a response depending on kind.
 */
public final class ModelRequestHandler
implements Function1 {
    // selects which service call invoke forwards to
    public final int kind;
    public final ModelServiceAsyncImpl.WithRawResponseImpl impl;
    public final RequestOptions requestOptions;

    public ModelRequestHandler(ModelServiceAsyncImpl.WithRawResponseImpl withRawResponseImpl, RequestOptions requestOptions, int kind) {
        this.kind = kind;
        this.impl = withRawResponseImpl;
        this.requestOptions = requestOptions;
    }

    @Override
    public final Object invoke(Object object) {
        // The argument positions differ: handlers take the response first, while execute methods
        // take impl and options first and the request last. Giving a response to an execute kind,
        // or the reverse, fails the cast.
        switch (this.kind) {
            case 0: {
                return ModelServiceAsyncImpl.WithRawResponseImpl.handleDeleteResponse((HttpResponse)object, this.impl, this.requestOptions);
            }
            case 1: {
                return ModelServiceAsyncImpl.WithRawResponseImpl.executeDeleteRequest(this.impl, this.requestOptions, (HttpRequest)object);
            }
            case 2: {
                return ModelServiceAsyncImpl.WithRawResponseImpl.executeListRequest(this.impl, this.requestOptions, (HttpRequest)object);
            }
            case 3: {
                return ModelServiceAsyncImpl.WithRawResponseImpl.handleRetrieveResponse((HttpResponse)object, this.impl, this.requestOptions);
            }
        }
        return ModelServiceAsyncImpl.WithRawResponseImpl.executeRetrieveRequest(this.impl, this.requestOptions, (HttpRequest)object);
    }
}
