/*
 * Click handler for the intruder photo viewer: mode 0 asks before deleting the shown image, mode 1
 * shares it, and any other mode closes the viewer.
 */
package app.listeners;

import android.view.View;

import app.media.MediaUtils;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.IntrudersPhotoViewActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class PhotoViewClickListener implements View.OnClickListener {
    public final int mode;
    public final IntrudersPhotoViewActivity activity;

    public PhotoViewClickListener(IntrudersPhotoViewActivity activity, int mode) {

        this.mode = mode;
        this.activity = activity;

    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:

                // The path is read when the dialog is built and handed to the yes-button listener,
                // which uses it both as the saved-list entry and as the file to delete.
                String siteKey = activity.imagePath;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setTitle(null);
                builder.setMessage(activity.getString(R.string.should_delete_file_permanently));
                builder.setPositiveButton(R.string.yes, new SavePhotoKeyListener(activity,
                        siteKey));
                // The No button has no listener, so it adds no action of its own.
                builder.setNegativeButton(R.string.no, null);
                builder.show();
                break;

            case 1:
                MediaUtils.shareFile(activity, activity.imagePath);
                break;

            default:
                activity.finish();
                break;
        }
    }
}
