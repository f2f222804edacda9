// Stand-in for Glide's SingletonConnectivityReceiver.FrameworkConnectivityMonitorPostApi24 (4.13+,
// absent from the served 4.12.0), as app.lifecycle.ConnectivityLifecycleListener reads it: the
// connectivity manager and the network callback registered with it.
package app.network;

import app.lifecycle.OverlayCancelListener;
import app.supplier.ValueSupplier;

public final class NetworkMonitor {
    public final ValueSupplier connectivityManager;
    public final OverlayCancelListener networkCallback;

    public NetworkMonitor(ValueSupplier connectivityManager, OverlayCancelListener networkCallback) {
        this.connectivityManager = connectivityManager;
        this.networkCallback = networkCallback;
    }
}
