/*
 * Adds the write side: newValue sets the value that listeners later receive.
 */
package com.smaato.sdk.core.util.notifier;

/**
 * A {@link ChangeNotifier} whose owner sets the value.
 */
public interface ChangeSender<T> extends ChangeNotifier<T> {

    void newValue(T value);
}
