/*
 * Robolectric tests for PermissionsActivity. Usage access is granted before each test, and battery
 * exemption and overlay permission are set per test through the shadows; the tests check that the
 * switches mirror that state. The Next button should refuse to proceed until every switch is on.
 * The battery and Xiaomi autostart rows open their own dialogs. The static vendor flag is reset
 * after each test so it cannot leak into the others.
 */
package com.app.protector.locker.pro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.view.View;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.bumptech.glide.DeviceInfo;

import dialog.AutostartDialog;
import dialog.BatteryOptimizationDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void grantUsageAccess() {
        AppPreference.instance = null;
        // Usage access is granted for every test, so only overlay, battery and autostart vary.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    @After
    public void resetVendor() {
        // DeviceInfo.isXiaomi is static, so without this reset it would stay true for every later
        // test.
        DeviceInfo.isXiaomi = false;
    }

    private void setBatteryExempt(boolean exempt) {
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), exempt);
    }

    @Test
    public void switchesFollowTheSystemAndNextNeedsAllOfThem() {
        setBatteryExempt(true);
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class).setup();
        PermissionsActivity activity = controller.get();
        assertTrue(activity.usageSwitch.isChecked());
        assertFalse(activity.overlaySwitch.isChecked());
        // The battery row stays hidden while the app is already exempt, and the autostart row
        // stays hidden when the device is not Xiaomi.
        assertEquals(View.GONE, activity.batteryOptimizationLayout.getVisibility());
        assertEquals(View.GONE, activity.autostartLayout.getVisibility());

        // Overlay permission is still missing, so Next shows the error toast and the activity
        // stays open.
        activity.nextButton.performClick();
        assertEquals(app.getString(R.string.error_all_permission_should_be_allowed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        // The activity re-reads permission state on resume; a pause and resume picks up the newly
        // granted overlay permission.
        controller.pause().resume();
        assertTrue(activity.overlaySwitch.isChecked());
        activity.nextButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateNewPatternActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("should_main_activity_key", false));
        // Next opens pattern creation with create type 1 and asks it to continue to MainActivity.
        assertEquals(1, next.getIntExtra("create_type_key", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void batterySwitchOpensItsDialogWhoseAllowAsksTheSystem() {
        setBatteryExempt(false);
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.batteryOptimizationLayout.getVisibility());
        // With the app not exempt, clicking the battery switch opens BatteryOptimizationDialog.
        activity.batteryOptimizationSwitch.performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BatteryOptimizationDialog && dialog.isShowing());
        // Allow starts the system exemption request for a result, with request code 124.
        dialog.findViewById(R.id.allowBtn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(124, request.requestCode);
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", request.intent.getAction());

        // Cancelling the dialog while the app is still not exempt leaves the switch off.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.batteryOptimizationSwitch.isChecked());
    }

    @Test
    public void xiaomiAutostartDialogRecordsBothScreensThenCloses() {
        setBatteryExempt(true);
        DeviceInfo.isXiaomi = true;
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.autostartLayout.getVisibility());
        activity.autoStartSwitch.performClick();

        AutostartDialog dialog = (AutostartDialog) ShadowDialog.getLatestDialog();
        // The first button shows the success icon but keeps the dialog open; the extra-permissions
        // button stores "autoextra" under "autostart_xiaomi" and closes it.
        dialog.autostartButton.performClick();
        assertEquals(View.VISIBLE, dialog.autostartSuccessIcon.getVisibility());
        assertTrue(dialog.isShowing());
        dialog.extraPermissionsButton.performClick();
        assertEquals("autoextra", AppPreference.getInstance(app).getString("autostart_xiaomi"));
        assertFalse(dialog.isShowing());
    }
}
