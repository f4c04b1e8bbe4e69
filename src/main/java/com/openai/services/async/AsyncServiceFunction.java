/*
 * Adapts a Kotlin Function1 into a java.util.function.Function so it can be used where a Java
 * function is expected. Each instance pairs one delegate with a fixed integer selector. apply()
 * uses the selector to pick one static callback on the file, image, model, moderation or upload
 * service implementation, and hands that callback both the delegate and the input. The object
 * holds no state beyond these two final fields, so one instance can be applied any number of times
 * with different inputs.
 */
package com.openai.services.async;

import com.openai.models.ServiceResponseMapperThunk;

import java.util.function.Function;
import kotlin.jvm.functions.Function1;

public final class AsyncServiceFunction implements Function {

  /**
   * Handed unchanged to the chosen callback. Its runtime class must match the cast in that case: a
   * FileRequestHandler, ListResponseMapper, ServiceResponseMapperThunk,
   * ImageServiceRawRequestHandler, ModelRequestHandler, ModerationRequestHandler or
   * ResponseMapper. Otherwise apply() throws ClassCastException.
   */
  public final Function1 delegate;
  // Chooses which static callback apply() forwards to.
  public final int selector;

  /**
   * Stores both values without checking them, so a selector that does not match the delegate's
   * type only shows up when apply() runs.
   */
  public AsyncServiceFunction(Function1 delegate, int selector) {
    this.selector = selector;
    this.delegate = delegate;
  }

  @Override
  public final Object apply(Object input) {
    // Cases 0 to 4 go to file callbacks, 5 to 15 to image, 16 to 24 to model and 25 to 28 to
    // moderation. The input is passed through as-is, and its expected type is left to the
    // callback.
    switch (selector) {
      case 0:
        return FileServiceAsyncImpl.WithRawResponseImpl.applyFirstFileStep((FileRequestHandler) delegate, input);
      case 1:
        return FileServiceAsyncImpl.WithRawResponseImpl.applyFileListMapping((ListResponseMapper) delegate, input);
      case 2:
        return FileServiceAsyncImpl.WithRawResponseImpl.applySecondFileStep((FileRequestHandler) delegate, input);
      case 3:
        return FileServiceAsyncImpl.WithRawResponseImpl.applyThirdFileStep((FileRequestHandler) delegate, input);
      case 4:
        return FileServiceAsyncImpl.WithRawResponseImpl.applyFourthFileStep((FileRequestHandler) delegate, input);
      case 5:
        return ImageServiceAsyncImpl.applyFirstImageMapping((ServiceResponseMapperThunk) delegate, input);
      case 6:
        return ImageServiceAsyncImpl.applySecondImageMapping((ServiceResponseMapperThunk) delegate, input);
      case 7:
        return ImageServiceAsyncImpl.applyThirdImageMapping((ServiceResponseMapperThunk) delegate, input);
      case 8:
        return ImageServiceAsyncImpl.WithRawResponseImpl.applyFirstRawMapping((ServiceResponseMapperThunk) delegate, input);
      case 9:
        return ImageServiceAsyncImpl.WithRawResponseImpl.applyFirstImageStep((ImageServiceRawRequestHandler) delegate, input);
      case 10:
        return ImageServiceAsyncImpl.WithRawResponseImpl.applySecondImageStep((ImageServiceRawRequestHandler) delegate, input);
      case 11:
        return ImageServiceAsyncImpl.WithRawResponseImpl.applySecondRawMapping((ServiceResponseMapperThunk) delegate, input);
      case 12:
        return ImageServiceAsyncImpl.WithRawResponseImpl.applyThirdImageStep((ImageServiceRawRequestHandler) delegate, input);
      case 13:
        return ImageServiceAsyncImpl.WithRawResponseImpl.applyFourthImageStep((ImageServiceRawRequestHandler) delegate, input);
      case 14:
        return ImageServiceAsyncImpl.WithRawResponseImpl.applyFifthImageStep((ImageServiceRawRequestHandler) delegate, input);
      case 15:
        return ImageServiceAsyncImpl.WithRawResponseImpl.applySixthImageStep((ImageServiceRawRequestHandler) delegate, input);
      case 16:
        return ModelServiceAsyncImpl.applyFirstModelMapping((ServiceResponseMapperThunk) delegate, input);
      case 17:
        return ModelServiceAsyncImpl.applySecondModelMapping((ServiceResponseMapperThunk) delegate, input);
      case 18:
        return ModelServiceAsyncImpl.applyThirdModelMapping((ServiceResponseMapperThunk) delegate, input);
      case 19:
        return ModelServiceAsyncImpl.WithRawResponseImpl.applyFirstModelStep((ModelRequestHandler) delegate, input);
      case 20:
        return ModelServiceAsyncImpl.WithRawResponseImpl.applySecondModelStep((ModelRequestHandler) delegate, input);
      case 21:
        return ModelServiceAsyncImpl.WithRawResponseImpl.applyThirdModelStep((ModelRequestHandler) delegate, input);
      case 22:
        return ModelServiceAsyncImpl.WithRawResponseImpl.applyModelListMapping((ListResponseMapper) delegate, input);
      case 23:
        return ModelServiceAsyncImpl.WithRawResponseImpl.applyFourthModelStep((ModelRequestHandler) delegate, input);
      case 24:
        return ModelServiceAsyncImpl.WithRawResponseImpl.applyFifthModelStep((ModelRequestHandler) delegate, input);
      case 25:
        return ModerationServiceAsyncImpl.applyModerationMapping((ServiceResponseMapperThunk) delegate, input);
      case 26:
        return ModerationServiceAsyncImpl.WithRawResponseImpl.applyModerationRawMapping((ServiceResponseMapperThunk) delegate, input);
      case 27:
        return ModerationServiceAsyncImpl.WithRawResponseImpl.applyFirstModerationStep((ModerationRequestHandler) delegate, input);
      case 28:
        return ModerationServiceAsyncImpl.WithRawResponseImpl.applySecondModerationStep((ModerationRequestHandler) delegate, input);
      // Default covers selector 29 and also any value outside 0 to 28, such as -1 or 40. An
      // out-of-range selector is therefore not rejected; it reaches the upload callback and its
      // ResponseMapper cast.
      default:
        return UploadServiceAsyncImpl.applyUploadMapping((ResponseMapper) delegate, input);
    }
  }
}
