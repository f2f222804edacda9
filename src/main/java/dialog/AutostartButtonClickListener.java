package dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.app.protector.locker.pro.data.preference.AppPreference;
import com.bumptech.glide.DeviceInfo;

import permissions.PermissionChecks;

/**
 * The two buttons of the autostart dialog: 0 opens the vendor's autostart screen, 1 the Xiaomi
 * "other permissions" screen. Each records its marker ("auto" / "extra") in
 * {@code autostart_xiaomi} and shows its success icon; the dialog closes once the markers the
 * device needs are all there. The vendor screens are known component names, so any device
 * lacking them gets the app's details screen instead.
 */
public final class AutostartButtonClickListener implements View.OnClickListener {
    public final AutostartDialog dialog;
    public final int mode;

    public AutostartButtonClickListener(AutostartDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        if (mode == 0) {
            if (DeviceInfo.isOppo) {
                intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
            } else if (DeviceInfo.isVivo) {
                intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
            } else {
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
            }
        } else {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", dialog.context.getPackageName());
        }
        try {
            dialog.context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            dialog.context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + dialog.context.getPackageName())));
        }

        if (mode == 0) {
            dialog.autostartSuccessIcon.setVisibility(View.VISIBLE);
            AppPreference.getInstance(dialog.context).putString("autostart_xiaomi",
                    AppPreference.getInstance(dialog.context).getString("autostart_xiaomi") + "auto");
            if (PermissionChecks.isAutostartEnabled(dialog.context)) {
                dialog.dismiss();
            }
        } else {
            dialog.showAutostartPrompt();
        }
    }
}
