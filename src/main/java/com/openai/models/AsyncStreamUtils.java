/*
 * Offers two static helpers: a future that is already completed with a null result, and a Stream
 * built over a given Spliterator.
 */
package com.openai.models;

import java.util.Spliterator;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public abstract class AsyncStreamUtils {
    public static CompletableFuture<Void> emptyFuture() {
        return CompletableFuture.completedFuture(null);
    }

    public static <T> Stream<T> toStream(Spliterator<T> spliterator) {
        // Passing false makes the stream sequential, so elements arrive in the Spliterator's own
        // order on the calling thread.
        return StreamSupport.stream(spliterator, false);
    }
}
