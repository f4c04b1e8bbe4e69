/*
 * Binds one object and an integer selector, then on invoke passes that object, cast to the type
 * the selector names, to one static single-argument method and returns its result. The cast
 * happens inside invoke, not in the constructor, so a target of the wrong class is only detected,
 * as a ClassCastException, when the thunk runs. A null target survives the cast and is handed on
 * as null. The call is repeated on every invoke, with no caching.
 */
package com.openai.models;

import kotlin.jvm.functions.Function0;

// Deferred call that forwards the target to the static helper picked by index.
public final class ModelDeserializerThunk implements Function0 {
    /**
     * Selects the branch; values outside 0 to 28 are not rejected and go to the default case.
     */
    public final int index;
    /**
     * Argument for the selected method; its runtime class must match the cast of the chosen
     * branch.
     */
    public final Object target;

    /**
     * Arguments come target first, index second, for example new ModelDeserializerThunk(message,
     * 12).
     */
    public ModelDeserializerThunk(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Example: with index 12 and a Message target, invoke returns Message.e(message); with
        // index 12 and an ImageUrl target it throws ClassCastException.
        switch (index) {
            case 0:
                return ImageCreateVariationParams.Body.a((ImageCreateVariationParams.Body)target);
            case 1:
                return ImageEditParams.Body.a((ImageEditParams.Body)target);
            case 2:
                return ImageFile.a((ImageFile)target);
            case 3:
                return ImageFileContentBlock.a((ImageFileContentBlock)target);
            case 4:
                return ImageFileDelta.a((ImageFileDelta)target);
            case 5:
                return ImageFileDeltaBlock.c((ImageFileDeltaBlock)target);
            case 6:
                return ImageGenerateParams.Body.a((ImageGenerateParams.Body)target);
            case 7:
                return ImageUrl.a((ImageUrl)target);
            case 8:
                return ImageUrlContentBlock.a((ImageUrlContentBlock)target);
            case 9:
                return ImageUrlDelta.a((ImageUrlDelta)target);
            case 10:
                return ImageUrlDeltaBlock.c((ImageUrlDeltaBlock)target);
            case 11:
                return ImagesResponse.a((ImagesResponse)target);
            case 12:
                return Message.e((Message)target);
            case 13:
                return Message.Attachment.a((Message.Attachment)target);
            case 14:
                return Message.IncompleteDetails.a((Message.IncompleteDetails)target);
            case 15:
                return MessageCreationStepDetails.a((MessageCreationStepDetails)target);
            case 16:
                return MessageCreationStepDetails.MessageCreation.a((MessageCreationStepDetails.MessageCreation)target);
            case 17:
                return MessageDeleted.a((MessageDeleted)target);
            case 18:
                return MessageDelta.a((MessageDelta)target);
            case 19:
                return MessageDeltaEvent.a((MessageDeltaEvent)target);
            case 20:
                return MessageStreamEvent.ThreadMessageCompleted.a((MessageStreamEvent.ThreadMessageCompleted)target);
            case 21:
                return MessageStreamEvent.ThreadMessageCreated.a((MessageStreamEvent.ThreadMessageCreated)target);
            case 22:
                return MessageStreamEvent.ThreadMessageDelta.a((MessageStreamEvent.ThreadMessageDelta)target);
            case 23:
                return MessageStreamEvent.ThreadMessageInProgress.a((MessageStreamEvent.ThreadMessageInProgress)target);
            case 24:
                return MessageStreamEvent.ThreadMessageIncomplete.a((MessageStreamEvent.ThreadMessageIncomplete)target);
            case 25:
                return Metadata.a((Metadata)target);
            case 26:
                return Model.a((Model)target);
            case 27:
                return ModelDeleted.a((ModelDeleted)target);
            case 28:
                return Moderation.a((Moderation)target);
            // Covers 29 and every other unlisted index, so those all require target to be a
            // Moderation.Categories.
            default:
                return Moderation.Categories.a((Moderation.Categories)target);
        }
    }
}
