/*
 * Does the slow part of a vault row action off the main thread and reports back through the given
 * Handler. Sharing ends by posting a dialog dismiss. Delete and restore end with RowRemoval, which
 * closes the dialog and, only when the record was removed, takes the row out and runs
 * MediaRemovalTask with the same position and mode. The position indexes the list both here and in
 * RowRemoval, so the list must not change in between.
 */
package app.media.ui;

import android.app.ProgressDialog;
import android.os.Handler;

import app.intruder.AppUtils;
import app.media.MediaUtils;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.VaultActivity;
import com.app.protector.locker.pro.data.preference.AppPreference;

import vault.VaultItem;

/**
 * Background work for a vault row, run through AsyncTask.execute: 0 shares, 1 deletes, 2 restores
 * to the gallery folder "Vault". Delete and a successful restore remove the record and the hidden
 * copy, then drop the row on the main thread.
 */
public final class MediaDeletionTask implements Runnable {
    public final MediaAdapter host;
    public final int position;
    public final Handler handler;
    public final ProgressDialog dialog;
    public final int mode;

    public MediaDeletionTask(MediaAdapter host, int position, Handler handler, ProgressDialog dialog, int mode) {
        this.host = host;
        this.position = position;
        this.handler = handler;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void run() {
        VaultActivity activity = (VaultActivity) host.context;
        VaultItem item = (VaultItem) host.items.get(position);
        // Sharing never touches the stored record or the hidden copy.
        if (mode == 0) {
            try {
                MediaUtils.shareFile(activity, item.getSavedPath(activity));
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToastDelayed(activity, R.string.error_unknown, false);
            } finally {
                // f0_2 kind 16 falls to its default case, which dismisses the dialog. Posting it
                // in finally closes the dialog even after a failed share.
                handler.post(new androidx.lifecycle.f0_2(16, dialog));
            }
            return;
        }
        // This stays false after an exception or a restore that returns false, so the row is kept.
        boolean removed = false;
        try {
            // Mode 1 skips the copy because of short-circuiting. Mode 2 removes the record only
            // when saving to the Vault folder returns true.
            if (mode == 1 || MediaUtils.saveFileToMediaStore(activity, item.savedName, item.getSavedPath(activity), "Vault")) {
                // The entry is four fields joined by the ₱ sign, with each ₱ inside a field turned
                // into P. For example, the id "a₱b" becomes "aPb". Removal only matches a stored
                // entry that was built the same way.
                AppPreference.getInstance(activity).removeFromList("saved_vault_item_key",
                        item.vaultId.replace("\u20b1", "P")
                                + "\u20b1"
                                + item.initAbsolutePath.replace("\u20b1", "P")
                                + "\u20b1"
                                + item.initRelativePath.replace("\u20b1", "P")
                                + "\u20b1"
                                + item.savedName.replace("\u20b1", "P"));
                host.deleteFromInternalStorage(item.savedName);
                removed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToastDelayed(activity, R.string.error_unknown, false);
        } finally {
            // Posted in finally, so the dialog is always closed; removed tells whether the row
            // goes too.
            handler.post(new RowRemoval(this, removed));
        }
    }

    /**
     * Main-thread end of a delete or restore: closes the progress dialog and, when the record was
     * removed, drops the row before MediaRemovalTask notifies the adapter.
     */
    public static final class RowRemoval implements Runnable {
        public final MediaDeletionTask task;
        public final boolean removed;

        public RowRemoval(MediaDeletionTask task, boolean removed) {
            this.task = task;
            this.removed = removed;
        }

        @Override
        public final void run() {
            task.dialog.dismiss();
            if (removed) {
                // The row is dropped before the adapter is notified, and both use the same
                // position.
                task.host.items.remove(task.position);
                // run is called directly, so MediaRemovalTask runs here on the main thread rather
                // than on a new thread.
                new MediaRemovalTask(task.host, task.position, task.mode).run();
            }
        }
    }
}
