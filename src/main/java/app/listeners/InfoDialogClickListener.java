package app.listeners;

import android.view.View;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.SecuritySettingsActivity;

import app.alert.AlertParams;
import app.dialog.AlertDialogBuilder;

/**
 * Shows an information dialog built from the title and message resources given at construction,
 * with a single OK button.
 */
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
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
        alertDialogBuilder.setTitle(this.titleResId);
        final AlertParams params = (AlertParams) alertDialogBuilder.params;
        // getText keeps any styling in the string resource, which getString would drop.
        params.message = params.context.getText(this.messageResId);
        alertDialogBuilder.setPositiveButton(R.string.ok, null);
        alertDialogBuilder.show();
    }
}
