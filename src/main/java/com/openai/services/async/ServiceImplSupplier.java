/*
 * Turns an untyped target plus an id into a Kotlin no-argument function: invoke() casts target to
 * the class id names and returns the result of one static method on it. Thirty branches cover ids
 * 0 to 28 and a default. Ids 0 to 17 target async service classes and the rest target blocking
 * ones. Some branches want the service implementation itself and others its nested
 * WithRawResponseImpl, so the object given at construction must be the kind the chosen id expects.
 */
package com.openai.services.async;

import com.openai.services.async.audio.SpeechServiceAsyncImpl;
import com.openai.services.async.audio.TranscriptionServiceAsyncImpl;
import com.openai.services.async.audio.TranslationServiceAsyncImpl;
import com.openai.services.async.beta.AssistantServiceAsyncImpl;
import com.openai.services.async.beta.threads.MessageServiceAsyncImpl;
import com.openai.services.async.beta.threads.RunServiceAsyncImpl;
import com.openai.services.async.beta.threads.runs.StepServiceAsyncImpl;
import com.openai.services.async.beta.vectorStores.FileBatchServiceAsyncImpl;
import com.openai.services.async.fineTuning.JobServiceAsyncImpl;
import com.openai.services.async.fineTuning.jobs.CheckpointServiceAsyncImpl;
import com.openai.services.async.uploads.PartServiceAsyncImpl;
import com.openai.services.blocking.BatchServiceImpl;
import com.openai.services.blocking.ChatServiceImpl;
import com.openai.services.blocking.CompletionServiceImpl;
import com.openai.services.blocking.EmbeddingServiceImpl;
import com.openai.services.blocking.FileServiceImpl;
import com.openai.services.blocking.FineTuningServiceImpl;
import com.openai.services.blocking.ImageServiceImpl;
import com.openai.services.blocking.ModelServiceImpl;
import com.openai.services.blocking.ModerationServiceImpl;
import com.openai.services.blocking.UploadServiceImpl;
import com.openai.services.blocking.audio.SpeechServiceImpl;
import com.openai.services.blocking.audio.TranscriptionServiceImpl;
import kotlin.jvm.functions.Function0;

public final class ServiceImplSupplier implements Function0 {

    // selects the branch taken by invoke() and the type of target
    public final int id;
    /**
     * For example, id 7 needs an AssistantServiceAsyncImpl, while id 9 needs a
     * RunServiceAsyncImpl.WithRawResponseImpl rather than the run service itself.
     */
    public final Object target;

    @Override
    public final Object invoke() {
        // Tracing one case: new ServiceImplSupplier(modelImpl, 1).invoke() casts modelImpl to
        // ModelServiceAsyncImpl and returns ModelServiceAsyncImpl.e(modelImpl). Built with id 0
        // instead, the same object fails the ImageServiceAsyncImpl cast.
        switch (this.id) {
            case 0:
                return ImageServiceAsyncImpl.e((ImageServiceAsyncImpl) this.target);
            case 1:
                return ModelServiceAsyncImpl.e((ModelServiceAsyncImpl) this.target);
            case 2:
                return ModerationServiceAsyncImpl.a((ModerationServiceAsyncImpl) this.target);
            case 3:
                // Branches 3, 9, 13, 15, 19, 23 and 27 take a WithRawResponseImpl; all others take
                // the service class.
                return UploadServiceAsyncImpl.WithRawResponseImpl.n((UploadServiceAsyncImpl.WithRawResponseImpl) this.target);
            case 4:
                return SpeechServiceAsyncImpl.a((SpeechServiceAsyncImpl) this.target);
            case 5:
                return TranscriptionServiceAsyncImpl.c((TranscriptionServiceAsyncImpl) this.target);
            case 6:
                return TranslationServiceAsyncImpl.a((TranslationServiceAsyncImpl) this.target);
            case 7:
                return AssistantServiceAsyncImpl.f((AssistantServiceAsyncImpl) this.target);
            case 8:
                return MessageServiceAsyncImpl.h((MessageServiceAsyncImpl) this.target);
            case 9:
                return RunServiceAsyncImpl.WithRawResponseImpl.h((RunServiceAsyncImpl.WithRawResponseImpl) this.target);
            case 10:
                return StepServiceAsyncImpl.d((StepServiceAsyncImpl) this.target);
            case 11:
                return FileBatchServiceAsyncImpl.c((FileBatchServiceAsyncImpl) this.target);
            case 12:
                return com.openai.services.async.beta.vectorStores.FileServiceAsyncImpl.i((com.openai.services.async.beta.vectorStores.FileServiceAsyncImpl) this.target);
            case 13:
                return com.openai.services.async.chat.CompletionServiceAsyncImpl.WithRawResponseImpl.l((com.openai.services.async.chat.CompletionServiceAsyncImpl.WithRawResponseImpl) this.target);
            case 14:
                // Named in full because MessageServiceAsyncImpl alone already means the beta
                // threads class imported for branch 8.
                return com.openai.services.async.chat.completions.MessageServiceAsyncImpl.b((com.openai.services.async.chat.completions.MessageServiceAsyncImpl) this.target);
            case 15:
                return JobServiceAsyncImpl.WithRawResponseImpl.m((JobServiceAsyncImpl.WithRawResponseImpl) this.target);
            case 16:
                return CheckpointServiceAsyncImpl.c((CheckpointServiceAsyncImpl) this.target);
            case 17:
                return PartServiceAsyncImpl.a((PartServiceAsyncImpl) this.target);
            case 18:
                // Ids from 18 on target blocking service classes.
                return BatchServiceImpl.a((BatchServiceImpl) this.target);
            case 19:
                return ChatServiceImpl.WithRawResponseImpl.a((ChatServiceImpl.WithRawResponseImpl) this.target);
            case 20:
                return CompletionServiceImpl.a((CompletionServiceImpl) this.target);
            case 21:
                return EmbeddingServiceImpl.a((EmbeddingServiceImpl) this.target);
            case 22:
                return FileServiceImpl.a((FileServiceImpl) this.target);
            case 23:
                return FineTuningServiceImpl.WithRawResponseImpl.a((FineTuningServiceImpl.WithRawResponseImpl) this.target);
            case 24:
                return ImageServiceImpl.a((ImageServiceImpl) this.target);
            case 25:
                return ModelServiceImpl.a((ModelServiceImpl) this.target);
            case 26:
                return ModerationServiceImpl.a((ModerationServiceImpl) this.target);
            case 27:
                return UploadServiceImpl.WithRawResponseImpl.e((UploadServiceImpl.WithRawResponseImpl) this.target);
            case 28:
                return SpeechServiceImpl.a((SpeechServiceImpl) this.target);
            default:
                // Id 29 and any value outside 0 to 28, negatives included, end here, so target
                // must then be a TranscriptionServiceImpl.
                return TranscriptionServiceImpl.a((TranscriptionServiceImpl) this.target);
        }
    }

    /**
     * Nothing here checks that target matches the type id expects; the pairing is left to the caller.
     */
    public ServiceImplSupplier(Object target, int id) {
        // Parameters run target then id, the reverse of ServiceCallback's id-first constructor.
        this.id = id;
        this.target = target;
    }
}
