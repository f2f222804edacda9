/*
 * Click listener that shows an alert dialog with the title and message resource ids given at
 * construction and a single OK button.
 */
package app.listeners;

import android.view.View;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.SecuritySettingsActivity;

import androidx.appcompat.app.AlertDialog;

public final class InfoDialogClickListener implements View.OnClickListener
{
    public final SecuritySettingsActivity activity;
    public final int titleResId;
    public final int messageResId;

    public InfoDialogClickListener( final SecuritySettingsActivity activity, int titleResId, int messageResId) {
        this.activity = activity;
        this.titleResId = titleResId;
        this.messageResId = messageResId;
    }

    @Override
    public void onClick(final View view) {
        final int default_FLAGS = SecuritySettingsActivity.DEFAULT_FLAGS;
        final SecuritySettingsActivity activity = this.activity;
        // The builder uses the activity as its context, so the dialog appears over that activity.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(this.titleResId);
        alertDialogBuilder.setMessage(this.messageResId);
        // A null listener is passed, so pressing OK just closes the dialog with no further action.
        alertDialogBuilder.setPositiveButton(R.string.ok, null);
        alertDialogBuilder.show();
    }
}
