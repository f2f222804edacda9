// Stand-in for the connectivity listener type as app.lifecycle.ConnectivityLifecycleListener names it
// (Glide's ConnectivityMonitor.ConnectivityListener, which it extends).
package com.bumptech.glide;

import com.bumptech.glide.manager.ConnectivityMonitor;

public interface n_2 extends ConnectivityMonitor.ConnectivityListener {
}
