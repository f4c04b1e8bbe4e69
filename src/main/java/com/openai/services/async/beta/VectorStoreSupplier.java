/*
 * Supplies one of three values for a VectorStoreServiceAsyncImpl as a no-argument Kotlin function.
 * Selectors 0 and 1 call the first and second init methods, while any other selector, such as 2 or
 * 8, calls initThirdLazyValue, each given the stored impl.
 */
package com.openai.services.async.beta;

import kotlin.jvm.functions.Function0;

public final class VectorStoreSupplier implements Function0 {

  public final VectorStoreServiceAsyncImpl impl;
  // Chooses which lazily created value invoke() returns.
  public final int selector;

  public VectorStoreSupplier(VectorStoreServiceAsyncImpl impl, int selector) {
    this.selector = selector;
    this.impl = impl;
  }

  @Override
  public final Object invoke() {
    switch (selector) {
      case 0:
        return VectorStoreServiceAsyncImpl.initFirstLazyValue(impl);
      case 1:
        return VectorStoreServiceAsyncImpl.initSecondLazyValue(impl);
      default:
        return VectorStoreServiceAsyncImpl.initThirdLazyValue(impl);
    }
  }
}
