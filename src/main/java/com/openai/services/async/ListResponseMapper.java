/*
 * Turns an HttpResponse into the result of one of fourteen list calls, each a static handle method
 * on a raw-response service. The kind set in the constructor picks the target. impl and params are
 * stored under general types so that one class covers every service, and invoke casts them back to
 * the types that target expects. A caller builds one instance per list request with a matching
 * kind, impl and params, then passes the response as the single argument to invoke.
 */
package com.openai.services.async;

import com.openai.core.Params;
import com.openai.core.RequestOptions;
import com.openai.core.http.HttpResponse;
import com.openai.models.BatchListParams;
import com.openai.models.BetaAssistantListParams;
import com.openai.models.BetaThreadMessageListParams;
import com.openai.models.BetaThreadRunListParams;
import com.openai.models.BetaThreadRunStepListParams;
import com.openai.models.BetaVectorStoreFileBatchListFilesParams;
import com.openai.models.BetaVectorStoreFileListParams;
import com.openai.models.BetaVectorStoreListParams;
import com.openai.models.ChatCompletionMessageListParams;
import com.openai.models.FileListParams;
import com.openai.models.FineTuningJobCheckpointListParams;
import com.openai.models.FineTuningJobListEventsParams;
import com.openai.models.FineTuningJobListParams;
import com.openai.models.ModelListParams;
import com.openai.services.async.beta.AssistantServiceAsyncImpl;
import com.openai.services.async.beta.VectorStoreServiceAsyncImpl;
import com.openai.services.async.beta.threads.MessageServiceAsyncImpl;
import com.openai.services.async.beta.threads.RunServiceAsyncImpl;
import com.openai.services.async.beta.threads.runs.StepServiceAsyncImpl;
import com.openai.services.async.beta.vectorStores.FileBatchServiceAsyncImpl;
import com.openai.services.async.fineTuning.JobServiceAsyncImpl;
import com.openai.services.async.fineTuning.jobs.CheckpointServiceAsyncImpl;
import kotlin.jvm.functions.Function1;

/**
 * One Function1 class serves thirteen paginated list endpoints: kind picks the service, and impl and
 * params must be the matching raw-response service and params type for that kind.
 */
public final class ListResponseMapper
implements Function1 {
    // selects which service call invoke forwards to
    public final int kind;
    /**
     * Typed as Object because its real class varies with kind. A value that does not match the
     * kind's cast throws ClassCastException inside invoke, not at construction.
     */
    public final Object impl;
    public final RequestOptions requestOptions;
    /**
     * Cast in invoke to the kind's own params subtype, so kind 2 needs a ModelListParams. The
     * constructor accepts any Params and checks nothing.
     */
    public final Params params;

    public ListResponseMapper(Object impl, RequestOptions requestOptions, Params params, int kind) {
        this.kind = kind;
        this.impl = impl;
        this.requestOptions = requestOptions;
        this.params = params;
    }

    @Override
    public final Object invoke(Object object) {
        // Each kind number is supplied by the code that builds the instance, so renumbering a case
        // means changing every constructor call that passes it. Example: kind 3 casts impl to the
        // assistant service and params to BetaAssistantListParams, then returns that handler's
        // result.
        switch (this.kind) {
            case 0: {
                return BatchServiceAsyncImpl.WithRawResponseImpl.handleListResponse((HttpResponse)object, (BatchServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BatchListParams)this.params);
            }
            case 1: {
                return FileServiceAsyncImpl.WithRawResponseImpl.handleListResponse((HttpResponse)object, (FileServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (FileListParams)this.params);
            }
            case 2: {
                return ModelServiceAsyncImpl.WithRawResponseImpl.handleListResponse((HttpResponse)object, (ModelServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (ModelListParams)this.params);
            }
            case 3: {
                return AssistantServiceAsyncImpl.WithRawResponseImpl.handleListResponse((HttpResponse)object, (AssistantServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BetaAssistantListParams)this.params);
            }
            case 4: {
                return VectorStoreServiceAsyncImpl.WithRawResponseImpl.handleListResponse((HttpResponse)object, (VectorStoreServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BetaVectorStoreListParams)this.params);
            }
            case 5: {
                return MessageServiceAsyncImpl.WithRawResponseImpl.handleListResponse((HttpResponse)object, (MessageServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BetaThreadMessageListParams)this.params);
            }
            case 6: {
                return RunServiceAsyncImpl.WithRawResponseImpl.handleListResponse((HttpResponse)object, (RunServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BetaThreadRunListParams)this.params);
            }
            case 7: {
                return StepServiceAsyncImpl.WithRawResponseImpl.handleListResponse((HttpResponse)object, (StepServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BetaThreadRunStepListParams)this.params);
            }
            // Kind 8 differs from its neighbours: it calls the file-batch list-files handler and
            // needs BetaVectorStoreFileBatchListFilesParams.
            case 8: {
                return FileBatchServiceAsyncImpl.WithRawResponseImpl.handleListFilesResponse((HttpResponse)object, (FileBatchServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BetaVectorStoreFileBatchListFilesParams)this.params);
            }
            // Kinds 9 and 10 spell out full package names because the imported
            // FileServiceAsyncImpl and MessageServiceAsyncImpl already refer to the classes used
            // by kinds 1 and 5.
            case 9: {
                return com.openai.services.async.beta.vectorStores.FileServiceAsyncImpl.WithRawResponseImpl.handleListResponse((HttpResponse)object, (com.openai.services.async.beta.vectorStores.FileServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BetaVectorStoreFileListParams)this.params);
            }
            case 10: {
                return com.openai.services.async.chat.completions.MessageServiceAsyncImpl.WithRawResponseImpl.handleListResponse((HttpResponse)object, (com.openai.services.async.chat.completions.MessageServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (ChatCompletionMessageListParams)this.params);
            }
            // Kinds 11 and 12 share one job service type but call different handlers, list events
            // for 11 and list for 12, each with its own params type. Swapping the numbers would
            // cast the wrong params and fail.
            case 11: {
                return JobServiceAsyncImpl.WithRawResponseImpl.handleListEventsResponse((HttpResponse)object, (JobServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (FineTuningJobListEventsParams)this.params);
            }
            case 12: {
                return JobServiceAsyncImpl.WithRawResponseImpl.handleListResponse((HttpResponse)object, (JobServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (FineTuningJobListParams)this.params);
            }
        }
        // Any kind not listed above, 13 or otherwise, ends here and must carry a checkpoint
        // service impl and FineTuningJobCheckpointListParams.
        return CheckpointServiceAsyncImpl.WithRawResponseImpl.handleListResponse((HttpResponse)object, (CheckpointServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (FineTuningJobCheckpointListParams)this.params);
    }
}
