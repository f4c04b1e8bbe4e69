/*
 * Appends each tested item to the list given at construction, after casting the item to the type
 * picked by the index, and returns the value that ArrayList.add returns, which is always true.
 * Indices 0 to 11 name item types; any other index casts to Model.
 */
package com.openai.models;

import java.util.ArrayList;
import java.util.function.Predicate;

/**
 * Predicate that adds each item to the list {@code items}, casting it to the type picked by
 * {@code index}.
 */
public final class PageItemAdder implements Predicate {

  public final int index;

  /**
   * Held by reference, so every test call adds to the caller's own list; ArrayList is not
   * synchronized.
   */
  public final ArrayList items;

  public PageItemAdder(ArrayList items, int index) {
    this.index = index;
    this.items = items;
  }

  @Override
  public final boolean test(Object object) {
    switch (index) {
      case 0:
        return items.add((Batch) object);
      case 1:
        return items.add((Assistant) object);
      case 2:
        return items.add((Message) object);
      case 3:
        return items.add((Run) object);
      case 4:
        return items.add((RunStep) object);
      case 5:
        return items.add((VectorStoreFile) object);
      case 6:
        return items.add((VectorStore) object);
      case 7:
        return items.add((ChatCompletionStoreMessage) object);
      case 8:
        return items.add((FileObject) object);
      case 9:
        return items.add((FineTuningJobCheckpoint) object);
      case 10:
        return items.add((FineTuningJobEvent) object);
      case 11:
        return items.add((FineTuningJob) object);
      default:
        return items.add((Model) object);
    }
  }
}
