/*
 * Click handler for the vault screen: mode 0 closes it, mode 1 adds media, and any other mode
 * shows the vault info dialog without starting a pick.
 */
package app.listeners;

import android.view.View;

import com.app.protector.locker.pro.activities.VaultActivity;
import com.app.protector.locker.pro.data.preference.AppPreference;

public final class VaultClickListener implements View.OnClickListener {
    public final int mode;
    public final VaultActivity activity;

    public VaultClickListener(VaultActivity activity, int mode) {

        this.mode = mode;
        this.activity = activity;

    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finish();
                break;

            case 1:
                // The first add shows the info dialog with true, and that dialog's listener
                // records the flag and starts the pick; after that, the pick starts directly.
                if (AppPreference.getInstance(activity).getBoolean("is_vault_info_shown",
                        false)) {
                    activity.pickMedia();
                } else {
                    activity.showVaultInfoDialog(true);
                }
                break;

            default:
                activity.showVaultInfoDialog(false);
                break;
        }
    }
}
