/*
 * Collection predicate helpers; all checks items in iteration order.
 */
package com.smaato.sdk.core.util.collections;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.function.Predicate;

public final class Lists {

    private Lists() {
    }

    /**
     * True when every item passes the predicate, so also for an empty collection.
     */
    public static <T> boolean all(@NonNull final Collection<T> collection, @NonNull final Predicate<? super T> predicate) {
        for (final T item : collection) {
            // Returns at the first failing item, so later items are never tested.
            if (!predicate.test(item)) {
                return false;
            }
        }
        return true;
    }
}
