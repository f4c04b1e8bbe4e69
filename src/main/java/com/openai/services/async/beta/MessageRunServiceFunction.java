/*
 * Adapts a Kotlin Function1 into a java.util.function.Function, so one class can stand in for many
 * different forwarding lambdas, each picked by an integer index fixed at construction. When apply
 * runs, the switch casts the held delegate to the type its chosen target needs and passes it, with
 * the argument unchanged, to a static helper on the vector store, message or run service classes.
 * Indices 0 to 5 go to the vector store raw-response helpers, 6 to 10 to the message service, 11
 * to 20 to its raw-response helpers, and 21 to 28 to the run service. Any other value goes to one
 * run raw-response helper. Both fields are final, so an instance always forwards to the same
 * target.
 */
package com.openai.services.async.beta;

import com.openai.services.async.beta.threads.MessageServiceAsyncImpl;
import com.openai.services.async.beta.threads.RunServiceAsyncImpl;
import com.openai.services.async.ResponseMapper;

import java.util.function.Function;
import kotlin.jvm.functions.Function1;

public final class MessageRunServiceFunction implements Function {
    // Selects which call the function forwards to.
    public final int selector;
    /**
     * Held only as the Function1 interface; each case casts it to the concrete type its target
     * expects, so a mismatched index and fetcher fails with ClassCastException when applied, not
     * when built.
     */
    public final Function1 delegate;

    /**
     * Nothing checks that the index matches the delegate's type; both are stored as given, and a
     * mismatch only shows up as a ClassCastException inside apply.
     */
    public MessageRunServiceFunction(Function1 delegate, int selector) {
        this.selector = selector;
        this.delegate = delegate;
    }

    /**
     * Implements the raw Function interface, so the argument and result are plain Objects and the
     * caller must know what type the chosen target returns.
     */
    @Override
    public final Object apply(Object obj) {
        // The index is read on every call rather than resolved once; for example selector 7 casts
        // the delegate to ResponseMapper and calls MessageServiceAsyncImpl.b with it and the
        // argument.
        switch (this.selector) {
            case 0:
                return VectorStoreServiceAsyncImpl.WithRawResponseImpl.d((VectorStoreCallFunction) this.delegate, obj);
            case 1:
                return VectorStoreServiceAsyncImpl.WithRawResponseImpl.l((VectorStoreCallFunction) this.delegate, obj);
            case 2:
                return VectorStoreServiceAsyncImpl.WithRawResponseImpl.q((VectorStoreCallFunction) this.delegate, obj);
            case 3:
                return VectorStoreServiceAsyncImpl.WithRawResponseImpl.g((VectorStoreCallFunction) this.delegate, obj);
            case 4:
                return VectorStoreServiceAsyncImpl.WithRawResponseImpl.s((VectorStoreCallFunction) this.delegate, obj);
            case 5:
                // Unlike its neighbours, this case expects a ListResponseMapper rather than a
                // VectorStoreCallFunction.
                return VectorStoreServiceAsyncImpl.WithRawResponseImpl.h((com.openai.services.async.ListResponseMapper) this.delegate, obj);
            // Indices 6 to 10 need a ResponseMapper delegate and go to static helpers on
            // MessageServiceAsyncImpl itself rather than on its raw-response inner class.
            case 6:
                return MessageServiceAsyncImpl.j((ResponseMapper) this.delegate, obj);
            case 7:
                return MessageServiceAsyncImpl.b((ResponseMapper) this.delegate, obj);
            case 8:
                return MessageServiceAsyncImpl.c((ResponseMapper) this.delegate, obj);
            case 9:
                return MessageServiceAsyncImpl.i((ResponseMapper) this.delegate, obj);
            case 10:
                return MessageServiceAsyncImpl.f((ResponseMapper) this.delegate, obj);
            case 11:
                return MessageServiceAsyncImpl.WithRawResponseImpl.p((com.openai.services.async.beta.threads.MessageCallFunction) this.delegate, obj);
            case 12:
                return MessageServiceAsyncImpl.WithRawResponseImpl.t((com.openai.services.async.beta.threads.MessageCallFunction) this.delegate, obj);
            case 13:
                return MessageServiceAsyncImpl.WithRawResponseImpl.w((com.openai.services.async.beta.threads.MessageCallFunction) this.delegate, obj);
            case 14:
                return MessageServiceAsyncImpl.WithRawResponseImpl.g((com.openai.services.async.beta.threads.MessageCallFunction) this.delegate, obj);
            case 15:
                return MessageServiceAsyncImpl.WithRawResponseImpl.b((com.openai.services.async.beta.threads.MessageCallFunction) this.delegate, obj);
            case 16:
                return MessageServiceAsyncImpl.WithRawResponseImpl.j((com.openai.services.async.beta.threads.MessageCallFunction) this.delegate, obj);
            case 17:
                return MessageServiceAsyncImpl.WithRawResponseImpl.n((com.openai.services.async.beta.threads.MessageCallFunction) this.delegate, obj);
            case 18:
                // This case expects a ListResponseMapper, not a MessageCallFunction, so the caller
                // must pair index 18 with that type.
                return MessageServiceAsyncImpl.WithRawResponseImpl.r((com.openai.services.async.ListResponseMapper) this.delegate, obj);
            case 19:
                return MessageServiceAsyncImpl.WithRawResponseImpl.m((com.openai.services.async.beta.threads.MessageCallFunction) this.delegate, obj);
            case 20:
                return MessageServiceAsyncImpl.WithRawResponseImpl.s((com.openai.services.async.beta.threads.MessageCallFunction) this.delegate, obj);
            // Indices 21 to 28 need a ThreadsResponseMapper, which is itself an index-driven
            // Function1, so these cases wrap one selector-based dispatcher inside another.
            case 21:
                return RunServiceAsyncImpl.a((com.openai.services.async.beta.threads.ThreadsResponseMapper) this.delegate, obj);
            case 22:
                return RunServiceAsyncImpl.h((com.openai.services.async.beta.threads.ThreadsResponseMapper) this.delegate, obj);
            case 23:
                return RunServiceAsyncImpl.p((com.openai.services.async.beta.threads.ThreadsResponseMapper) this.delegate, obj);
            case 24:
                return RunServiceAsyncImpl.k((com.openai.services.async.beta.threads.ThreadsResponseMapper) this.delegate, obj);
            case 25:
                return RunServiceAsyncImpl.n((com.openai.services.async.beta.threads.ThreadsResponseMapper) this.delegate, obj);
            case 26:
                return RunServiceAsyncImpl.i((com.openai.services.async.beta.threads.ThreadsResponseMapper) this.delegate, obj);
            case 27:
                return RunServiceAsyncImpl.l((com.openai.services.async.beta.threads.ThreadsResponseMapper) this.delegate, obj);
            case 28:
                return RunServiceAsyncImpl.q((com.openai.services.async.beta.threads.ThreadsResponseMapper) this.delegate, obj);
            // Every index outside 0 to 28, negative ones included, lands here and requires a
            // RunCallFunction delegate; an unknown index raises no error of its own.
            default:
                return RunServiceAsyncImpl.WithRawResponseImpl.T((com.openai.services.async.beta.threads.RunCallFunction) this.delegate, obj);
        }
    }
}
