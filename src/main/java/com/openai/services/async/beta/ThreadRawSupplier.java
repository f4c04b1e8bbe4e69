/*
 * Supplies one of two values for a thread WithRawResponseImpl as a no-argument Kotlin function.
 * Selector 0 calls initFirstLazyValue and every other selector calls initSecondLazyValue, each
 * computed only when invoke() runs.
 */
package com.openai.services.async.beta;

import kotlin.jvm.functions.Function0;

public final class ThreadRawSupplier implements Function0 {

  public final ThreadServiceAsyncImpl.WithRawResponseImpl impl;
  // Chooses which lazily created value invoke() returns.
  public final int selector;

  public ThreadRawSupplier(ThreadServiceAsyncImpl.WithRawResponseImpl impl, int selector) {
    this.selector = selector;
    this.impl = impl;
  }

  @Override
  public final Object invoke() {
    switch (selector) {
      case 0:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.initFirstLazyValue(impl);
      default:
        return ThreadServiceAsyncImpl.WithRawResponseImpl.initSecondLazyValue(impl);
    }
  }
}
