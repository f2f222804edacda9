package tasks;

import android.widget.Toast;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.VaultActivity;

import app.intruder.VaultImportItem;
import dialog.MessageDialog;

/**
 * Vault import steps posted to the main thread: 6 shows the file being hidden in the progress
 * dialog, 7 reports a file that could not be hidden.
 */
public final class ProgressTask implements Runnable {
    public final Object target;
    public final int kind;
    public final VaultImportItem item;

    public ProgressTask(Object target, int kind, VaultImportItem item) {
        this.target = target;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                ((MessageDialog) target).messageText.setText(item.filePath);
                break;

            default:
                VaultActivity activity = (VaultActivity) target;
                Toast.makeText(activity, activity.getString(R.string.error_failed_to_hide, item.filePath),
                        Toast.LENGTH_LONG).show();
                break;
        }
    }
}
