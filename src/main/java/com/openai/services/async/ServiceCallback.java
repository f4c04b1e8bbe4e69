/*
 * Routes one Kotlin one-argument callback to any of 29 static helpers spread over the async and
 * blocking service packages, with id choosing both the helper and the casts. first and second are
 * held as Object, and their real types depend on id. Most branches expect an HttpRequest.Builder
 * in first, a WithRawResponseImpl in second and a Map as the invoke argument. Ids 4, 13 and 15
 * instead expect a WithRawResponseImpl, a RequestOptions and an HttpRequest. Ids 0 to 15 reach
 * async classes, and ids from 16 up reach blocking ones.
 */
package com.openai.services.async;

import com.openai.core.RequestOptions;
import com.openai.core.http.HttpRequest;
import com.openai.services.async.audio.SpeechServiceAsyncImpl;
import com.openai.services.async.beta.AssistantServiceAsyncImpl;
import com.openai.services.async.beta.ThreadServiceAsyncImpl;
import com.openai.services.async.beta.VectorStoreServiceAsyncImpl;
import com.openai.services.async.beta.threads.MessageServiceAsyncImpl;
import com.openai.services.async.beta.threads.RunServiceAsyncImpl;
import com.openai.services.async.beta.vectorStores.FileBatchServiceAsyncImpl;
import com.openai.services.async.fineTuning.JobServiceAsyncImpl;
import com.openai.services.async.fineTuning.jobs.CheckpointServiceAsyncImpl;
import com.openai.services.blocking.BatchServiceImpl;
import com.openai.services.blocking.FileServiceImpl;
import com.openai.services.blocking.ModelServiceImpl;
import com.openai.services.blocking.UploadServiceImpl;
import com.openai.services.blocking.beta.AssistantServiceImpl;
import com.openai.services.blocking.beta.ThreadServiceImpl;
import com.openai.services.blocking.beta.VectorStoreServiceImpl;
import com.openai.services.blocking.beta.threads.MessageServiceImpl;
import com.openai.services.blocking.beta.threads.RunServiceImpl;
import com.openai.services.blocking.beta.vectorStores.FileBatchServiceImpl;
import com.openai.services.blocking.chat.CompletionServiceImpl;
import com.openai.services.blocking.fineTuning.JobServiceImpl;

import java.util.Map;
import kotlin.jvm.functions.Function1;

public final class ServiceCallback implements Function1 {

    // selects the branch taken by invoke(Object) and the types of first and second
    public final int id;
    /**
     * An HttpRequest.Builder in the Map-taking branches, but the service's WithRawResponseImpl in
     * branches 4, 13 and 15.
     */
    public final Object first;
    /**
     * The matching WithRawResponseImpl in the Map-taking branches, but a RequestOptions in
     * branches 4, 13 and 15.
     */
    public final Object second;

