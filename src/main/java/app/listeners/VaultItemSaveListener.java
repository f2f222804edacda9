/*
 * Dialog button action for a vault item: it shows an indeterminate please-wait dialog and runs a
 * VaultItemTask on AsyncTask's executor. Mode 0 here starts task mode 1 (copy to the media store),
 * and any other mode starts task mode 0 (delete).
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.VaultItemViewActivity;

public final class VaultItemSaveListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final VaultItemViewActivity activity;

    public VaultItemSaveListener(VaultItemViewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                // The Handler binds to the looper of the thread handling the click, so the task
                // can post its closing step back to that thread.
                Handler handler = new Handler();
                // Show progress indicator
                ProgressDialog progressDialog = ProgressDialog.show(activity, "",
                        activity.getString(R.string.please_wait) + "...", true);
                AsyncTask.execute(new VaultItemTask(activity, handler,
                        progressDialog, 1));
                break;

            default:
                Handler handler2 = new Handler();
                // Show progress indicator
                ProgressDialog progressDialog2 = ProgressDialog.show(activity, "",
                        activity.getString(R.string.please_wait) + "...", true);
                AsyncTask.execute(new VaultItemTask(activity, handler2,
                        progressDialog2, 0));
                break;
        }
    }
}
