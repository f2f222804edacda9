package app.listeners;

import android.content.DialogInterface;

import androidx.biometric.internal.ui.FingerprintDialogActivity;

import base.BaseActivity;
import com.app.protector.locker.pro.activities.PermissionsActivity;
import permissions.PermissionChecks;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final BaseActivity activity;
    public final int mode;

    public DialogCancelListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {

        switch (mode) {

            case 0: {

                PermissionsActivity permissionsActivity = (PermissionsActivity) activity;

                final boolean isIgnored = PermissionChecks.isIgnoringBatteryOptimizations(permissionsActivity);
                permissionsActivity.batteryOptimizationSwitch.setChecked(isIgnored);

                break;
            }

            case 1: {

                PermissionsActivity permissionsActivity = (PermissionsActivity) activity;

                final boolean isAutoStartEnabled = PermissionChecks.isAutostartEnabled(permissionsActivity);

                permissionsActivity.autoStartSwitch.setChecked(isAutoStartEnabled);

                break;
            }

            default: {

                FingerprintDialogActivity fingerprintDialogActivity = (FingerprintDialogActivity) activity;

                int i = FingerprintDialogActivity.R;

                fingerprintDialogActivity.o().d.g(Boolean.TRUE);


                break;
            }
        }
    }
}
