/*
 * Joins any Iterable's items into one string, with the delimiter between them.
 */
package com.smaato.sdk.core.util;

import androidx.annotation.NonNull;

public final class Joiner {

    private Joiner() {
    }

    /**
     * Joins the items' toString with the delimiter between them.
     */
    @NonNull
    public static String join(@NonNull final CharSequence delimiter, @NonNull final Iterable<?> items) {
        final StringBuilder builder = new StringBuilder();
        for (final Object item : items) {
            // Tests the built length, not the item position, so leading empty items add no
            // delimiter: items "", "a" with "," give "a".
            if (builder.length() > 0) {
                builder.append(delimiter);
            }
            builder.append(item);
        }
        return builder.toString();
    }
}
