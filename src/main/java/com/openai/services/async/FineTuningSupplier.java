/*
 * Supplies one of two values for a FineTuningServiceAsyncImpl as a no-argument Kotlin function:
 * selector 0 calls initFirstLazyValue, and any other selector calls initSecondLazyValue, each
 * given the stored impl.
 */
package com.openai.services.async;

import kotlin.jvm.functions.Function0;

public final class FineTuningSupplier implements Function0 {

  public final FineTuningServiceAsyncImpl impl;
  // Chooses which lazily created value invoke() returns.
  public final int selector;

  public FineTuningSupplier(FineTuningServiceAsyncImpl impl, int selector) {
    this.selector = selector;
    this.impl = impl;
  }

  @Override
  public final Object invoke() {
    switch (selector) {
      case 0:
        return FineTuningServiceAsyncImpl.initFirstLazyValue(impl);
      default:
        return FineTuningServiceAsyncImpl.initSecondLazyValue(impl);
    }
  }
}
