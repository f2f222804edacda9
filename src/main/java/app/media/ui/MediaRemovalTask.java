/*
 * When run, tells the adapter that the row at the stored position is gone and that the rows after
 * it changed. It then asks VaultActivity to reload its vault items if the adapter has a callback.
 * It never changes items itself, so the list must already be updated before this runs. Mode 0 and
 * every other mode take the same steps.
 */
package app.media.ui;

import com.app.protector.locker.pro.activities.VaultActivity;

import executor.AnimationEndListener;

public final class MediaRemovalTask implements Runnable {
    public final int mode;
    public final MediaAdapter host;
    public final int position;

    public MediaRemovalTask(MediaAdapter eventHandler, int position, int mode) {
        this.mode = mode;
        this.host = eventHandler;
        this.position = position;
    }

    @Override
    public final void run() {
        int selectedIndex = this.mode;
        int position = this.position;
        MediaAdapter host = this.host;
        // Adapter notifications have to come from the main thread, so this must run there, for
        // example posted through a Handler created on it.
        switch (selectedIndex) {
            case 0: {
                host.notifyItemRemoved(position);
                // With items already shrunk, removing position 1 when four items remain calls this
                // with (1, 4).
                host.notifyItemRangeChanged(position, host.items.size());
                AnimationEndListener callback = (AnimationEndListener) host.callback;
                if (callback != null) {
                    VaultActivity activity = (VaultActivity) callback.host;
                    activity.loadVaultItems();
                }
                return;
            }
            default: {
                host.notifyItemRemoved(position);
                host.notifyItemRangeChanged(position, host.items.size());
                AnimationEndListener callback = (AnimationEndListener) host.callback;
                if (callback != null) {
                    VaultActivity activity = (VaultActivity) callback.host;
                    activity.loadVaultItems();
                }
                return;
            }
        }
    }
}
