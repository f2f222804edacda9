/*
 * Runnable whose job is chosen by the constructor that builds it. Mode 1 imports a list of URIs
 * into the vault while posting progress to the main handler. It then schedules a mode 0 instance
 * on the UI thread, which hands the saved URIs and the same progress dialog to
 * VaultActivity.deleteSelectedItems.
 */
package app.listeners;

import android.net.Uri;
import android.os.Handler;

import app.intruder.AppUtils;
import app.intruder.VaultImportItem;

import tasks.ImportProgressTask;
import tasks.ProgressTask;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.VaultActivity;

import dialog.MessageDialog;

import java.util.ArrayList;

public final class VaultImportTask implements Runnable {
    public final int mode;
    public final VaultActivity activity;
    public final MessageDialog progress;
    public final ArrayList uris;

    /**
     * Argument order alone picks the mode: progress before uris gives mode 0.
     */
    public VaultImportTask(VaultActivity activity, MessageDialog progress, ArrayList uris) {
        this.mode = 0;
        this.activity = activity;
        this.progress = progress;
        this.uris = uris;
    }

    /**
     * uris before progress gives mode 1, the import loop.
     */
    public VaultImportTask(VaultActivity activity, ArrayList uris, MessageDialog progress) {
        this.mode = 1;
        this.activity = activity;
        this.uris = uris;
        this.progress = progress;
    }

    @Override
    public final void run() {

        switch (mode) {
            case 0:
                VaultActivity.deleteSelectedItems(activity, progress, uris);
                break;

            default:

                Handler mainHandler = activity.mainHandler;
                // Collects a URI only for items that saveVaultItem reports as saved. It prefers
                // the URI that resolveMediaUri returns and falls back to the original when that is
                // null.
                ArrayList<Uri> completeUris = new ArrayList<>();

                try {
                    for (int i = 0; i < uris.size(); i++) {

                        Uri oldUri = (Uri) uris.get(i);
                        VaultImportItem biometricHelper = new VaultImportItem(activity, oldUri);

                        mainHandler.post(new ProgressTask(progress, 6,
                                biometricHelper));

                        if (activity.saveVaultItem(biometricHelper)) {
                            Uri newUri = activity.resolveMediaUri(oldUri);
                            if (newUri != null) {
                                completeUris.add(newUri);
                            } else {
                                completeUris.add(oldUri);
                            }
                        }

                        // Posts the count done so far, e.g. 2 after the second of five URIs.
                        mainHandler.post(new ImportProgressTask(i + 1,
                                3, progress, uris));
                    }
                } catch (Exception e) {
                    // Any exception ends the loop early; URIs already collected are still passed
                    // on.
                    e.printStackTrace();
                    AppUtils.showToastDelayed(activity, R.string.error_unknown, true);
                } finally {
                    // Runs whether the loop finished or failed, so the mode 0 step always gets the
                    // completed list, possibly empty.
                    activity.runOnUiThread(new VaultImportTask(activity, progress, completeUris));
                }
                break;
        }
    }
}
