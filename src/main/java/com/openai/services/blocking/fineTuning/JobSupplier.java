/*
 * Wraps a job service object in a Kotlin Function0 whose invoke runs one of two static accessors
 * on it, picked by the selector.
 */
package com.openai.services.blocking.fineTuning;

import kotlin.jvm.functions.Function0;


public final class JobSupplier implements Function0 {

  public final int selector;
  public final JobServiceImpl impl;

  public JobSupplier(JobServiceImpl impl, int selector) {
    this.selector = selector;
    this.impl = impl;
  }

  // selector picks which service accessor is run
  @Override
  public final Object invoke() {
    // Only 0 picks a; every other value picks b.
    switch (selector) {
      case 0: return JobServiceImpl.a(impl);
      default: return JobServiceImpl.b(impl);
    }
  }
}
