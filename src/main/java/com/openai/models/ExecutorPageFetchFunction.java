package com.openai.models;

import java.util.concurrent.Executor;

/** Builds the auto-pager step for the page type picked by {@code c}. */
public final class ExecutorPageFetchFunction implements functions.Fetcher {

  /**
   * Picks the page type; the incoming object must be that type, or the cast throws
   * ClassCastException.
   */
  public final int c;

  /**
   * The fetcher and executor are passed unchanged to every auto-pager helper, whatever the case.
   */
  public final functions.Fetcher o;

  public final Executor p;

  public ExecutorPageFetchFunction(functions.Fetcher fetcher, Executor executor, int i) {
    this.c = i;
    this.o = fetcher;
    this.p = executor;
  }

  @Override
  public final Object invoke(Object object) {
    // Cases 0 to 12 cover twelve page types in a fixed order; every other index falls to the model
    // list page.
    switch (c) {
      case 0:
        {
          // The cast is checked here, before the helper gets the page.
          BatchListPageAsync page = (BatchListPageAsync) object;
          return BatchListPageAsync.AutoPager.h(o, p, page);
        }
      case 1:
        {
          BetaAssistantListPageAsync page = (BetaAssistantListPageAsync) object;
          return BetaAssistantListPageAsync.AutoPager.c(o, p, page);
        }
      case 2:
        {
          BetaThreadMessageListPageAsync page = (BetaThreadMessageListPageAsync) object;
          return BetaThreadMessageListPageAsync.AutoPager.f(o, p, page);
        }
      case 3:
        {
          BetaThreadRunListPageAsync page = (BetaThreadRunListPageAsync) object;
          return BetaThreadRunListPageAsync.AutoPager.i(o, p, page);
        }
      case 4:
        {
          BetaThreadRunStepListPageAsync page = (BetaThreadRunStepListPageAsync) object;
          return BetaThreadRunStepListPageAsync.AutoPager.g(o, p, page);
        }
      case 5:
        {
          BetaVectorStoreFileBatchListFilesPageAsync page =
              (BetaVectorStoreFileBatchListFilesPageAsync) object;
          return BetaVectorStoreFileBatchListFilesPageAsync.AutoPager.f(
              o,
              p,
              page);
        }
      case 6:
        {
          BetaVectorStoreFileListPageAsync page = (BetaVectorStoreFileListPageAsync) object;
          return BetaVectorStoreFileListPageAsync.AutoPager.d(o, p, page);
        }
      case 7:
        {
          BetaVectorStoreListPageAsync page = (BetaVectorStoreListPageAsync) object;
          return BetaVectorStoreListPageAsync.AutoPager.e(o, p, page);
        }
      case 8:
        {
          ChatCompletionMessageListPageAsync page =
              (ChatCompletionMessageListPageAsync) object;
          return ChatCompletionMessageListPageAsync.AutoPager.a(
              o,
              p,
              page);
        }
      case 9:
        {
          FileListPageAsync page = (FileListPageAsync) object;
          return FileListPageAsync.AutoPager.e(o, p, page);
        }
      case 10:
        {
          FineTuningJobCheckpointListPageAsync page =
              (FineTuningJobCheckpointListPageAsync) object;
          return FineTuningJobCheckpointListPageAsync.AutoPager.a(
              o,
              p,
              page);
        }
      case 11:
        {
          FineTuningJobListEventsPageAsync page =
              (FineTuningJobListEventsPageAsync) object;
          return FineTuningJobListEventsPageAsync.AutoPager.i(
              o,
              p,
              page);
        }
      case 12:
        {
          FineTuningJobListPageAsync page = (FineTuningJobListPageAsync) object;
          return FineTuningJobListPageAsync.AutoPager.d(o, p, page);
        }
      // The default takes any index outside 0 to 12, so an index meant for a new page type lands
      // here unless it gets its own case.
      default:
        {
          ModelListPageAsync page = (ModelListPageAsync) object;
          return ModelListPageAsync.AutoPager.e(o, p, page);
        }
    }
  }
}