    /**
     * id comes first here, unlike the handlers that take it last. Nothing checks first and second
     * against id, so a mismatch only shows up as a ClassCastException inside invoke.
     */
    public ServiceCallback(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        // For example, new ServiceCallback(0, builder, batchImpl).invoke(map) casts the three
        // values and returns BatchServiceAsyncImpl.WithRawResponseImpl.s(builder, batchImpl, map).
        // The same object invoked with an HttpRequest instead of a Map fails at the Map cast.
        switch (this.id) {
            case 0:
                return BatchServiceAsyncImpl.WithRawResponseImpl.s((HttpRequest.Builder) this.first, (BatchServiceAsyncImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 1:
                return FileServiceAsyncImpl.WithRawResponseImpl.e((HttpRequest.Builder) this.first, (FileServiceAsyncImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 2:
                return ModelServiceAsyncImpl.WithRawResponseImpl.d((HttpRequest.Builder) this.first, (ModelServiceAsyncImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 3:
                return UploadServiceAsyncImpl.WithRawResponseImpl.h((HttpRequest.Builder) this.first, (UploadServiceAsyncImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 4:
                // Here the shape changes: first is the speech impl, second the options, and the
                // argument is a built HttpRequest rather than a Map.
                return SpeechServiceAsyncImpl.WithRawResponseImpl.a((SpeechServiceAsyncImpl.WithRawResponseImpl) this.first, (RequestOptions) this.second, (HttpRequest) obj);
            case 5:
                return AssistantServiceAsyncImpl.WithRawResponseImpl.e((HttpRequest.Builder) this.first, (AssistantServiceAsyncImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 6:
                return ThreadServiceAsyncImpl.WithRawResponseImpl.a((HttpRequest.Builder) this.first, (ThreadServiceAsyncImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 7:
                return VectorStoreServiceAsyncImpl.WithRawResponseImpl.k((HttpRequest.Builder) this.first, (VectorStoreServiceAsyncImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 8:
                return MessageServiceAsyncImpl.WithRawResponseImpl.f((HttpRequest.Builder) this.first, (MessageServiceAsyncImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 9:
                return RunServiceAsyncImpl.WithRawResponseImpl.w((HttpRequest.Builder) this.first, (RunServiceAsyncImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 10:
                return FileBatchServiceAsyncImpl.WithRawResponseImpl.n((HttpRequest.Builder) this.first, (FileBatchServiceAsyncImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 11:
                // Named with its full package because the top-level FileServiceAsyncImpl of this
                // package already appears unqualified in branch 1.
                return com.openai.services.async.beta.vectorStores.FileServiceAsyncImpl.WithRawResponseImpl.g((HttpRequest.Builder) this.first, (com.openai.services.async.beta.vectorStores.FileServiceAsyncImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 12:
                return com.openai.services.async.chat.CompletionServiceAsyncImpl.WithRawResponseImpl.c((HttpRequest.Builder) this.first, (com.openai.services.async.chat.CompletionServiceAsyncImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 13:
                // Named in full because the simple name MessageServiceAsyncImpl already refers to
                // the beta threads import used in branch 8. This branch also uses the impl,
                // options and HttpRequest shape.
                return com.openai.services.async.chat.completions.MessageServiceAsyncImpl.WithRawResponseImpl.a((com.openai.services.async.chat.completions.MessageServiceAsyncImpl.WithRawResponseImpl) this.first, (RequestOptions) this.second, (HttpRequest) obj);
            case 14:
                return JobServiceAsyncImpl.WithRawResponseImpl.x((HttpRequest.Builder) this.first, (JobServiceAsyncImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 15:
                // Third and last branch with the impl, options and HttpRequest shape.
                return CheckpointServiceAsyncImpl.WithRawResponseImpl.a((CheckpointServiceAsyncImpl.WithRawResponseImpl) this.first, (RequestOptions) this.second, (HttpRequest) obj);
            case 16:
                // From this branch on, every target is a blocking service class, and all of them
                // use the builder, impl and Map shape.
                return BatchServiceImpl.WithRawResponseImpl.a((HttpRequest.Builder) this.first, (BatchServiceImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 17:
                return FileServiceImpl.WithRawResponseImpl.b((HttpRequest.Builder) this.first, (FileServiceImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 18:
                return ModelServiceImpl.WithRawResponseImpl.c((HttpRequest.Builder) this.first, (ModelServiceImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 19:
                return UploadServiceImpl.WithRawResponseImpl.c((HttpRequest.Builder) this.first, (UploadServiceImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 20:
                return AssistantServiceImpl.WithRawResponseImpl.f((HttpRequest.Builder) this.first, (AssistantServiceImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 21:
                return ThreadServiceImpl.WithRawResponseImpl.b((HttpRequest.Builder) this.first, (ThreadServiceImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 22:
                return VectorStoreServiceImpl.WithRawResponseImpl.f((HttpRequest.Builder) this.first, (VectorStoreServiceImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 23:
                return MessageServiceImpl.WithRawResponseImpl.a((HttpRequest.Builder) this.first, (MessageServiceImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 24:
                return RunServiceImpl.WithRawResponseImpl.l((HttpRequest.Builder) this.first, (RunServiceImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 25:
                return FileBatchServiceImpl.WithRawResponseImpl.f((HttpRequest.Builder) this.first, (FileBatchServiceImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 26:
                // Named in full because the imported top-level blocking FileServiceImpl already
                // serves branch 17.
                return com.openai.services.blocking.beta.vectorStores.FileServiceImpl.WithRawResponseImpl.a((HttpRequest.Builder) this.first, (com.openai.services.blocking.beta.vectorStores.FileServiceImpl.WithRawResponseImpl) this.second, (Map) obj);
            case 27:
                return CompletionServiceImpl.WithRawResponseImpl.f((HttpRequest.Builder) this.first, (CompletionServiceImpl.WithRawResponseImpl) this.second, (Map) obj);
            default:
                // Id 28 and any value outside 0 to 27 end here, so first must then be an
                // HttpRequest.Builder and second a blocking JobServiceImpl.WithRawResponseImpl.
                return JobServiceImpl.WithRawResponseImpl.e((HttpRequest.Builder) this.first, (JobServiceImpl.WithRawResponseImpl) this.second, (Map) obj);
        }
    }
}
