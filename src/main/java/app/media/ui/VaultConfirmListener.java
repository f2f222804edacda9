/*
 * Handles the yes button of the vault delete and restore dialogs that VaultItemActionListener
 * shows. It shows an indeterminate "please wait" progress dialog, then runs a MediaDeletionTask in
 * the background with the adapter, the row position, a Handler and that dialog. Action 0 comes
 * from the restore dialog and runs the task with mode 2. Any other action, such as 1 from the
 * delete dialog, uses mode 1.
 */
package app.media.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.VaultActivity;

public final class VaultConfirmListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MediaAdapter host;
    public final int position;

    public VaultConfirmListener(MediaAdapter eventHandler, int position, int action) {
        this.action = action;
        this.host = eventHandler;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int count) {
        int requestCode = this.action;
        int position = this.position;
        MediaAdapter eventHandler = this.host;
        switch (requestCode) {
            case 0: {
                // new Handler() binds to the calling thread's Looper, and dialog clicks arrive on
                // the main thread, so the task can post UI work back through it.
                Handler handler = new Handler();
                VaultActivity context = (VaultActivity) eventHandler.context;
                // The final true makes the dialog indeterminate; nothing here dismisses it, and
                // the task is handed the reference.
                ProgressDialog progressDialog = ProgressDialog.show(context, "", context.getString(R.string.please_wait) + "...", true);
                MediaDeletionTask runnable = new MediaDeletionTask(eventHandler, position, handler, progressDialog, 2);
                // Runs the task off the main thread on AsyncTask's default serial executor.
                AsyncTask.execute(runnable);
                return;
            }
            default: {
                Handler handler = new Handler();
                VaultActivity context = (VaultActivity) eventHandler.context;
                ProgressDialog progressDialog = ProgressDialog.show(context, "", context.getString(R.string.please_wait) + "...", true);
                MediaDeletionTask runnable = new MediaDeletionTask(eventHandler, position, handler, progressDialog, 1);
                AsyncTask.execute(runnable);
                return;
            }
        }
    }
}
