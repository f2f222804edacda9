package app.listeners;

import android.view.View;

import app.media.MediaUtils;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.IntrudersPhotoViewActivity;

import d7.l_2;

import g.b_2;

/**
 * Buttons of the intruder photo viewer: 0 asks before deleting, 1 shares the image, and any other
 * mode closes.
 */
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

                // The image path doubles as the key removed from the saved photo list.
                String siteKey = activity.imagePath;
                l_2 builder = new l_2(activity);
                b_2 params = (b_2) builder.q;
                params.e = null;
                params.g = activity.getString(R.string.should_delete_file_permanently);
                // Removal happens only from the Yes button; No gets no listener.
                builder.e(R.string.yes, new SavePhotoKeyListener(activity,
                        siteKey));
                builder.c(R.string.no, null);
                builder.g();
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
