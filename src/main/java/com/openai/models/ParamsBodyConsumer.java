/*
 * Turns a stored Function1 and a selector into a java.util.function Consumer: accept casts the
 * fetcher to the fetcher type the selected branch expects and hands it, together with the
 * untouched argument, to one static helper on a params, body or chat-completion type. Nothing is
 * returned, so any effect comes from that helper. Cases 0 to 9 expect a ThreadParamsFetcher, 10 to
 * 20 a BetaParamsFetcher, and 21 upward, together with the default branch, a
 * ChatCompletionFetcher.
 */
package com.openai.models;

import java.util.function.Consumer;
import kotlin.jvm.functions.Function1;

/**
 * The Consumer is raw, so accept receives a plain Object and passes it on uncast, leaving any type
 * check on it to the helper.
 */
public final class ParamsBodyConsumer implements Consumer {
    /**
     * Picks both the helper and the fetcher type; it has to fall in the range that matches the
     * fetcher's runtime class.
     */
    public final int classId;
    /**
     * Stored under the general Function1 type and cast at each accept, so a fetcher from the wrong
     * range throws ClassCastException on every call.
     */
    public final Function1 fetcher;

    /**
     * Neither argument is checked here, so a mismatched fetcher and selector only show up once
     * accept is first called.
     */
    public ParamsBodyConsumer(Function1 fetcher, int i) {
        this.classId = i;
        this.fetcher = fetcher;
    }

    @Override
    public final void accept(Object obj) {
        // E.g. classId 12 casts fetcher to BetaParamsFetcher and calls
        // BetaThreadUpdateParams.Body.b(fetcher, obj), while classId 4 casts it to
        // ThreadParamsFetcher and calls BetaThreadRunCreateParams.Body.d.
        switch (this.classId) {
            case 0:
                BetaThreadMessageUpdateParams.Body.c((ThreadParamsFetcher) this.fetcher, obj);
                // Each branch returns right after its single call, so control never falls through
                // into the next case and runs a second helper.
                return;
            case 1:
                BetaThreadRunCreateParams.AdditionalMessage.d((ThreadParamsFetcher) this.fetcher, obj);
                return;
            case 2:
                BetaThreadRunCreateParams.AdditionalMessage.e((ThreadParamsFetcher) this.fetcher, obj);
                return;
            case 3:
                BetaThreadRunCreateParams.AdditionalMessage.Attachment.a((ThreadParamsFetcher) this.fetcher, obj);
                return;
            case 4:
                BetaThreadRunCreateParams.Body.d((ThreadParamsFetcher) this.fetcher, obj);
                return;
            case 5:
                BetaThreadRunCreateParams.Body.b((ThreadParamsFetcher) this.fetcher, obj);
                return;
            case 6:
                BetaThreadRunCreateParams.Body.f((ThreadParamsFetcher) this.fetcher, obj);
                return;
            case 7:
                BetaThreadRunCreateParams.Body.a((ThreadParamsFetcher) this.fetcher, obj);
                return;
            case 8:
                BetaThreadRunCreateParams.Body.g((ThreadParamsFetcher) this.fetcher, obj);
                return;
            case 9:
                BetaThreadRunCreateParams.Body.c((ThreadParamsFetcher) this.fetcher, obj);
                return;
            // Selector 10 begins the BetaParamsFetcher range; a ThreadParamsFetcher supplied with
            // any value from here to 20 fails at the cast.
            case 10:
                BetaThreadRunUpdateParams.Body.b((BetaParamsFetcher) this.fetcher, obj);
                return;
            case 11:
                BetaThreadUpdateParams.Body.e((BetaParamsFetcher) this.fetcher, obj);
                return;
            case 12:
                BetaThreadUpdateParams.Body.b((BetaParamsFetcher) this.fetcher, obj);
                return;
            case 13:
                BetaThreadUpdateParams.ToolResources.b((BetaParamsFetcher) this.fetcher, obj);
                return;
            case 14:
                BetaThreadUpdateParams.ToolResources.c((BetaParamsFetcher) this.fetcher, obj);
                return;
            case 15:
                BetaVectorStoreCreateParams.Body.f((BetaParamsFetcher) this.fetcher, obj);
                return;
            case 16:
                BetaVectorStoreCreateParams.Body.d((BetaParamsFetcher) this.fetcher, obj);
                return;
            case 17:
                BetaVectorStoreCreateParams.Body.c((BetaParamsFetcher) this.fetcher, obj);
                return;
            case 18:
                BetaVectorStoreFileBatchCreateParams.Body.b((BetaParamsFetcher) this.fetcher, obj);
                return;
            case 19:
                BetaVectorStoreFileCreateParams.Body.a((BetaParamsFetcher) this.fetcher, obj);
                return;
            case 20:
                BetaVectorStoreUpdateParams.Body.d((BetaParamsFetcher) this.fetcher, obj);
                return;
            case 21:
                BetaVectorStoreUpdateParams.Body.e((ChatCompletionFetcher) this.fetcher, obj);
                return;
            case 22:
                ChatCompletion.a((ChatCompletionFetcher) this.fetcher, obj);
                return;
            case 23:
                ChatCompletion.Choice.b((ChatCompletionFetcher) this.fetcher, obj);
                return;
            case 24:
                ChatCompletion.Choice.Logprobs.b((ChatCompletionFetcher) this.fetcher, obj);
                return;
            case 25:
                ChatCompletion.Choice.Logprobs.e((ChatCompletionFetcher) this.fetcher, obj);
                return;
            case 26:
                ChatCompletionAssistantMessageParam.c((ChatCompletionFetcher) this.fetcher, obj);
                return;
            case 27:
                ChatCompletionAssistantMessageParam.b((ChatCompletionFetcher) this.fetcher, obj);
                return;
            case 28:
                ChatCompletionAssistantMessageParam.d((ChatCompletionFetcher) this.fetcher, obj);
                return;
            // Reached by 29 and by every value outside 0 to 28, negative ones included, and like
            // cases 21 to 28 it expects a ChatCompletionFetcher.
            default:
                ChatCompletionAssistantMessageParam.e((ChatCompletionFetcher) this.fetcher, obj);
                return;
        }
    }
}
