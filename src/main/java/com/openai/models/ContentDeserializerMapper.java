/*
 * Dispatches message-content, message-stream-event, model-page and moderation inputs to static
 * helpers: invoke casts its argument to the type the selected branch expects and returns what that
 * helper gives back. Because the selector is final, a given instance always takes the same branch.
 * Selectors 0 to 28 each have their own branch, and any other value shares the default branch.
 */
package com.openai.models;

import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Each instance stands for one fixed mapping function, chosen by classId at construction, so a
 * single class can serve as many distinct Function1 lambdas.
 */
public final class ContentDeserializerMapper implements Function1 {
    /**
     * Read on every invoke call; a value whose branch expects a different argument type makes each
     * call fail with ClassCastException.
     */
    public final int classId;

    public ContentDeserializerMapper(int i) {
        this.classId = i;
    }

    /**
     * Casting comes first, so a mismatched argument throws before the helper runs, while null
     * survives the cast and is handed on.
     */
    @Override
    public final Object invoke(Object obj) {
        // E.g. classId 3 casts obj to RefusalDeltaBlock and returns
        // MessageContentDelta.Deserializer.e of it, while classId 8 casts obj to List and returns
        // MessageDelta.b of it.
        switch (this.classId) {
            case 0:
                return MessageContent.Deserializer.c((RefusalContentBlock) obj);
            case 1:
                return MessageContentDelta.Deserializer.f((ImageFileDeltaBlock) obj);
            case 2:
                return MessageContentDelta.Deserializer.c((TextDeltaBlock) obj);
            case 3:
                return MessageContentDelta.Deserializer.e((RefusalDeltaBlock) obj);
            case 4:
                return MessageContentDelta.Deserializer.d((ImageUrlDeltaBlock) obj);
            case 5:
                return MessageContentPartParam.Deserializer.c((ImageFileContentBlock) obj);
            case 6:
                return MessageContentPartParam.Deserializer.e((ImageUrlContentBlock) obj);
            case 7:
                return MessageContentPartParam.Deserializer.d((TextContentBlockParam) obj);
            case 8:
                return MessageDelta.b((List) obj);
            case 9:
                return MessageDelta.Builder.b((List) obj);
            case 10:
                return MessageDelta.Builder.c((List) obj);
            case 11:
                return MessageDelta.Builder.a((List) obj);
            // Cases 12 to 16 each accept one specific stream-event subtype, so passing, say, a
            // ThreadMessageDelta to the instance built with 12 fails at the cast.
            case 12:
                return MessageStreamEvent.Deserializer.f((MessageStreamEvent.ThreadMessageCreated) obj);
            case 13:
                return MessageStreamEvent.Deserializer.d((MessageStreamEvent.ThreadMessageInProgress) obj);
            case 14:
                return MessageStreamEvent.Deserializer.g((MessageStreamEvent.ThreadMessageDelta) obj);
            case 15:
                return MessageStreamEvent.Deserializer.c((MessageStreamEvent.ThreadMessageCompleted) obj);
            case 16:
                return MessageStreamEvent.Deserializer.e((MessageStreamEvent.ThreadMessageIncomplete) obj);
            case 17:
                return ModelListPageAsync.c((ModelListPageAsync) obj);
            // Cases 18 to 28 and the default all take a List and differ only in which Builder
            // helper they call, so the selector number is the sole thing that distinguishes them.
            case 18:
                return Moderation.CategoryAppliedInputTypes.Builder.I((List) obj);
            case 19:
                return Moderation.CategoryAppliedInputTypes.Builder.z((List) obj);
            case 20:
                return Moderation.CategoryAppliedInputTypes.Builder.b((List) obj);
            case 21:
                return Moderation.CategoryAppliedInputTypes.Builder.g((List) obj);
            case 22:
                return Moderation.CategoryAppliedInputTypes.Builder.L((List) obj);
            case 23:
                return Moderation.CategoryAppliedInputTypes.Builder.j((List) obj);
            case 24:
                return Moderation.CategoryAppliedInputTypes.Builder.n((List) obj);
            case 25:
                return Moderation.CategoryAppliedInputTypes.Builder.G((List) obj);
            case 26:
                return Moderation.CategoryAppliedInputTypes.Builder.x((List) obj);
            case 27:
                return Moderation.CategoryAppliedInputTypes.Builder.c((List) obj);
            case 28:
                return Moderation.CategoryAppliedInputTypes.Builder.C((List) obj);
            // Taken for 29 and for any other value outside 0 to 28, negative ones included.
            default:
                return Moderation.CategoryAppliedInputTypes.Builder.H((List) obj);
        }
    }
}
