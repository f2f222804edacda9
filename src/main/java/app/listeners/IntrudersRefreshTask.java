/*
 * Runnable over the intruders screen: mode 0 tells the photo adapter its data changed, and any
 * other mode shows the empty-list icon when the photo list is empty and hides it otherwise.
 */
package app.listeners;

import android.view.View;

import com.app.protector.locker.pro.activities.IntrudersActivity;

public final class IntrudersRefreshTask implements Runnable {
    public final int mode;
    public final IntrudersActivity activity;

    public IntrudersRefreshTask(IntrudersActivity activity, int mode) {

        this.mode = mode;
        this.activity = activity;

    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.photoAdapter.notifyDataSetChanged();
                break;

            default:
                if (activity.photos.isEmpty()) {
                    activity.noItemsIcon.setVisibility(View.VISIBLE);
                } else {
                    // GONE rather than INVISIBLE frees the icon's space.
                    activity.noItemsIcon.setVisibility(View.GONE);
                }
                break;
        }
    }
}
