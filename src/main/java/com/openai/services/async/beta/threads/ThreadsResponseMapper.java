/*
 * Collects many small response-mapping callbacks from several async services into one Kotlin
 * Function1 keyed by an integer. Indices 0 to 7 hand an HttpResponseFor to run service helpers,
 * and 8 to 11 pass a ChatModel or AssistantStreamEvent to run raw-response helpers. Indices 12 to
 * 21 go to the step, file batch and vector store file helpers, and 22 to 28 to the chat completion
 * and chat completion message helpers. Any other index goes to the fine-tuning job helper. Because
 * it captures no objects, the same instance can be reused for every call with that index.
 */
package com.openai.services.async.beta.threads;

import com.openai.core.http.HttpResponseFor;
import com.openai.models.AssistantStreamEvent;
import com.openai.models.ChatCompletionChunk;
import com.openai.models.ChatModel;
import com.openai.services.async.beta.threads.runs.StepServiceAsyncImpl;
import com.openai.services.async.beta.vectorStores.FileBatchServiceAsyncImpl;
import com.openai.services.async.beta.vectorStores.FileServiceAsyncImpl;
import com.openai.services.async.chat.CompletionServiceAsyncImpl;
import com.openai.services.async.fineTuning.JobServiceAsyncImpl;
import kotlin.jvm.functions.Function1;

/**
 * A stateless Function1 whose index alone decides both the target and the type the argument is cast
 * to.
 */
public final class ThreadsResponseMapper implements Function1 {
    // Selects which call the function forwards to.
    public final int selector;

    /**
     * Only the index is stored and there are no other fields, so an instance's behaviour is fixed
     * by this one value.
     */
    public ThreadsResponseMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast is chosen per case; for example index 9 expects an AssistantStreamEvent while
        // index 8 expects a ChatModel, and passing the wrong one throws ClassCastException.
        switch (this.selector) {
            case 0:
                return RunServiceAsyncImpl.g((HttpResponseFor) obj);
            case 1:
                return RunServiceAsyncImpl.c((HttpResponseFor) obj);
            case 2:
                return RunServiceAsyncImpl.r((HttpResponseFor) obj);
            case 3:
                return RunServiceAsyncImpl.e((HttpResponseFor) obj);
            case 4:
                return RunServiceAsyncImpl.f((HttpResponseFor) obj);
            case 5:
                return RunServiceAsyncImpl.b((HttpResponseFor) obj);
            case 6:
                return RunServiceAsyncImpl.j((HttpResponseFor) obj);
            case 7:
                return RunServiceAsyncImpl.o((HttpResponseFor) obj);
            case 8:
                return RunServiceAsyncImpl.WithRawResponseImpl.W((ChatModel) obj);
            case 9:
                return RunServiceAsyncImpl.WithRawResponseImpl.J((AssistantStreamEvent) obj);
            case 10:
                return RunServiceAsyncImpl.WithRawResponseImpl.U((AssistantStreamEvent) obj);
            case 11:
                return RunServiceAsyncImpl.WithRawResponseImpl.K((ChatModel) obj);
            case 12:
                return StepServiceAsyncImpl.c((HttpResponseFor) obj);
            case 13:
                return StepServiceAsyncImpl.a((HttpResponseFor) obj);
            case 14:
                return FileBatchServiceAsyncImpl.e((HttpResponseFor) obj);
            case 15:
                return FileBatchServiceAsyncImpl.a((HttpResponseFor) obj);
            case 16:
                return FileBatchServiceAsyncImpl.g((HttpResponseFor) obj);
            case 17:
                return FileBatchServiceAsyncImpl.i((HttpResponseFor) obj);
            case 18:
                return FileServiceAsyncImpl.c((HttpResponseFor) obj);
            case 19:
                return FileServiceAsyncImpl.g((HttpResponseFor) obj);
            case 20:
                return FileServiceAsyncImpl.f((HttpResponseFor) obj);
            case 21:
                return FileServiceAsyncImpl.a((HttpResponseFor) obj);
            case 22:
                return CompletionServiceAsyncImpl.g((HttpResponseFor) obj);
            case 23:
                return CompletionServiceAsyncImpl.l((HttpResponseFor) obj);
            case 24:
                return CompletionServiceAsyncImpl.i((HttpResponseFor) obj);
            case 25:
                return CompletionServiceAsyncImpl.k((HttpResponseFor) obj);
            case 26:
                return CompletionServiceAsyncImpl.d((HttpResponseFor) obj);
            // Index 27 is the only case that casts to ChatCompletionChunk instead of
            // HttpResponseFor.
            case 27:
                return CompletionServiceAsyncImpl.WithRawResponseImpl.x((ChatCompletionChunk) obj);
            // The fully qualified name keeps this chat completions MessageServiceAsyncImpl apart
            // from the threads class of the same name in this package.
            case 28:
                return com.openai.services.async.chat.completions.MessageServiceAsyncImpl.c((HttpResponseFor) obj);
            // Indices outside 0 to 28, including negatives, all reach JobServiceAsyncImpl.a.
            default:
                return JobServiceAsyncImpl.a((HttpResponseFor) obj);
        }
    }
}
