/*
 * Robolectric tests that ConnectionStatusWatcher reports network changes to its notifier's
 * listeners, one Whatever per burst after the main looper advances. On current API levels the
 * change comes through a registered default network callback, and below API 28 through the
 * connectivity broadcast.
 */
package com.smaato.sdk.core.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Whatever;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ConnectionStatusWatcherTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private final List<Whatever> received = new ArrayList<>();

    @After
    public void resetStaticCallback() {
        // Clears the static field between tests, since a static field outlives each watcher
        // instance.
        ReflectionHelpers.setStaticField(ConnectionStatusWatcher.class, "networkCallback", null);
    }

    private void startWatcher() {
        new ConnectionStatusWatcher(new Logger() { }, application).getChangeNotifier().addListener(received::add);
    }

    private static void idleMainLooper(final long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void defaultNetworkChangesReachListenerOnceAfterDebounce() {
        startWatcher();
        // Building one watcher must register exactly one callback.
        Set<ConnectivityManager.NetworkCallback> callbacks =
                shadowOf(application.getSystemService(ConnectivityManager.class)).getNetworkCallbacks();
        assertEquals(1, callbacks.size());
        ConnectivityManager.NetworkCallback callback = callbacks.iterator().next();

        callback.onAvailable(null);
        // Two events back to back collapse into one delivery.
        callback.onLost(null);
        // 499 ms is just short of the debounce, so nothing is delivered yet; one more millisecond
        // triggers it.
        idleMainLooper(499);
        assertTrue(received.isEmpty());
        idleMainLooper(1);

        assertEquals(List.of(Whatever.INSTANCE), received);
    }

    @Test
    public void connectivityBroadcastReachesListenerBelowApi28() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered only while the watcher is built, so registration takes the broadcast
        // path; finally restores it for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
        try {
            startWatcher();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Advances the full 500 ms so that the debounced delivery runs.
        idleMainLooper(500);

        assertEquals(List.of(Whatever.INSTANCE), received);
    }
}
