/*
 * A Runnable that finishes vault actions, with the action chosen by mode. Modes 0 and 1 both
 * dismiss the progress dialog and finish the VaultItemViewActivity, so they must run on the UI
 * thread. Mode 2 is started from VaultItemClickListener on AsyncTask's executor. It copies the
 * item out of private storage and passes UI work back through runOnUiThread.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;

import app.intruder.AppUtils;
import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.VaultItemViewActivity;

import java.io.File;

public final class VaultExportTask implements Runnable {

    public final int mode;
    public final ProgressDialog dialog;
    public final VaultItemViewActivity activity;

    public VaultExportTask(VaultItemViewActivity activity, ProgressDialog unhideDialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = unhideDialog;
    }

    @Override
    public final void run() {

        switch (mode) {

            case 0: {

                VaultItemViewActivity vaultItemViewActivity = activity;
                ProgressDialog d = dialog;

                int i = VaultItemViewActivity.INITIAL_VALUE;


                // Mode 0 and mode 1 behave the same.
                d.dismiss();
                vaultItemViewActivity.finish();

                break;
            }

            case 1: {

                VaultItemViewActivity vaultItemViewActivity = activity;
                ProgressDialog d = dialog;

                int i = VaultItemViewActivity.INITIAL_VALUE;


                d.dismiss();
                vaultItemViewActivity.finish();

                break;
            }

            default: {

                VaultItemViewActivity vaultItemViewActivity = activity;
                ProgressDialog d = dialog;

                int i = VaultItemViewActivity.INITIAL_VALUE;

                // Copies the vault file into a temp file in the public Documents folder
                try {
                    // getDir returns the private "mediaDir" folder, where the vault copy is stored
                    // under mediaSavedName.
                    File destDir = vaultItemViewActivity.getDir("mediaDir", Context.MODE_PRIVATE);
                    File srcFile = new File(destDir, vaultItemViewActivity.mediaSavedName);
                    // Creates the Documents folder if needed. If that folder still cannot be used,
                    // createTempFile throws and the catch below reports it.
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).mkdirs();
                    // The name is the prefix, a random number and then mediaSavedName as the
                    // suffix; for "photo.jpg" it reads "255886_" + digits + "photo.jpg".
                    // createTempFile creates the empty file at once, and a null suffix would
                    // become ".tmp".
                    File destFile = File.createTempFile("255886_", vaultItemViewActivity.mediaSavedName, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS));
                    // Recorded before copying, so if the copy fails the field still points at the
                    // created, possibly partial, file.
                    vaultItemViewActivity.pendingDeleteFile = destFile;
                    VaultItemViewActivity.copyFile(srcFile, vaultItemViewActivity.pendingDeleteFile);
                    // Queued only when the copy completes without an exception.
                    vaultItemViewActivity.runOnUiThread(new androidx.lifecycle.f0_2(15, vaultItemViewActivity));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including storage or permission errors, shows the unknown-error
                    // message.
                    AppUtils.showToastDelayed(vaultItemViewActivity, R.string.error_unknown, true);
                } finally {
                    // This UI-thread runnable, built around the progress dialog, is queued after
                    // both success and failure.
                    vaultItemViewActivity.runOnUiThread(new androidx.lifecycle.f0_2(16, d));
                }


                break;
            }
        }
    }
}
