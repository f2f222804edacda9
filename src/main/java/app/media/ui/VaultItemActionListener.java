/*
 * Handles clicks on a vault row's delete, restore and share buttons, chosen by the action value
 * set at bind time. Delete (0) and restore (1) first show a yes/no dialog with no title, whose yes
 * button is a VaultConfirmListener. The codes change along the way: delete confirms with 1 and
 * restore with 0. Any other action, such as 2 from the share button, skips the dialog, shows the
 * progress dialog and runs MediaDeletionTask with mode 0 directly.
 */
package app.media.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.VaultActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class VaultItemActionListener implements View.OnClickListener {
    /**
     * 0 is delete, 1 is restore, and any other value goes straight to the background task.
     */
    public final int action;
    public final MediaAdapter host;
    public final int position;

    public VaultItemActionListener(MediaAdapter eventHandler, int position, int action) {
        this.action = action;
        this.host = eventHandler;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int requestCode = this.action;
        int position = this.position;
        MediaAdapter eventHandler = this.host;
        switch (requestCode) {
            case 0: {
                VaultActivity context = (VaultActivity) eventHandler.context;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                builder.setTitle(null);
                builder.setMessage(context.getString(R.string.should_delete_file_permanently));
                // VaultConfirmListener treats any non-zero action as the delete path, which leads
                // to MediaDeletionTask mode 1.
                VaultConfirmListener eventListener = new VaultConfirmListener(eventHandler, position, 1);
                builder.setPositiveButton(R.string.yes, eventListener);
                // No listener is set for "no", so declining only closes the dialog.
                builder.setNegativeButton(R.string.no, null);
                builder.show();
                return;
            }
            case 1: {
                VaultActivity context = (VaultActivity) eventHandler.context;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
                builder.setTitle(null);
                builder.setMessage(context.getString(R.string.should_restore_file));
                // 0 is the restore code in VaultConfirmListener, which leads to MediaDeletionTask
                // mode 2.
                VaultConfirmListener eventListener = new VaultConfirmListener(eventHandler, position, 0);
                builder.setPositiveButton(R.string.yes, eventListener);
                builder.setNegativeButton(R.string.no, null);
                builder.show();
                return;
            }
            default: {
                // Created from this click on the main thread, so the task can post back to it.
                Handler handler = new Handler();
                VaultActivity context = (VaultActivity) eventHandler.context;
                ProgressDialog progressDialog = ProgressDialog.show(context, "", context.getString(R.string.please_wait) + "...", true);
                MediaDeletionTask runnable = new MediaDeletionTask(eventHandler, position, handler, progressDialog, 0);
                AsyncTask.execute(runnable);
                return;
            }
        }
    }
}
