/*
 * Brings UI state back in line after a dialog is cancelled, with the action chosen by mode. Modes
 * 0 and 1 re-read the real battery-optimization or autostart state and set the PermissionsActivity
 * switch to match. As a result, a switch the user turned on but whose dialog they backed out of
 * flips back off. Any other mode targets a FingerprintDialogActivity.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.biometric.internal.ui.FingerprintDialogActivity;

import androidx.appcompat.app.AppCompatActivity;

import com.app.protector.locker.pro.activities.PermissionsActivity;
import permissions.PermissionChecks;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final AppCompatActivity activity;
    public final int mode;

    public DialogCancelListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {

        switch (mode) {

            case 0: {

                // Modes 0 and 1 require the activity to be a PermissionsActivity, or the cast
                // throws ClassCastException.
                PermissionsActivity permissionsActivity = (PermissionsActivity) activity;

                final boolean isIgnored = PermissionChecks.isIgnoringBatteryOptimizations(permissionsActivity);
                // For example, if battery optimization still applies, isIgnored is false and the
                // switch is unchecked again.
                permissionsActivity.batteryOptimizationSwitch.setChecked(isIgnored);

                break;
            }

            case 1: {

                PermissionsActivity permissionsActivity = (PermissionsActivity) activity;

                final boolean isAutoStartEnabled = PermissionChecks.isAutostartEnabled(permissionsActivity);

                // Same resync for autostart: the switch ends up matching isAutostartEnabled, not
                // the user's last tap.
                permissionsActivity.autoStartSwitch.setChecked(isAutoStartEnabled);

                break;
            }

            default: {

                // Every other mode assumes a FingerprintDialogActivity, so the mode number and the
                // activity type must agree.
                FingerprintDialogActivity fingerprintDialogActivity = (FingerprintDialogActivity) activity;

                int i = FingerprintDialogActivity.R;

                fingerprintDialogActivity.o().d.g(Boolean.TRUE);


                break;
            }
        }
    }
}
