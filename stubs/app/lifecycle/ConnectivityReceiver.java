// Stand-in for Glide's SingletonConnectivityReceiver (4.13+, absent from the served 4.12.0), as
// app.lifecycle.ConnectivityLifecycleListener uses it: one per process, holding the listeners, with
// the network callback registered while any listener is present.
package app.lifecycle;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.network.NetworkMonitor;

public final class ConnectivityReceiver {
    private static volatile ConnectivityReceiver instance;

    public final HashSet<com.bumptech.glide.n_2> listeners = new HashSet<>();
    public final NetworkMonitor monitor;
    public boolean isRegistered;

    private ConnectivityReceiver(Context context) {
        this.monitor = new NetworkMonitor(() -> context.getSystemService(ConnectivityManager.class),
                new OverlayCancelListener(this));
    }

    public static ConnectivityReceiver getInstance(Context context) {
        if (instance == null) {
            synchronized (ConnectivityReceiver.class) {
                if (instance == null) {
                    instance = new ConnectivityReceiver(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Registers the network callback once there is a listener; the caller holds this object's lock. */
    public void register() {
        if (isRegistered || listeners.isEmpty() || Build.VERSION.SDK_INT < 24) {
            return;
        }
        try {
            ((ConnectivityManager) monitor.connectivityManager.get()).registerDefaultNetworkCallback(monitor.networkCallback);
            isRegistered = true;
        } catch (RuntimeException e) {
            // Without the network state permission nothing is registered, as in Glide.
            isRegistered = false;
        }
    }

    synchronized List<com.bumptech.glide.n_2> snapshot() {
        return new ArrayList<>(listeners);
    }
}
