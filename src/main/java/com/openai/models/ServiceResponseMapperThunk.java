/*
 * Turns one input into one output by handing it, cast to the branch's expected type, to a static
 * single-argument method chosen by an index fixed at construction. Input types differ by branch:
 * FileObject, List, Metadata and others for the model classes, while the service classes' own
 * static methods all take HttpResponseFor and their WithRawResponseImpl methods take Completion,
 * ImageModel or ModerationModel. Indexes 0 to 28 are listed; any other int reaches the default. An
 * input of the wrong class throws ClassCastException inside invoke.
 */
package com.openai.models;

import com.openai.core.http.HttpResponseFor;
import com.openai.services.async.BatchServiceAsyncImpl;
import com.openai.services.async.CompletionServiceAsyncImpl;
import com.openai.services.async.EmbeddingServiceAsyncImpl;
import com.openai.services.async.FileServiceAsyncImpl;
import com.openai.services.async.ImageServiceAsyncImpl;
import com.openai.services.async.ModelServiceAsyncImpl;
import com.openai.services.async.ModerationServiceAsyncImpl;

import java.util.List;
import kotlin.jvm.functions.Function1;

// Single-argument function that forwards its input to the static helper picked by index.
public final class ServiceResponseMapperThunk implements Function1 {
    /**
     * Stored without a range check; the same index always selects the same branch for this
     * instance.
     */
    public final int index;

    public ServiceResponseMapperThunk(int index) {
        this.index = index;
    }

    /**
     * Each call repeats the static call; nothing is cached between invocations.
     */
    @Override
    public final Object invoke(Object input) {
        // Example: index 8 with an HttpResponseFor calls BatchServiceAsyncImpl.g(response); index
        // 8 with a List throws ClassCastException.
        switch (index) {
            case 0:
                return Upload.b((FileObject)input);
            // Cases 1 to 3 all accept a List but each forward it to a different
            // UploadCompleteParams.Body.Builder method.
            case 1:
                return UploadCompleteParams.Body.Builder.c((List)input);
            case 2:
                return UploadCompleteParams.Body.Builder.b((List)input);
            case 3:
                return UploadCompleteParams.Body.Builder.a((List)input);
            case 4:
                return VectorStore.e((Metadata)input);
            case 5:
                return VectorStore.d((VectorStore.ExpiresAfter)input);
            case 6:
                return VectorStoreFile.d((VectorStoreFile.LastError)input);
            case 7:
                return VectorStoreFile.e((FileChunkingStrategy)input);
            case 8:
                return BatchServiceAsyncImpl.g((HttpResponseFor)input);
            case 9:
                return BatchServiceAsyncImpl.i((HttpResponseFor)input);
            case 10:
                return BatchServiceAsyncImpl.d((HttpResponseFor)input);
            case 11:
                return BatchServiceAsyncImpl.h((HttpResponseFor)input);
            case 12:
                return CompletionServiceAsyncImpl.b((HttpResponseFor)input);
            case 13:
                return CompletionServiceAsyncImpl.a((HttpResponseFor)input);
            case 14:
                return CompletionServiceAsyncImpl.WithRawResponseImpl.j((Completion)input);
            case 15:
                return EmbeddingServiceAsyncImpl.c((HttpResponseFor)input);
            case 16:
                return FileServiceAsyncImpl.g((HttpResponseFor)input);
            case 17:
                return FileServiceAsyncImpl.f((HttpResponseFor)input);
            case 18:
                return FileServiceAsyncImpl.e((HttpResponseFor)input);
            case 19:
                return FileServiceAsyncImpl.i((HttpResponseFor)input);
            case 20:
                return ImageServiceAsyncImpl.d((HttpResponseFor)input);
            case 21:
                return ImageServiceAsyncImpl.g((HttpResponseFor)input);
            case 22:
                return ImageServiceAsyncImpl.c((HttpResponseFor)input);
            case 23:
                return ImageServiceAsyncImpl.WithRawResponseImpl.g((ImageModel)input);
            case 24:
                return ImageServiceAsyncImpl.WithRawResponseImpl.d((ImageModel)input);
            case 25:
                return ModelServiceAsyncImpl.g((HttpResponseFor)input);
            case 26:
                return ModelServiceAsyncImpl.c((HttpResponseFor)input);
            case 27:
                return ModelServiceAsyncImpl.a((HttpResponseFor)input);
            case 28:
                return ModerationServiceAsyncImpl.c((HttpResponseFor)input);
            // Used for 29 and any other unlisted index, expecting a ModerationModel input.
            default:
                return ModerationServiceAsyncImpl.WithRawResponseImpl.a((ModerationModel)input);
        }
    }
}
