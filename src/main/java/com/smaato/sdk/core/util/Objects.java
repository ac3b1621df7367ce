/*
 * Null-check helpers: one fails fast with a message the caller chooses, the other runs a consumer
 * only for non-null values.
 */
package com.smaato.sdk.core.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.function.Consumer;

public final class Objects {

    private Objects() {
    }

    /**
     * Returns the value, or throws a NullPointerException with the given message when it is null.
     */
    @NonNull
    public static <T> T requireNonNull(@Nullable final T value, @NonNull final String message) {
        if (value == null) {
            // The caller's message names the parameter and the method, as ChangeSender's listener
            // check does, so the failure points at its source.
            throw new NullPointerException(message);
        }
        return value;
    }

    /**
     * Hands the value to the consumer only when it is not null.
     */
    public static <T> void onNotNull(@Nullable final T value, @NonNull final Consumer<T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }
}
