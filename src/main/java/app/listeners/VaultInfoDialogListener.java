/*
 * Button action of the vault info dialog: with showInfo set, it stores that the info was shown, so
 * later adds skip the dialog, and then starts the media pick; otherwise the click does nothing
 * here.
 */
package app.listeners;

import android.content.DialogInterface;

import com.app.protector.locker.pro.activities.VaultActivity;
import com.app.protector.locker.pro.data.preference.AppPreference;

public final class VaultInfoDialogListener implements DialogInterface.OnClickListener {
    public final VaultActivity activity;
    public final boolean showInfo;

    public VaultInfoDialogListener(VaultActivity activity, boolean showInfo) {
        this.activity = activity;
        this.showInfo = showInfo;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (showInfo) {
            AppPreference.getInstance(activity).putBoolean("is_vault_info_shown",
                    true);

            activity.pickMedia();
        }
    }
}
