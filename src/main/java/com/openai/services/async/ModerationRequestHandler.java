package com.openai.services.async;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpRequest;
import com.openai.core.http.HttpResponse;
import kotlin.jvm.functions.Function1;

/**
 * Function1 for a moderation create call: kind 0 takes an HttpRequest to execute, and every other
 * kind takes an HttpResponse to handle.
 */
public final class ModerationRequestHandler
implements Function1 {
    // selects which service call invoke forwards to
    public final int kind;
    public final ModerationServiceAsyncImpl.WithRawResponseImpl impl;
    public final RequestOptions requestOptions;

    public ModerationRequestHandler(ModerationServiceAsyncImpl.WithRawResponseImpl withRawResponseImpl, RequestOptions requestOptions, int kind) {
        this.kind = kind;
        this.impl = withRawResponseImpl;
        this.requestOptions = requestOptions;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            case 0: {
                return ModerationServiceAsyncImpl.WithRawResponseImpl.executeCreateRequest(this.impl, this.requestOptions, (HttpRequest)object);
            }
        }
        // The argument must be an HttpResponse here, otherwise the cast fails.
        return ModerationServiceAsyncImpl.WithRawResponseImpl.handleCreateResponse((HttpResponse)object, this.impl, this.requestOptions);
    }
}
