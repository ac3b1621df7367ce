/*
 * Builds a debounced ChangeSender. newValue stores the latest value and reschedules a single
 * main-thread delivery, which then reads that value and calls every registered listener. Only the
 * final value in a burst reaches the listeners.
 */
package com.smaato.sdk.core.util.notifier;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ChangeSenderUtils {

    private ChangeSenderUtils() {
    }

    /**
     * A sender that hands its value to every listener on the main thread, debounceMillis after the
     * latest newValue, also when the value equals the previous one.
     */
    @NonNull
    public static <T> ChangeSender<T> createChangeSender(final T initialValue, final long debounceMillis) {
        return new DebouncedChangeSender<>(initialValue, debounceMillis);
    }

    private static final class DebouncedChangeSender<T> implements ChangeSender<T> {

        @NonNull
        private final Handler handler = new Handler(Looper.getMainLooper());

        @NonNull
        private final Set<Listener<T>> listeners = new CopyOnWriteArraySet<>();

        /**
         * One Runnable is kept for the sender's whole life because removeCallbacks matches by
         * instance; a fresh method reference on each call would leave older deliveries scheduled.
         */
        @NonNull
        private final Runnable delivery = this::deliver;

        private final long debounceMillis;

        /**
         * Volatile so that the main thread sees a value written from another thread.
         */
        private volatile T value;

        private DebouncedChangeSender(final T initialValue, final long debounceMillis) {
            this.value = initialValue;
            this.debounceMillis = debounceMillis;
        }

        @Override
        public final void newValue(final T value) {
            this.value = value;
            handler.removeCallbacks(delivery);
            // Example with 500 ms: calls at 0 and 300 ms cancel the first post and deliver once,
            // at 800 ms, with the second value.
            handler.postDelayed(delivery, debounceMillis);
        }

        private void deliver() {
            final T current = value;
            for (final Listener<T> listener : listeners) {
                listener.onNextValue(current);
            }
        }

        @Override
        public final void addListener(@NonNull final Listener<T> listener) {
            listeners.add(Objects.requireNonNull(listener, "Parameter listener cannot be null for ChangeSender::addListener"));
        }
    }
}
