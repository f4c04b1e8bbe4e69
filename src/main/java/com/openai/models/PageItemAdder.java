package com.openai.models;

import java.util.ArrayList;
import java.util.function.Predicate;

/** Predicate that adds each item to the list {@code b}, casting it to the type picked by {@code a}. */
public final class PageItemAdder implements Predicate {

  /**
   * Chooses which element type each item is cast to before it is stored.
   */
  public final int a;

  /**
   * The list is shared, not copied; every passing item is added to it.
   */
  public final ArrayList b;

  public PageItemAdder(ArrayList list, int i) {
    this.a = i;
    this.b = list;
  }

  @Override
  public final boolean test(Object object) {
    // The result is what ArrayList.add returns, so test is true for every item that is added. An
    // item of the wrong type throws ClassCastException and is not added.
    switch (a) {
      case 0:
        return b.add((Batch) object);
      case 1:
        return b.add((Assistant) object);
      case 2:
        return b.add((Message) object);
      case 3:
        return b.add((Run) object);
      case 4:
        return b.add((RunStep) object);
      case 5:
        return b.add((VectorStoreFile) object);
      case 6:
        return b.add((VectorStore) object);
      case 7:
        return b.add((ChatCompletionStoreMessage) object);
      case 8:
        return b.add((FileObject) object);
      case 9:
        return b.add((FineTuningJobCheckpoint) object);
      case 10:
        return b.add((FineTuningJobEvent) object);
      case 11:
        return b.add((FineTuningJob) object);
      // Any index above 11, or negative, casts to Model.
      default:
        return b.add((Model) object);
    }
  }
}
