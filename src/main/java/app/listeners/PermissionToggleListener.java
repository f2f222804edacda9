/*
 * Reacts to the four permission switches on PermissionsActivity, chosen by mode: 0 is usage
 * access, 1 is drawing over other apps, 2 is battery optimization, and any other value is
 * autostart. Turning a switch on opens the matching system screen or in-app dialog only when the
 * permission is still missing, and turning it off revokes nothing. Every mode ends with
 * updateNextButtonState, so the Next button follows each change. Both dialogs install a
 * DialogCancelListener that resets their switch to the real state when they are cancelled.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.PermissionsActivity;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.bumptech.glide.DeviceInfo;
import dialog.ActionClickListener;
import dialog.AutostartButtonClickListener;
import dialog.AutostartDialog;
import dialog.BatteryOptimizationDialog;
import executor.AnimationEndListener;
import permissions.PermissionChecks;

public final class PermissionToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final PermissionsActivity activity;
    public final int mode;

    public PermissionToggleListener(PermissionsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        switch (mode) {

            case 0: {

                PermissionsActivity permissionsActivity = activity;

                int i = PermissionsActivity.flags;

                if (isChecked) {
                    // If access is already granted, checking the switch only updates the Next
                    // button.
                    if (!PermissionChecks.hasUsageAccess(permissionsActivity)) {
                        permissionsActivity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                    }
                }
                permissionsActivity.updateNextButtonState();


                break;
            }

            case 1: {

                PermissionsActivity permissionsActivity = activity;

                int i = PermissionsActivity.flags;

                if (isChecked && !PermissionChecks.canDrawOverlays(permissionsActivity)) {
                    // The package: URI opens the overlay setting for this app directly. Request
                    // code 123 identifies the result when it returns to the activity.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + permissionsActivity.getPackageName()));
                    permissionsActivity.startActivityForResult(intent, 123);
                }

                permissionsActivity.updateNextButtonState();

                break;
            }

            case 2: {

                PermissionsActivity permissionsActivity = activity;

                int i = PermissionsActivity.flags;

                if (isChecked && !PermissionChecks.isIgnoringBatteryOptimizations(permissionsActivity)) {
                    BatteryOptimizationDialog batteryDialog = new BatteryOptimizationDialog(permissionsActivity);
                    batteryDialog.setTitle(null);
                    // Back and outside touches both cancel the dialog, and DialogCancelListener
                    // mode 0 then resets the switch.
                    batteryDialog.setCancelable(true);
                    batteryDialog.setCanceledOnTouchOutside(true);
                    View view = LayoutInflater.from(permissionsActivity).inflate(R.layout.battery_optimization_dialog, null);
                    batteryDialog.setContentView(view);
                    ((CardView) view.findViewById(R.id.allowBtn)).setOnClickListener(new ActionClickListener(0, batteryDialog));
                    // Stored on the activity before its cancel listener and helper are set, so the
                    // later calls configure this same instance.
                    permissionsActivity.dialog = batteryDialog;

                    permissionsActivity.dialog.setOnCancelListener(new DialogCancelListener(permissionsActivity, 0));
                    permissionsActivity.dialog.helper = new AnimationEndListener(11, permissionsActivity);
                    permissionsActivity.dialog.show();
                }
                permissionsActivity.updateNextButtonState();

                break;
            }

            default: {

                final PermissionsActivity activity = this.activity;

                int i = PermissionsActivity.flags;

                if (isChecked && !PermissionChecks.isAutostartEnabled(activity)) {

                    // The dialog's context, buttons and icons are assigned to its fields only
                    // after the content view is inflated. Its click listeners must therefore be
                    // attached afterwards, as they are below.
                    AutostartDialog dialog = new AutostartDialog(activity);
                    dialog.context = activity;
                    dialog.setTitle(null);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    View view = LayoutInflater.from(activity).inflate(R.layout.autostart_permissions_dialog, null);
                    dialog.setContentView(view);
                    dialog.autostartButton = (CardView) view.findViewById(R.id.allowAutostartBtn);
                    dialog.extraPermissionsButton = (CardView) view.findViewById(R.id.allowExtraPermissionsBtn);
                    dialog.autostartSuccessIcon = (ImageView) view.findViewById(R.id.successAutoPermissionIcon);
                    dialog.checkIcon = (ImageView) view.findViewById(R.id.successExtraPermissionIcon);
                    LinearLayout extraPermissionLayout = (LinearLayout) view.findViewById(R.id.extraPermissionLayout);
                    // When DeviceInfo reports an Oppo or Vivo device, the extra permission row is
                    // hidden.
                    if (DeviceInfo.isOppo || DeviceInfo.isVivo) {
                        extraPermissionLayout.setVisibility(View.GONE);
                    }
                    // Stored state of the permissions already granted
                    String grantedState = AppPreference.getInstance(dialog.context).getString("autostart_xiaomi");
                    // These are substring checks, so one stored value can mark both steps. A value
                    // containing both "auto" and "extra" shows both success icons, and a value
                    // with neither shows none.
                    if (grantedState.contains("auto")) {
                        dialog.autostartSuccessIcon.setVisibility(View.VISIBLE);
                    }
                    if (grantedState.contains("extra")) {
                        dialog.checkIcon.setVisibility(View.VISIBLE);
                    }
                    // AutostartButtonClickListener modes 0 and 1 handle the autostart and extra
                    // permission buttons of this same dialog.
                    dialog.autostartButton.setOnClickListener(new AutostartButtonClickListener(dialog, 0));
                    dialog.extraPermissionsButton.setOnClickListener(new AutostartButtonClickListener(dialog, 1));
                    // A cancel uses DialogCancelListener mode 1, which re-reads isAutostartEnabled
                    // and resets the switch.
                    dialog.setOnCancelListener(new DialogCancelListener(activity, 1));
                    dialog.show();
                }
                // Runs even when the switch was turned off or no dialog was needed.
                activity.updateNextButtonState();

                break;
            }
        }
    }
}
