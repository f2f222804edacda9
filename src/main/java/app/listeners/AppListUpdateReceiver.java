/*
 * Receives app-list broadcasts and refreshes the matching fragment held by MainActivity, choosing
 * it by the intent's action string. The activity's fragment fields are read when each broadcast
 * arrives, so a fragment field that is still null is skipped silently. A null or unknown action
 * does nothing.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.apps.AllAppsFragment;
import app.apps.AppListFragment;
import app.apps.OtherAppsFragment;
import com.app.protector.locker.pro.activities.MainActivity;

public final class AppListUpdateReceiver extends BroadcastReceiver {

    public final MainActivity activity;

    public AppListUpdateReceiver(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action != null) {
            if (action.equals("update_locked_apps_fragment")) {

                // This branch reads the activity's systemAppsFragment field, typed
                // AppListFragment, and after refreshing also syncs the empty icon and the adapter
                // itself.
                AppListFragment lockedAppsFragment = activity.systemAppsFragment;

                if (lockedAppsFragment != null) {

                    lockedAppsFragment.refreshAppList();

                    // Both apps and emptyIcon must exist. Zero apps gives VISIBLE, and one or more
                    // gives GONE.
                    if (lockedAppsFragment.apps != null && lockedAppsFragment.emptyIcon != null) {
                        lockedAppsFragment.emptyIcon.setVisibility(lockedAppsFragment.apps.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    if (lockedAppsFragment.adapter != null) {
                        // Lets the list view redraw from the refreshed apps.
                        lockedAppsFragment.adapter.notifyDataSetChanged();
                    }
                }

            } else if (action.equals("update_user_apps_fragment")) {

                OtherAppsFragment userAppsFragment = activity.userAppsFragment;

                if (userAppsFragment != null) {
                    userAppsFragment.refreshAppList();
                }

            } else if (action.equals("update_system_apps_fragment")) {

                // Reads the lockedAppsFragment field, typed AllAppsFragment.
                AllAppsFragment systemAppsFragment = activity.lockedAppsFragment;

                if (systemAppsFragment != null) {
                    systemAppsFragment.refreshAppList();
                }

            } else if (action.equals("update_apps_in_all_fragment")) {

                // Only the presence of userAppsFragment is checked here. The work is queued to the
                // activity's UI thread as a runnable built from code 13 and this receiver.
                if (activity.userAppsFragment != null) {
                    activity.runOnUiThread(new androidx.lifecycle.f0_2(13, this));
                }
            }
        }
    }
}
