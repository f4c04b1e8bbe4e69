package com.openai.services.blocking.fineTuning;

import functions.DeferredCall;

/**
 * Deferred call over the job service; index 0 runs one accessor, any other index the second.
 */
public final class JobSupplier implements DeferredCall {

  public final int c;
  public final JobServiceImpl o;

  public JobSupplier(JobServiceImpl impl, int caseIndex) {
    this.c = caseIndex;
    this.o = impl;
  }

  // c selects which service accessor is run
  @Override
  public final Object invoke() {
    switch (c) {
      case 0: return JobServiceImpl.a(o);
      default: return JobServiceImpl.b(o);
    }
  }
}
