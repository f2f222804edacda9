/*
 * Robolectric tests of PermissionChecks. isAutostartEnabled is checked against the static vendor
 * flags of DeviceInfo and a marker string stored under autostart_xiaomi. hasRequiredPermissions is
 * checked with usage stats access, overlay drawing and the battery optimisation exemption all
 * granted, then with each taken away in turn.
 */
package permissions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.PowerManager;
import android.os.Process;

import com.app.protector.locker.pro.data.preference.AppPreference;
import com.bumptech.glide.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PermissionChecksTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshPreferences() {
        // Clears the static preference instance so that markers written by a previous test are not
        // read back.
        AppPreference.instance = null;
    }

    @After
    public void resetVendor() {
        // Vendor flags are static, so they are cleared after each test to leave no vendor set.
        DeviceInfo.isXiaomi = DeviceInfo.isOppo = DeviceInfo.isVivo = false;
    }

    private void markers(String value) {
        AppPreference.getInstance(app).putString("autostart_xiaomi", value);
    }

    @Test
    public void autostartNeedsTheMarkersOfTheVendorOnly() {
        // With no vendor flag set, autostart counts as enabled whatever is stored.
        assertTrue(PermissionChecks.isAutostartEnabled(app));

        DeviceInfo.isXiaomi = true;
        markers("auto");
        // On Xiaomi the marker auto alone is not enough, while autoextra passes.
        assertFalse(PermissionChecks.isAutostartEnabled(app));
        markers("autoextra");
        assertTrue(PermissionChecks.isAutostartEnabled(app));

        DeviceInfo.isXiaomi = false;
        DeviceInfo.isVivo = true;
        markers("");
        assertFalse(PermissionChecks.isAutostartEnabled(app));
        markers("auto");
        // On Vivo an empty value fails but auto passes, though it failed for Xiaomi: only the
        // current vendor's markers are checked.
        assertTrue(PermissionChecks.isAutostartEnabled(app));
    }

    @Test
    public void requiredPermissionsNeedEveryOne() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        // Grants all three: usage stats through the app op, overlay drawing, and exemption from
        // battery optimisation.
        shadowOf(power).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        assertTrue(PermissionChecks.hasRequiredPermissions(app));

        DeviceInfo.isOppo = true;
        // The Oppo flag alone makes the check fail even with all three granted.
        assertFalse(PermissionChecks.hasRequiredPermissions(app));
        DeviceInfo.isOppo = false;

        shadowOf(power).setIgnoringBatteryOptimizations(app.getPackageName(), false);
        // Each grant is then revoked and restored in turn, showing that every one is required.
        assertFalse(PermissionChecks.hasRequiredPermissions(app));
        shadowOf(power).setIgnoringBatteryOptimizations(app.getPackageName(), true);

        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(PermissionChecks.hasRequiredPermissions(app));
        ShadowSettings.setCanDrawOverlays(true);

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(PermissionChecks.hasRequiredPermissions(app));
    }
}
