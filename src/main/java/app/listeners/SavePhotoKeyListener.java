/*
 * Yes-button action of the delete prompt: removes the path from the saved photo list, deletes the
 * file at that path and closes the viewer.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import com.app.protector.locker.pro.activities.IntrudersPhotoViewActivity;
import com.app.protector.locker.pro.data.preference.AppPreference;

import java.io.File;

public final class SavePhotoKeyListener implements DialogInterface.OnClickListener {
    public final IntrudersPhotoViewActivity activity;
    public final String key;

    public SavePhotoKeyListener(IntrudersPhotoViewActivity activity, String key) {

        this.activity = activity;
        this.key = key;

    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        Activity activity = this.activity;
        AppPreference.getInstance(activity).removeFromList("saved_photo_key",
                key);
        // The boolean result of delete is not checked, so the viewer finishes whether or not the
        // file was removed.
        new File(key).delete();

        activity.finish();
    }
}
