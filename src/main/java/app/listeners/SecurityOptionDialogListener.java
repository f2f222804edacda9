/*
 * Handles a click in several security dialogs, choosing behaviour by the option given at
 * construction and, for the size dialog, by the tapped index. It may start pattern creation for a
 * new grid size, question setup or the notification listener settings screen, or turn off the hide
 * notifications or prevent uninstallation switch.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.app.protector.locker.pro.activities.CreateNewPatternActivity;
import com.app.protector.locker.pro.activities.CreateSecurityQuestionsActivity;
import com.app.protector.locker.pro.activities.SecuritySettingsActivity;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.app.protector.locker.pro.services.AppLockerService;

import app.intruder.AppListCache;

public final class SecurityOptionDialogListener implements DialogInterface.OnClickListener
{
    public final int option;
    public final SecuritySettingsActivity activity;

    public SecurityOptionDialogListener(final SecuritySettingsActivity activity, final int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {

        switch (option) {
            case 0: {
                final int default_FLAGS = SecuritySettingsActivity.DEFAULT_FLAGS;
                final SecuritySettingsActivity activity = this.activity;

                // Size of the pattern.
                int patternSize = 3 + which;

                // Check if the new pattern size differs from the one previously set.
                if (patternSize != AppPreference.getInstance(activity).preferences.getInt("pattern_layout_size", 3)) {

                    // Create a new pattern for the newly selected layout size.
                    final Intent intent = new Intent(activity, CreateNewPatternActivity.class);
                    intent.putExtra("create_type_key", 1);
                    intent.putExtra("pattern_layout_size", patternSize);
                    activity.startActivityForResult(intent, 123);
                }
                return;
            }
            case 1: {
                final int default_FLAGS = SecuritySettingsActivity.DEFAULT_FLAGS;
                final SecuritySettingsActivity activity = this.activity;
                activity.startActivityForResult(new Intent(activity, CreateSecurityQuestionsActivity.class), 234421);
                return;
            }
            case 2: {
                final int default_FLAGS = SecuritySettingsActivity.DEFAULT_FLAGS;
                final SecuritySettingsActivity activity = this.activity;
                // The settings package is added to the service's unlocked packages before the
                // settings screen is opened, so it is in that set when the screen starts.
                AppLockerService.addUnlockedPackage(AppListCache.settingsPackage);
                activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                return;
            }
            case 3: {
                // Only this case also updates a preference, storing hide_notifications as false;
                // the default case just unchecks its switch.
                activity.hideNotificationsSwitch.setChecked(false);
                AppPreference.getInstance(activity).putBoolean("hide_notifications", false);
                return;
            }
            default: {
                activity.preventUninstallationSwitch.setChecked(false);
                return;
            }
        }
    }
}
