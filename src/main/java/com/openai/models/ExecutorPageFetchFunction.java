/*
 * Casts its input to the async page type picked by the index, then passes the stored fetcher, the
 * executor and that page to the auto-pager helper for that page type, and returns the helper's
 * result. The fetcher and executor are handed on exactly as stored, and invoke neither calls nor
 * reads them. BetaPageMapper casts its mapper to this type in its executor-fetch cases, passing it
 * to auto-pager helpers.
 */
package com.openai.models;

import java.util.concurrent.Executor;
import kotlin.jvm.functions.Function1;

/** Builds the auto-pager step for the page type picked by {@code index}. */
public final class ExecutorPageFetchFunction implements Function1 {

  /**
   * Selects the page type; an input of any other type makes the cast in invoke throw
   * ClassCastException.
   */
  public final int index;

  /**
   * Passed as the first argument to every auto-pager helper; its own argument and result types are
   * not checked here.
   */
  public final Function1 fetcher;

  /**
   * Passed as the second argument to every helper, between the fetcher and the page.
   */
  public final Executor executor;

  public ExecutorPageFetchFunction(Function1 fetcher, Executor executor, int index) {
    this.index = index;
    this.fetcher = fetcher;
    this.executor = executor;
  }

  @Override
  public final Object invoke(Object object) {
    // Cases 0 to 12 cover thirteen page types in a fixed order; every other index falls to the
    // model list page.
    switch (index) {
      case 0:
        {
          // The cast is needed because each helper takes its concrete page type; a null input
          // passes the cast, since casting null never throws, and reaches the helper as null.
          BatchListPageAsync page = (BatchListPageAsync) object;
          return BatchListPageAsync.AutoPager.h(fetcher, executor, page);
        }
      case 1:
        {
          BetaAssistantListPageAsync page = (BetaAssistantListPageAsync) object;
          return BetaAssistantListPageAsync.AutoPager.c(fetcher, executor, page);
        }
      case 2:
        {
          BetaThreadMessageListPageAsync page = (BetaThreadMessageListPageAsync) object;
          return BetaThreadMessageListPageAsync.AutoPager.f(fetcher, executor, page);
        }
      case 3:
        {
          BetaThreadRunListPageAsync page = (BetaThreadRunListPageAsync) object;
          return BetaThreadRunListPageAsync.AutoPager.i(fetcher, executor, page);
        }
      case 4:
        {
          BetaThreadRunStepListPageAsync page = (BetaThreadRunStepListPageAsync) object;
          return BetaThreadRunStepListPageAsync.AutoPager.g(fetcher, executor, page);
        }
      case 5:
        {
          // Case 5 is the file batch files list; its items are vector store files, the same as the
          // vector store file list in case 6.
          BetaVectorStoreFileBatchListFilesPageAsync page =
              (BetaVectorStoreFileBatchListFilesPageAsync) object;
          return BetaVectorStoreFileBatchListFilesPageAsync.AutoPager.f(
              fetcher,
              executor,
              page);
        }
      case 6:
        {
          BetaVectorStoreFileListPageAsync page = (BetaVectorStoreFileListPageAsync) object;
          return BetaVectorStoreFileListPageAsync.AutoPager.d(fetcher, executor, page);
        }
      case 7:
        {
          BetaVectorStoreListPageAsync page = (BetaVectorStoreListPageAsync) object;
          return BetaVectorStoreListPageAsync.AutoPager.e(fetcher, executor, page);
        }
      case 8:
        {
          ChatCompletionMessageListPageAsync page =
              (ChatCompletionMessageListPageAsync) object;
          return ChatCompletionMessageListPageAsync.AutoPager.a(
              fetcher,
              executor,
              page);
        }
      case 9:
        {
          FileListPageAsync page = (FileListPageAsync) object;
          return FileListPageAsync.AutoPager.e(fetcher, executor, page);
        }
      case 10:
        {
          FineTuningJobCheckpointListPageAsync page =
              (FineTuningJobCheckpointListPageAsync) object;
          return FineTuningJobCheckpointListPageAsync.AutoPager.a(
              fetcher,
              executor,
              page);
        }
      case 11:
        {
          FineTuningJobListEventsPageAsync page =
              (FineTuningJobListEventsPageAsync) object;
          return FineTuningJobListEventsPageAsync.AutoPager.i(
              fetcher,
              executor,
              page);
        }
      case 12:
        {
          FineTuningJobListPageAsync page = (FineTuningJobListPageAsync) object;
          return FineTuningJobListPageAsync.AutoPager.d(fetcher, executor, page);
        }
      // Example: an instance built with index 13, 14 or -1 treats its input as a model list page.
      default:
        {
          ModelListPageAsync page = (ModelListPageAsync) object;
          return ModelListPageAsync.AutoPager.e(fetcher, executor, page);
        }
    }
  }
}
