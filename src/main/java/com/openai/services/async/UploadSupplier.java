package com.openai.services.async;

import kotlin.jvm.functions.Function0;

// The index selects which upload helper is called with the captured service.
public final class UploadSupplier implements Function0 {

  /**
   * Index 0 calls one helper and every other value calls the other.
   */
  public final int index;

  public final UploadServiceAsyncImpl impl;

  public UploadSupplier(UploadServiceAsyncImpl impl, int index) {
    this.index = index;
    this.impl = impl;
  }

  @Override
  public final Object invoke() {
    switch (index) {
      case 0:
        return UploadServiceAsyncImpl.b(impl);
      default:
        return UploadServiceAsyncImpl.a(impl);
    }
  }
}
