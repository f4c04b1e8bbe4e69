/*
 * Calls one page helper picked by the index, passing it the stored mapper, cast to the type that
 * helper expects, and the applied object, then returns the helper's result. Index and mapper are
 * fixed together at construction and are never changed, so every apply on an instance reaches the
 * same helper. Cases fall in blocks of one page type each, and most blocks list the synchronous
 * page helper first, then the async page helpers, then the auto-pager helpers.
 */
package com.openai.models;

import java.util.function.Function;
import kotlin.jvm.functions.Function1;

/** Function that forwards to one of several page helpers, picked by {@code index}. */
public final class BetaPageMapper implements Function {

  /**
   * 0 to 28 select a listed helper; any other value, such as 29 or -3, selects the default branch,
   * and nothing rejects it.
   */
  public final int index;
  /**
   * Cast per case to n_2, r0_2, ExecutorPageFetchFunction, q_2, r_2 or c1_2. Pairing an index
   * with the wrong target type throws ClassCastException when apply runs.
   */
  public final Function1 mapper;

  /**
   * Takes the mapper first and the index second, the reverse of the order in which the fields are
   * declared.
   */
  public BetaPageMapper(Function1 mapper, int index) {
    this.index = index;
    this.mapper = mapper;
  }

  @Override
  public final Object apply(Object object) {
    // Pattern per Beta page type: the synchronous page and one async helper take n_2, the other
    // async helper takes r0_2, and the auto-pager helpers take ExecutorPageFetchFunction, q_2 and
    // r_2 in some order.
    switch (index) {
      // Case 0 is the only case for the thread run list, and it covers only that page's
      // auto-pager.
      case 0:
        return BetaThreadRunListPageAsync.AutoPager.d(
            (r_2) mapper,
            object);
      // Cases 1 to 6 cover the run step list; cases 7 to 12, 13 to 18 and 19 to 24 repeat the same
      // six-slot pattern for the file batch files, vector store file and vector store lists.
      case 1:
        return BetaThreadRunStepListPage.a(
            (n_2) mapper, object);
      case 2:
        return BetaThreadRunStepListPageAsync.c(
            (n_2) mapper, object);
      case 3:
        // r0_2 occurs once in each Beta block, always on an async page helper.
        return BetaThreadRunStepListPageAsync.d(
            (r0_2) mapper, object);
      case 4:
        return BetaThreadRunStepListPageAsync.AutoPager.a(
            (ExecutorPageFetchFunction) mapper, object);
      case 5:
        return BetaThreadRunStepListPageAsync.AutoPager.e(
            (q_2) mapper, object);
      case 6:
        return BetaThreadRunStepListPageAsync.AutoPager.b(
            (r_2) mapper, object);
      case 7:
        return BetaVectorStoreFileBatchListFilesPage.b(
            (n_2) mapper, object);
      case 8:
        return BetaVectorStoreFileBatchListFilesPageAsync.e(
            (n_2) mapper, object);
      case 9:
        return BetaVectorStoreFileBatchListFilesPageAsync.b(
            (r0_2) mapper, object);
      case 10:
        return BetaVectorStoreFileBatchListFilesPageAsync.AutoPager.d(
            (ExecutorPageFetchFunction) mapper, object);
      case 11:
        return BetaVectorStoreFileBatchListFilesPageAsync.AutoPager.e(
            (r_2) mapper, object);
      case 12:
        return BetaVectorStoreFileBatchListFilesPageAsync.AutoPager.c(
            (q_2) mapper, object);
      case 13:
        return BetaVectorStoreFileListPage.a(
            (n_2) mapper, object);
      case 14:
        return BetaVectorStoreFileListPageAsync.e(
            (r0_2) mapper, object);
      case 15:
        return BetaVectorStoreFileListPageAsync.d(
            (n_2) mapper, object);
      case 16:
        return BetaVectorStoreFileListPageAsync.AutoPager.a(
            (ExecutorPageFetchFunction) mapper, object);
      case 17:
        return BetaVectorStoreFileListPageAsync.AutoPager.e(
            (r_2) mapper, object);
      case 18:
        return BetaVectorStoreFileListPageAsync.AutoPager.c(
            (q_2) mapper, object);
      case 19:
        return BetaVectorStoreListPage.a(
            (n_2) mapper, object);
      case 20:
        return BetaVectorStoreListPageAsync.e(
            (r0_2) mapper, object);
      case 21:
        return BetaVectorStoreListPageAsync.c(
            (n_2) mapper, object);
      case 22:
        return BetaVectorStoreListPageAsync.AutoPager.c(
            (ExecutorPageFetchFunction) mapper, object);
      case 23:
        return BetaVectorStoreListPageAsync.AutoPager.a(
            (r_2) mapper, object);
      case 24:
        return BetaVectorStoreListPageAsync.AutoPager.i(
            (q_2) mapper, object);
      case 25:
        return ChatCompletionMessageListPage.b(
            (n_2) mapper, object);
      // The chat message block differs from the Beta blocks: its async slot takes c1_2 in place of
      // r0_2, and it has no q_2 case.
      case 26:
        return ChatCompletionMessageListPageAsync.d(
            (c1_2) mapper, object);
      case 27:
        return ChatCompletionMessageListPageAsync.a(
            (n_2) mapper, object);
      case 28:
        return ChatCompletionMessageListPageAsync.AutoPager.b(
            (ExecutorPageFetchFunction) mapper, object);
      // Example: index 29, or any index outside 0 to 28, calls the chat message async auto-pager
      // helper i with the mapper cast to r_2.
      default:
        return ChatCompletionMessageListPageAsync.AutoPager.i(
            (r_2) mapper, object);
    }
  }
}
