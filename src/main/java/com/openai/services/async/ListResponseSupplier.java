/*
 * Holds one list response and, when invoke is called with no argument, passes the response,
 * service impl, request options and params to one of twenty-eight static parse methods. Kinds 0 to
 * 13 target raw-response services in the async package and 14 to 27 those in the blocking package.
 * Both halves list the endpoints in the same order, except that the fine-tuning job list and
 * list-events pair is swapped. impl and params are stored under general types and cast back in
 * invoke, so the kind, impl and params given to the constructor must belong together.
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
import com.openai.services.blocking.BatchServiceImpl;
import com.openai.services.blocking.FileServiceImpl;
import com.openai.services.blocking.ModelServiceImpl;
import com.openai.services.blocking.beta.AssistantServiceImpl;
import com.openai.services.blocking.beta.VectorStoreServiceImpl;
import com.openai.services.blocking.beta.threads.MessageServiceImpl;
import com.openai.services.blocking.beta.threads.RunServiceImpl;
import com.openai.services.blocking.beta.threads.runs.StepServiceImpl;
import com.openai.services.blocking.beta.vectorStores.FileBatchServiceImpl;
import com.openai.services.blocking.fineTuning.JobServiceImpl;
import com.openai.services.blocking.fineTuning.jobs.CheckpointServiceImpl;
import kotlin.jvm.functions.Function0;

public final class ListResponseSupplier
implements Function0 {
    // selects which service call invoke forwards to
    public final int kind;
    /**
     * Read on every call to invoke, so calling invoke twice passes the same response object to the
     * parser twice.
     */
    public final HttpResponse response;
    /**
     * Its real class depends on kind: an async WithRawResponseImpl for 0 to 13 and a blocking one
     * for 14 and above. A mismatch throws ClassCastException only when invoke runs.
     */
    public final Object impl;
    public final RequestOptions requestOptions;
    /**
     * Cast to the params subtype of the chosen endpoint, for example BatchListParams for both kind
     * 0 and kind 14.
     */
    public final Params params;

    /**
     * Kind comes last and every value is stored without checks, so a wrong combination goes
     * unnoticed until invoke casts.
     */
    public ListResponseSupplier(HttpResponse httpResponse, Object impl, RequestOptions requestOptions, Params params, int kind) {
        this.kind = kind;
        this.response = httpResponse;
        this.impl = impl;
        this.requestOptions = requestOptions;
        this.params = params;
    }

    @Override
    public final Object invoke() {
        // Example: kind 16 casts impl to the blocking model service and params to ModelListParams
        // and returns what its parseListResponse returns. Kind 2 does the same with the async
        // model service.
        switch (this.kind) {
            case 0: {
                return BatchServiceAsyncImpl.WithRawResponseImpl.parseListResponse(this.response, (BatchServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BatchListParams)this.params);
            }
            case 1: {
                return FileServiceAsyncImpl.WithRawResponseImpl.parseListResponse(this.response, (FileServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (FileListParams)this.params);
            }
            case 2: {
                return ModelServiceAsyncImpl.WithRawResponseImpl.parseListResponse(this.response, (ModelServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (ModelListParams)this.params);
            }
            case 3: {
                return AssistantServiceAsyncImpl.WithRawResponseImpl.parseListResponse(this.response, (AssistantServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BetaAssistantListParams)this.params);
            }
            case 4: {
                return VectorStoreServiceAsyncImpl.WithRawResponseImpl.parseListResponse(this.response, (VectorStoreServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BetaVectorStoreListParams)this.params);
            }
            case 5: {
                return MessageServiceAsyncImpl.WithRawResponseImpl.parseListResponse(this.response, (MessageServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BetaThreadMessageListParams)this.params);
            }
            case 6: {
                return RunServiceAsyncImpl.WithRawResponseImpl.parseListResponse(this.response, (RunServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BetaThreadRunListParams)this.params);
            }
            case 7: {
                return StepServiceAsyncImpl.WithRawResponseImpl.parseListResponse(this.response, (StepServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BetaThreadRunStepListParams)this.params);
            }
            // Kind 8 calls the list-files parser of the file-batch service rather than a
            // parseListResponse method, and needs BetaVectorStoreFileBatchListFilesParams.
            case 8: {
                return FileBatchServiceAsyncImpl.WithRawResponseImpl.parseListFilesResponse(this.response, (FileBatchServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BetaVectorStoreFileBatchListFilesParams)this.params);
            }
            // Kinds 9 and 10 use full package names because the imported FileServiceAsyncImpl and
            // MessageServiceAsyncImpl already mean the classes for kinds 1 and 5.
            case 9: {
                return com.openai.services.async.beta.vectorStores.FileServiceAsyncImpl.WithRawResponseImpl.parseListResponse(this.response, (com.openai.services.async.beta.vectorStores.FileServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BetaVectorStoreFileListParams)this.params);
            }
            case 10: {
                return com.openai.services.async.chat.completions.MessageServiceAsyncImpl.WithRawResponseImpl.parseListResponse(this.response, (com.openai.services.async.chat.completions.MessageServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (ChatCompletionMessageListParams)this.params);
            }
            // Here 11 is the job list parser and 12 the list-events parser. This is the reverse of
            // ListResponseMapper, where 11 is list events, so the two classes need different kind
            // values for the same job endpoint.
            case 11: {
                return JobServiceAsyncImpl.WithRawResponseImpl.parseListResponse(this.response, (JobServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (FineTuningJobListParams)this.params);
            }
            case 12: {
                return JobServiceAsyncImpl.WithRawResponseImpl.parseListEventsResponse(this.response, (JobServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (FineTuningJobListEventsParams)this.params);
            }
            case 13: {
                return CheckpointServiceAsyncImpl.WithRawResponseImpl.parseListResponse(this.response, (CheckpointServiceAsyncImpl.WithRawResponseImpl)this.impl, this.requestOptions, (FineTuningJobCheckpointListParams)this.params);
            }
            // From here the same endpoints repeat for the blocking services, each kind being the
            // async kind plus 14: batch 0 becomes 14 and file batch 8 becomes 22. Kinds 25 and 26
            // break this rule.
            case 14: {
                return BatchServiceImpl.WithRawResponseImpl.parseListResponse(this.response, (BatchServiceImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BatchListParams)this.params);
            }
            case 15: {
                return FileServiceImpl.WithRawResponseImpl.parseListResponse(this.response, (FileServiceImpl.WithRawResponseImpl)this.impl, this.requestOptions, (FileListParams)this.params);
            }
            case 16: {
                return ModelServiceImpl.WithRawResponseImpl.parseListResponse(this.response, (ModelServiceImpl.WithRawResponseImpl)this.impl, this.requestOptions, (ModelListParams)this.params);
            }
            case 17: {
                return AssistantServiceImpl.WithRawResponseImpl.parseListResponse(this.response, (AssistantServiceImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BetaAssistantListParams)this.params);
            }
            case 18: {
                return VectorStoreServiceImpl.WithRawResponseImpl.parseListResponse(this.response, (VectorStoreServiceImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BetaVectorStoreListParams)this.params);
            }
            case 19: {
                return MessageServiceImpl.WithRawResponseImpl.parseListResponse(this.response, (MessageServiceImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BetaThreadMessageListParams)this.params);
            }
            case 20: {
                return RunServiceImpl.WithRawResponseImpl.parseListResponse(this.response, (RunServiceImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BetaThreadRunListParams)this.params);
            }
            case 21: {
                return StepServiceImpl.WithRawResponseImpl.parseListResponse(this.response, (StepServiceImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BetaThreadRunStepListParams)this.params);
            }
            // Kind 22 mirrors kind 8 and calls the blocking file-batch list-files parser.
            case 22: {
                return FileBatchServiceImpl.WithRawResponseImpl.parseListFilesResponse(this.response, (FileBatchServiceImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BetaVectorStoreFileBatchListFilesParams)this.params);
            }
            // Full names again, because the blocking FileServiceImpl and MessageServiceImpl
            // imports are taken by kinds 15 and 19.
            case 23: {
                return com.openai.services.blocking.beta.vectorStores.FileServiceImpl.WithRawResponseImpl.parseListResponse(this.response, (com.openai.services.blocking.beta.vectorStores.FileServiceImpl.WithRawResponseImpl)this.impl, this.requestOptions, (BetaVectorStoreFileListParams)this.params);
            }
            case 24: {
                return com.openai.services.blocking.chat.completions.MessageServiceImpl.WithRawResponseImpl.parseListResponse(this.response, (com.openai.services.blocking.chat.completions.MessageServiceImpl.WithRawResponseImpl)this.impl, this.requestOptions, (ChatCompletionMessageListParams)this.params);
            }
            // Kind 25 is the job list-events parser and 26 the list parser, the reverse of async
            // kinds 11 and 12.
            case 25: {
                return JobServiceImpl.WithRawResponseImpl.parseListEventsResponse(this.response, (JobServiceImpl.WithRawResponseImpl)this.impl, this.requestOptions, (FineTuningJobListEventsParams)this.params);
            }
            case 26: {
                return JobServiceImpl.WithRawResponseImpl.parseListResponse(this.response, (JobServiceImpl.WithRawResponseImpl)this.impl, this.requestOptions, (FineTuningJobListParams)this.params);
            }
        }
        // Every kind not matched above, 27 or a stray value such as 40 or -1, reaches the blocking
        // checkpoint parser and needs the matching impl and FineTuningJobCheckpointListParams.
        return CheckpointServiceImpl.WithRawResponseImpl.parseListResponse(this.response, (CheckpointServiceImpl.WithRawResponseImpl)this.impl, this.requestOptions, (FineTuningJobCheckpointListParams)this.params);
    }
}
