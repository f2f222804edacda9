/*
 * Runs when deletion of an intruder photo is confirmed. It removes the path from the
 * "saved_photo_key" preference list, deletes the file, drops the row from the adapter's items and
 * notifies the RecyclerView. When the adapter has a callback, it then has IntrudersActivity reload
 * its photos.
 */
package app.media.ui;

import android.content.DialogInterface;

import com.app.protector.locker.pro.data.preference.AppPreference;
import com.app.protector.locker.pro.activities.IntrudersActivity;

import executor.AnimationEndListener;

import java.io.File;

public final class DeletePhotoConfirmListener implements DialogInterface.OnClickListener {
    public final MediaAdapter host;
    public final String path;
    public final int position;

    public DeletePhotoConfirmListener(MediaAdapter eventListener, String path, int position) {
        this.host = eventListener;
        this.path = path;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int count) {
        MediaAdapter host = this.host;

        // Perform deletion
        AppPreference pref = AppPreference.getInstance((IntrudersActivity) host.context);
        pref.removeFromList("saved_photo_key", this.path);
        // The boolean result of delete() is ignored, so the row is removed even when the file
        // could not be deleted.
        new File(this.path).delete();
        host.items.remove(this.position);
        host.notifyItemRemoved(this.position);
        // Rows after the removed one move up and hold listeners bound with their old positions, so
        // the range from here on is rebound. For example, removing index 2 of five items calls
        // this with (2, 4).
        host.notifyItemRangeChanged(this.position, host.items.size());

        // Callback to reload
        AnimationEndListener callback = (AnimationEndListener) host.callback;
        // The callback is optional, and the cast chain assumes its host is an IntrudersActivity.
        if (callback != null) {
            IntrudersActivity activity = (IntrudersActivity) callback.host;
            activity.loadPhotos();
        }
    }
}
