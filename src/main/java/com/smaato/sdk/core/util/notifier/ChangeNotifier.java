/*
 * Listener contract for pushed values; each delivered value arrives through onNextValue.
 */
package com.smaato.sdk.core.util.notifier;

import androidx.annotation.NonNull;

/**
 * A value that listeners can follow.
 */
public interface ChangeNotifier<T> {

    void addListener(@NonNull Listener<T> listener);

    interface Listener<T> {
        void onNextValue(T value);
    }
}
