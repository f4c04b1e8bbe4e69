/*
 * Adapts a Kotlin Function1 into a java.util.function.Function for the assistant, thread and
 * vector store services. Each instance holds one delegate and a fixed selector, and apply()
 * forwards the delegate and the input to the static callback the selector names. For thread and
 * vector store steps, the delegate is one of the ThreadCallFunction or VectorStoreCallFunction
 * send-or-handle steps defined in this package.
 */
package com.openai.services.async.beta;

import com.openai.services.async.ListResponseMapper;
import com.openai.services.async.ResponseMapper;

import java.util.function.Function;
import kotlin.jvm.functions.Function1;

public final class BetaServiceFunction implements Function {

  /**
   * Passed unchanged to the chosen callback. Depending on the case it must be a
   * ListResponseMapper, ResponseMapper, ThreadCallFunction or VectorStoreCallFunction, or else the
   * cast throws ClassCastException.
   */
  public final Function1 delegate;
  // Chooses which static callback apply() forwards to.
  public final int selector;

  /**
   * No validation happens here; the pairing of selector and delegate type is checked only by the
   * cast in apply().
   */
  public BetaServiceFunction(Function1 delegate, int selector) {
    this.selector = selector;
    this.delegate = delegate;
  }

  @Override
  public final Object apply(Object input) {
    // Case 0 is the assistant list mapping, 1 to 20 belong to threads and 21 onward to vector
    // stores. Within the thread range, 7 and 18 take a ResponseMapper, while the rest of 8 to 20
    // take a ThreadCallFunction.
    switch (selector) {
      case 0:
        return AssistantServiceAsyncImpl.WithRawResponseImpl.applyAssistantListMapping((ListResponseMapper) delegate, input);
      case 1:
        return ThreadServiceAsyncImpl.applyFirstThreadMapping((ResponseMapper) delegate, input);
      case 2:
        return ThreadServiceAsyncImpl.applySecondThreadMapping((ResponseMapper) delegate, input);
      case 3:
        return ThreadServiceAsyncImpl.applyThirdThreadMapping((ResponseMapper) delegate, input);
      case 4:
        return ThreadServiceAsyncImpl.applyFourthThreadMapping((ResponseMapper) delegate, input);
      case 5:
        return ThreadServiceAsyncImpl.applyFifthThreadMapping((ResponseMapper) delegate, input);
      case 6:
        return ThreadServiceAsyncImpl.applySixthThreadMapping((ResponseMapper) delegate, input);
      case 7:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.applyFirstRawMapping((ResponseMapper) delegate, input);
      case 8:
        // Thread steps receive the input untouched; what it must be is decided by the callback,
        // not by this class.
        return ThreadServiceAsyncImpl.WithRawResponseImpl.applyFirstThreadStep((ThreadCallFunction) delegate, input);
      case 9:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.applySecondThreadStep((ThreadCallFunction) delegate, input);
      case 10:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.applyThirdThreadStep((ThreadCallFunction) delegate, input);
      case 11:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.applyFourthThreadStep((ThreadCallFunction) delegate, input);
      case 12:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.applyFifthThreadStep((ThreadCallFunction) delegate, input);
      case 13:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.applySixthThreadStep((ThreadCallFunction) delegate, input);
      case 14:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.applySeventhThreadStep((ThreadCallFunction) delegate, input);
      case 15:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.applyEighthThreadStep((ThreadCallFunction) delegate, input);
      case 16:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.applyNinthThreadStep((ThreadCallFunction) delegate, input);
      case 17:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.applyTenthThreadStep((ThreadCallFunction) delegate, input);
      case 18:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.applySecondRawMapping((ResponseMapper) delegate, input);
      case 19:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.applyEleventhThreadStep((ThreadCallFunction) delegate, input);
      case 20:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.applyTwelfthThreadStep((ThreadCallFunction) delegate, input);
      case 21:
        return VectorStoreServiceAsyncImpl.applyFirstVectorStoreMapping((ResponseMapper) delegate, input);
      case 22:
        return VectorStoreServiceAsyncImpl.applySecondVectorStoreMapping((ResponseMapper) delegate, input);
      case 23:
        return VectorStoreServiceAsyncImpl.applyThirdVectorStoreMapping((ResponseMapper) delegate, input);
      case 24:
        return VectorStoreServiceAsyncImpl.applyFourthVectorStoreMapping((ResponseMapper) delegate, input);
      case 25:
        return VectorStoreServiceAsyncImpl.applyFifthVectorStoreMapping((ResponseMapper) delegate, input);
      // Selectors 26 to 28 and the default all cast the delegate to VectorStoreCallFunction.
      case 26:
        return VectorStoreServiceAsyncImpl.WithRawResponseImpl.applyFirstVectorStoreStep((VectorStoreCallFunction) delegate, input);
      case 27:
        return VectorStoreServiceAsyncImpl.WithRawResponseImpl.applySecondVectorStoreStep((VectorStoreCallFunction) delegate, input);
      case 28:
        return VectorStoreServiceAsyncImpl.WithRawResponseImpl.applyThirdVectorStoreStep((VectorStoreCallFunction) delegate, input);
      // Default covers 29 and any value outside 0 to 28, such as 35 or -2, so such a selector
      // reaches applyFourthVectorStoreStep rather than being rejected.
      default:
        return VectorStoreServiceAsyncImpl.WithRawResponseImpl.applyFourthVectorStoreStep((VectorStoreCallFunction) delegate, input);
    }
  }
}
