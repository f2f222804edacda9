package permissions;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;

import com.app.protector.locker.pro.data.preference.AppPreference;
import com.bumptech.glide.DeviceInfo;

/**
 * The permissions the app needs to lock other apps, read from the system (and, for the vendor
 * autostart screens, from the markers stored when the user opened them).
 */
public final class PermissionChecks {

    private PermissionChecks() {
    }

    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * The system cannot report the vendor autostart settings, so the markers written by the
     * autostart dialog stand for them: Xiaomi needs both screens ("auto" and "extra"), Oppo and Vivo
     * (whose dialog hides the extra row) only "auto", and other devices nothing.
     */
    public static boolean isAutostartEnabled(Context context) {
        String granted = AppPreference.getInstance(context).getString("autostart_xiaomi");
        if (DeviceInfo.isXiaomi) {
            return granted.contains("auto") && granted.contains("extra");
        }
        if (DeviceInfo.isOppo || DeviceInfo.isVivo) {
            return granted.contains("auto");
        }
        return true;
    }

    /** Everything the permissions screen's Next button asks for. */
    public static boolean hasRequiredPermissions(Context context) {
        return hasUsageAccess(context) && canDrawOverlays(context)
                && isIgnoringBatteryOptimizations(context) && isAutostartEnabled(context);
    }
}
