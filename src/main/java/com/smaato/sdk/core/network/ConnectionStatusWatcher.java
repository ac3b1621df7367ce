/*
 * Turns platform connectivity events into payload-free change notifications. Every event pushes
 * Whatever.INSTANCE into a ChangeSender, which listeners reach through getChangeNotifier. On API
 * 28 and above, a default-network callback is registered once per process, because it is kept in a
 * static field. On older versions, each constructed watcher registers its own broadcast receiver
 * for CONNECTIVITY_ACTION.
 */
package com.smaato.sdk.core.network;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.notifier.ChangeNotifier;
import com.smaato.sdk.core.util.notifier.ChangeSender;
import com.smaato.sdk.core.util.notifier.ChangeSenderUtils;

public class ConnectionStatusWatcher {

    @NonNull
    private final ChangeSender<Whatever> changeSender = ChangeSenderUtils.createChangeSender(Whatever.INSTANCE, 500L);

    /**
     * Shared by all instances. Once set, later watchers on API 28+ skip registration, so callback
     * events reach only the changeSender of the watcher that registered first.
     */
    private static ConnectionNetworkCallback networkCallback = null;

    public ConnectionStatusWatcher(@NonNull Logger logger, @NonNull Application application) {
        Objects.requireNonNull(application, "Parameter application cannot be null for ConnectionStatusWatcher::new");
        Objects.requireNonNull(logger, "Parameter logger cannot be null for ConnectionStatusWatcher::new");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (networkCallback == null) {
                // networkCallback is assigned only inside registerCallback, so it stays null until
                // a manager reaches that method, and the next watcher will try to register again.
                Objects.onNotNull(application.getSystemService(ConnectivityManager.class), (manager) -> registerCallback(manager));
            }
        } else {
            IntentFilter networkIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // Each watcher on older versions gets a separate receiver bound to its own
            // changeSender.
            application.registerReceiver(new ConnectionBroadcastReceiver(this.changeSender), networkIntentFilter);
        }
    }

    private void registerCallback(ConnectivityManager cm) {
        networkCallback = new ConnectionNetworkCallback(changeSender);
        cm.registerDefaultNetworkCallback(networkCallback);
    }

    @NonNull
    public ChangeNotifier<Whatever> getChangeNotifier() {
        return changeSender;
    }

    /**
     * Only constructed on the API 28+ branch of the constructor, matching this annotation.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private static final class ConnectionNetworkCallback extends ConnectivityManager.NetworkCallback {

        @NonNull
        private final ChangeSender<Whatever> changeSender;

        private ConnectionNetworkCallback(@NonNull ChangeSender<Whatever> changeSender) {
            Objects.requireNonNull(changeSender, "Parameter changeSender cannot be null for SomaNetworkCallback::new");
            this.changeSender = changeSender;
        }

        @Override
        public final void onAvailable(Network network) {
            // Both availability and loss send the same value, so listeners learn only that
            // connectivity changed and must query the current state themselves.
            changeSender.newValue(Whatever.INSTANCE);
        }

        @Override
        public final void onLost(Network network) {
            changeSender.newValue(Whatever.INSTANCE);
        }
    }

    private static final class ConnectionBroadcastReceiver extends BroadcastReceiver {

        @NonNull
        private final ChangeSender<Whatever> changeSender;

        private ConnectionBroadcastReceiver(@NonNull ChangeSender<Whatever> changeSender) {
            Objects.requireNonNull(changeSender, "Parameter changeSender cannot be null for ConnectionBroadcastReceiver::new");
            this.changeSender = changeSender;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Fires for every connectivity broadcast, whether the network came up or went down.
            changeSender.newValue(Whatever.INSTANCE);
        }
    }

}
