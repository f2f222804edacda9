/*
 * Handles the buttons of VaultItemViewActivity, chosen by mode: 0 asks to delete, 1 asks to
 * restore, and 2 and 3 start background work behind a blocking progress dialog. Any other value
 * closes the screen. The confirm dialogs pass the real work to VaultItemSaveListener, while mode 2
 * uses VaultItemTask and mode 3 uses VaultExportTask.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.VaultItemViewActivity;

public final class VaultItemClickListener implements View.OnClickListener {

    public final int mode;
    public final VaultItemViewActivity activity;

    public VaultItemClickListener(VaultItemViewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (mode) {

            case 0: {

                VaultItemViewActivity vaultItemViewActivity = activity;

                int i = VaultItemViewActivity.INITIAL_VALUE;

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(vaultItemViewActivity);
                builder.setTitle(null);
                builder.setMessage(vaultItemViewActivity.getString(R.string.should_delete_file_permanently));
                // Delete confirmation maps to VaultItemSaveListener mode 1, while restore below
                // maps to mode 0. These pairings must stay matched if the modes change.
                builder.setPositiveButton(R.string.yes, new VaultItemSaveListener(vaultItemViewActivity, 1));
                // A null listener on "no" just dismisses the dialog.
                builder.setNegativeButton(R.string.no, null);
                builder.show();


                break;
            }

            case 1: {

                VaultItemViewActivity vaultItemViewActivity = activity;

                int i = VaultItemViewActivity.INITIAL_VALUE;

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(vaultItemViewActivity);
                builder.setTitle(null);
                builder.setMessage(vaultItemViewActivity.getString(R.string.should_restore_file));
                builder.setPositiveButton(R.string.yes, new VaultItemSaveListener(vaultItemViewActivity, 0));
                builder.setNegativeButton(R.string.no, null);
                builder.show();


                break;
            }

            case 2: {

                VaultItemViewActivity vaultItemViewActivity = activity;

                int i = VaultItemViewActivity.INITIAL_VALUE;

                // Created on the click's thread, the UI thread, so the background task has a
                // handler bound to it.
                Handler handler = new Handler();

                // Shown before the task starts. This overload makes the indeterminate dialog
                // non-cancelable, blocking further input.
                ProgressDialog dialog = ProgressDialog.show(vaultItemViewActivity, "", vaultItemViewActivity.getString(R.string.please_wait) + "...", true);

                // VaultItemTask mode 2 receives the activity, the handler and the dialog, and runs
                // on AsyncTask's shared executor.
                AsyncTask.execute(new VaultItemTask(vaultItemViewActivity, handler, dialog, 2));


                break;
            }

            case 3: {

                VaultItemViewActivity vaultItemViewActivity = activity;

                int i = VaultItemViewActivity.INITIAL_VALUE;

                ProgressDialog exportDialog = ProgressDialog.show(vaultItemViewActivity, "", vaultItemViewActivity.getString(R.string.please_wait) + "...", true);
                // VaultExportTask mode 2 copies the item to Documents off the UI thread and queues
                // the dialog's runnable back when it is done.
                AsyncTask.execute(new VaultExportTask(vaultItemViewActivity, exportDialog, 2));


                break;
            }

            default: {

                VaultItemViewActivity vaultItemViewActivity = activity;

                int i = VaultItemViewActivity.INITIAL_VALUE;

                // Any unlisted mode simply closes the activity.
                vaultItemViewActivity.finish();


                break;
            }
        }
    }
}
