/*
 * Background work for one vault item, ending with a step posted to the given handler along with
 * the progress dialog. Mode 0 removes the item's saved entry, deletes the internal copy and
 * finishes the activity. Mode 1 copies the file to the media store and, only if that succeeds,
 * removes the entry and the internal copy. Any other mode shares the file. Each mode catches any
 * exception, shows an error toast and still posts its closing step from finally.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.os.Handler;

import app.intruder.AppUtils;
import app.media.MediaUtils;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.VaultItemViewActivity;
import com.app.protector.locker.pro.data.preference.AppPreference;

public final class VaultItemTask implements Runnable {
    public final int mode;
    public final VaultItemViewActivity activity;
    /**
     * Handler for the thread the task reports back to; each mode posts exactly one task to it.
     */
    public final Handler handler;
    public final ProgressDialog dialog;

    public VaultItemTask(VaultItemViewActivity activity, Handler handler,
                         ProgressDialog dialog, int mode) {

        this.mode = mode;
        this.activity = activity;
        this.handler = handler;
        this.dialog = dialog;

    }

    @Override
    public final void run() {

        switch (mode) {
            case 0:

                // Delete vault item and its internal media
                try {
                    String id = activity.vaultId;

                    String mediaInitAbsolutePath = activity.mediaInitAbsolutePath;
                    String mediaInitRelativePath = activity.mediaInitRelativePath;
                    String mediaSavedName = activity.mediaSavedName;

                    AppPreference.getInstance(activity).removeFromList("saved_vault_item_key",
                            id.replace("\u20b1", "P")
                                    + "\u20b1"
                                    + mediaInitAbsolutePath.replace("\u20b1", "P")
                                    + "\u20b1"
                                    + mediaInitRelativePath.replace("\u20b1", "P")
                                    + "\u20b1"
                                    + mediaSavedName.replace("\u20b1", "P"));

                    // The entry is removed before the internal file, and finish runs only if
                    // neither step throws.
                    activity.deleteInternalMedia(activity.mediaSavedName);
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToastDelayed(activity, R.string.error_unknown, false);
                } finally {
                    handler.post(new VaultExportTask(activity,
                            dialog, 0));
                }
                break;

            case 1:

                // Save vault item to public storage
                try {
                    String id = activity.vaultId;

                    String mediaInitAbsolutePath = activity.mediaInitAbsolutePath;
                    String mediaInitRelativePath = activity.mediaInitRelativePath;
                    String mediaSavedName = activity.mediaSavedName;

                    // A false result skips the removal, so the item stays in the vault and its
                    // internal copy is kept.
                    if (MediaUtils.saveFileToMediaStore(activity,
                            mediaSavedName, activity.mediaSavedAbsolutePath,
                            "Vault")) {

                        AppPreference.getInstance(activity).removeFromList("saved_vault_item_key",
                                id.replace("\u20b1", "P")
                                        + "\u20b1"
                                        + mediaInitAbsolutePath.replace("\u20b1", "P")
                                        + "\u20b1"
                                        + mediaInitRelativePath.replace("\u20b1", "P")
                                        + "\u20b1"
                                        + mediaSavedName.replace("\u20b1", "P"));

                        activity.deleteInternalMedia(activity.mediaSavedName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToastDelayed(activity, R.string.error_unknown, false);
                } finally {
                    // Mode 1 does not finish the activity here; the posted VaultExportTask
                    // receives mode 1 and the dialog.
                    handler.post(new VaultExportTask(activity,
                            dialog, 1));
                }
                break;

            default:
                try {
                    MediaUtils.shareFile(activity,
                            activity.mediaSavedAbsolutePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToastDelayed(activity, R.string.error_unknown, false);
                } finally {
                    // The share path posts a different closing task, which also receives the
                    // dialog.
                    handler.post(new androidx.lifecycle.f0_2(16, dialog));
                }
                break;
        }
    }
}
