/*
 * Handles two kinds of click on an intruder photo row, chosen by the action value given at bind
 * time. Action 0 shares the file through MediaUtils. Any other value opens
 * IntrudersPhotoViewActivity with the path in the "EXTRA_IMAGE_PATH" extra. MediaAdapter uses 0
 * for the share button and 1 for the card.
 */
package app.media.ui;

import android.content.Intent;
import android.view.View;

import app.media.MediaUtils;

import com.app.protector.locker.pro.activities.IntrudersActivity;
import com.app.protector.locker.pro.activities.IntrudersPhotoViewActivity;

public final class IntruderPhotoClickListener implements View.OnClickListener {
    /**
     * 0 shares the file; every other value opens the viewer.
     */
    public final int action;
    public final MediaAdapter host;
    public final String path;

    public IntruderPhotoClickListener(MediaAdapter host, String path, int action) {
        this.action = action;
        this.host = host;
        this.path = path;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MediaUtils.shareFile((IntrudersActivity) this.host.context, this.path);
                return;
            }
            default: {
                IntrudersActivity context = (IntrudersActivity) this.host.context;
                Intent intent = new Intent(context, IntrudersPhotoViewActivity.class);
                intent.putExtra("EXTRA_IMAGE_PATH", this.path);
                context.startActivity(intent);
                return;
            }
        }
    }
}
