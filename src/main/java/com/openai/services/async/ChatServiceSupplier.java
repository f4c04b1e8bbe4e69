/*
 * Zero-argument function over the stored chat service. Kind 0 gets the completions call, and any
 * other kind, not only 1, gets the raw-response call.
 */
package com.openai.services.async;

import kotlin.jvm.functions.Function0;


public final class ChatServiceSupplier
implements Function0 {
    // selects which service call invoke forwards to
    public final int kind;
    public final ChatServiceAsyncImpl service;

    public ChatServiceSupplier(ChatServiceAsyncImpl chatServiceAsyncImpl, int kind) {
        this.kind = kind;
        this.service = chatServiceAsyncImpl;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return ChatServiceAsyncImpl.createCompletions(this.service);
            }
        }
        return ChatServiceAsyncImpl.createWithRawResponse(this.service);
    }
}
