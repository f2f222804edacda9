/*
 * Handles a click on an intruder photo's delete button by asking for confirmation before anything
 * is removed. It shows a yes/no dialog with no title. Only the yes button passes the stored path
 * and position on to a DeletePhotoConfirmListener, and no just closes the dialog.
 */
package app.media.ui;

import android.view.View;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.IntrudersActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class ConfirmDeletePhotoListener implements View.OnClickListener {
    public final MediaAdapter host;
    /**
     * Holds the photo's full file path, since MediaAdapter passes filePath here.
     */
    public final String packageName;
    public final int position;

    public ConfirmDeletePhotoListener(MediaAdapter eventHandler, String input, int position) {
        this.host = eventHandler;
        this.packageName = input;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MediaAdapter host = this.host;
        // The cast needs the adapter to have been built with the IntrudersActivity constructor.
        IntrudersActivity activity = (IntrudersActivity) host.context;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(null);
        builder.setMessage(activity.getString(R.string.should_delete_file_permanently));
        builder.setPositiveButton(R.string.yes, new DeletePhotoConfirmListener(host, this.packageName, this.position));
        builder.setNegativeButton(R.string.no, null);
        builder.show();
    }
}
