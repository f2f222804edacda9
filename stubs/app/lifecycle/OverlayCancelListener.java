// Stand-in for the network callback of Glide's FrameworkConnectivityMonitorPostApi24 (4.13+, absent
// from the served 4.12.0), under the name app.lifecycle.ConnectivityLifecycleListener gives it: tells
// the receiver's listeners, on the main thread, when the default network comes or goes.
package app.lifecycle;

import android.net.ConnectivityManager;
import android.net.Network;

import com.bumptech.glide.util.Util;

public final class OverlayCancelListener extends ConnectivityManager.NetworkCallback {
    public final ConnectivityReceiver receiver;

    public OverlayCancelListener(ConnectivityReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onAvailable(Network network) {
        changed(true);
    }

    @Override
    public void onLost(Network network) {
        changed(false);
    }

    private void changed(boolean connected) {
        Util.postOnUiThread(() -> {
            for (com.bumptech.glide.n_2 listener : receiver.snapshot()) {
                listener.onConnectivityChanged(connected);
            }
        });
    }
}
