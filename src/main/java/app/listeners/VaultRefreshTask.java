/*
 * Vault list refresh steps: mode 0 reloads the items and then schedules mode 1 on the UI thread to
 * notify the adapter, and any other mode toggles the empty-list icon.
 */
package app.listeners;

import android.view.View;

import com.app.protector.locker.pro.activities.VaultActivity;

public final class VaultRefreshTask implements Runnable {
    public final int mode;
    public final VaultActivity activity;

    public VaultRefreshTask(VaultActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {

        switch (mode) {
            case 0:
                activity.loadVaultItems();

                // Skipping the notify while no adapter exists keeps mode 1 from dereferencing
                // null.
                if (activity.adapter != null) {
                    activity.runOnUiThread(new VaultRefreshTask(activity, 1));
                }
                break;

            case 1:
                activity.adapter.notifyDataSetChanged();
                break;

            default:
                if (activity.vaultItems.isEmpty()) {
                    activity.noItemsIcon.setVisibility(View.VISIBLE);
                } else {
                    activity.noItemsIcon.setVisibility(View.GONE);
                }
                break;
        }

    }
}
