/*
 * Ties an n_2 object to the shared ConnectivityReceiver for the application context. start adds
 * the object to the receiver's listener set and calls register; stop removes it and, if the set is
 * then empty, unregisters the monitor's network callback. Both paths lock on the same receiver
 * instance, so the listener set and isRegistered flag change together. destroy does nothing.
 */
package app.lifecycle;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.HashSet;

import app.network.NetworkMonitor;
import app.supplier.ValueSupplier;

public final class ConnectivityLifecycleListener implements ConnectivityListenerType
{
    public final Context context;
    public final com.bumptech.glide.n_2 requestManager;

    public ConnectivityLifecycleListener(final Context context, final com.bumptech.glide.n_2 requestManager) {
        // Stores the application context, which is also the key handed to
        // ConnectivityReceiver.getInstance in start and stop.
        this.context = context.getApplicationContext();
        this.requestManager = requestManager;
    }

    @Override
    public void start() {
        final ConnectivityReceiver value = ConnectivityReceiver.getInstance(this.context);
        final com.bumptech.glide.n_2 obj = this.requestManager;
        synchronized (value) {
            ((HashSet) value.listeners).add(obj);
            value.register();
        }
    }

    @Override
    public void stop() {
        final ConnectivityReceiver value = ConnectivityReceiver.getInstance(this.context);
        final com.bumptech.glide.n_2 obj = this.requestManager;
        synchronized (value) {
            ((HashSet) value.listeners).remove(obj);
            // Unregister once the last listener is gone.
            if (value.isRegistered && ((HashSet) value.listeners).isEmpty()) {
                final NetworkMonitor monitor = (NetworkMonitor) value.monitor;
                ((ConnectivityManager) ((ValueSupplier) monitor.connectivityManager).get()).unregisterNetworkCallback((OverlayCancelListener) monitor.networkCallback);
                value.isRegistered = false;
            }
        }
    }

    @Override
    public void destroy() {
    }
}
