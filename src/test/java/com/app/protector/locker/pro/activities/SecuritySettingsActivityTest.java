/*
 * Robolectric tests for SecuritySettingsActivity. Each test starts in pattern mode with fresh
 * preferences and an empty static unlocked-package set. It clicks settings rows and picks dialog
 * entries with pickRow and pressOk, then checks the stored preference, the activity launched for a
 * result, or the state shown after a fresh start(). Some flows return results through
 * receiveResult, so requests are read from the shadow first and answered afterwards.
 */
package com.app.protector.locker.pro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.intruder.AppListCache;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.app.protector.locker.pro.services.AppLockerService;
import com.app.protector.locker.pro.services.NotificationHideService;
import com.app.protector.locker.pro.utils.MyDeviceAdmin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SecuritySettingsActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void patternUser() {
        AppPreference.instance = null;
        // unlockedPackages is static, and one test adds the settings package to it, so it is
        // cleared here.
        AppLockerService.unlockedPackages.clear();
        AppPreference.getInstance(app).putString("current_unlock_mode", "pattern_key");
    }

    private static SecuritySettingsActivity start() {
        return Robolectric.buildActivity(SecuritySettingsActivity.class).setup().get();
    }

    /**
     * Clicks list row number row in the latest AlertDialog, passing it as both position and id.
     */
    private static void pickRow(int row) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, row);
    }

    /**
     * Idling after OK lets any work posted by the click run before the assertions.
     */
    private static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchingFromPinToPatternLeadsToDrawingOne() {
        AppPreference.getInstance(app).putString("current_unlock_mode", "pin_code_key");
        SecuritySettingsActivity activity = start();
        assertTrue(activity.pinBtn.isChecked());
        // PIN is already the current mode, so clicking it again starts nothing.
        activity.pinBtn.performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        activity.patternBtn.performClick();
        // Choosing pattern opens pattern creation for a result, with create type 1 and request
        // code 123.
        ShadowActivity.IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CreateNewPatternActivity.class.getName(), create.intent.getComponent().getClassName());
        assertEquals(1, create.intent.getIntExtra("create_type_key", 0));
        assertEquals(123, create.requestCode);
    }

    @Test
    public void pattern4x4IsDrawnStoredAndShown() {
        SecuritySettingsActivity activity = start();
        activity.patternLayoutSizeLayout.performClick();
        // Row 1 of the size dialog asks for a 4x4 grid, which is passed to the creator as
        // "pattern_layout_size".
        pickRow(1);
        ShadowActivity.IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4, create.intent.getIntExtra("pattern_layout_size", 0));

        CreateNewPatternActivity creator = Robolectric.buildActivity(CreateNewPatternActivity.class, create.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The same three-dot path is drawn twice before the 4x4 size is stored.
        for (int i = 0; i < 2; i++) {
            CreateNewPatternActivityTest.draw(creator.patternLockView, 4, new int[]{0, 0}, new int[]{0, 3}, new int[]{3, 3});
        }
        assertEquals(4, AppPreference.getInstance(app).getInt("pattern_layout_size"));
        // Returning RESULT_OK to the settings screen makes it show the 4x4 dots image.
        shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, null);
        assertEquals(R.drawable.dots_4, shadowOf(activity.patternImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void relockAfterOneMinuteIsStoredAndShown() {
        SecuritySettingsActivity activity = start();
        activity.relockOptionLayout.performClick();
        // Row 2 of the relock dialog stores 60 and shows the one-minute label, and a newly started
        // activity shows the same label.
        pickRow(2);
        assertEquals(60, AppPreference.getInstance(app).getInt("relock_option"));
        String oneMinute = app.getString(R.string.relock_option_1_minute);
        assertEquals(oneMinute, activity.relockOptionText.getText().toString());
        assertEquals(oneMinute, start().relockOptionText.getText().toString());
    }

    @Test
    public void eachSwitchIsStoredAndShownAfterRestart() {
        // Listing NotificationHideService as an enabled listener and making biometrics available
        // lets those switches toggle directly, without the access prompt tested in
        // hidingNotificationsWithoutAccessAsksForIt.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationHideService.class).flattenToString());
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // The first round flips each switch from its default (hide pattern, biometric and hide
        // notifications off; new-app notification and app lock on). The second round flips them
        // back, and each round is checked on a fresh activity.
        for (boolean on : new boolean[]{true, false}) {
            SecuritySettingsActivity activity = start();
            activity.hidePatternLayout.performClick();
            activity.biometricLayout.performClick();
            activity.newAppNotificationLayout.performClick();
            activity.hideNotificationsLayout.performClick();
            activity.enableAppLockLayout.performClick();
            activity = start();
            assertEquals(on, activity.hidePatternSwitch.isChecked());
            assertEquals(on, activity.biometricSwitch.isChecked());
            assertEquals(!on, activity.newAppNotificationSwitch.isChecked());
            assertEquals(on, activity.hideNotificationsSwitch.isChecked());
            assertEquals(!on, activity.enableAppLockSwitch.isChecked());
        }
        // The random keyboard row is toggled after switching to PIN mode.
        AppPreference.getInstance(app).putString("current_unlock_mode", "pin_code_key");
        start().randomKeyboardLayout.performClick();
        assertTrue(start().randomKeyboardSwitch.isChecked());
    }

    @Test
    public void infoButtonOpensItsDialog() {
        start().infoBiometric.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.biometric_unlock_info_message), message.getText().toString());
    }

    @Test
    public void hidingNotificationsWithoutAccessAsksForIt() {
        SecuritySettingsActivity activity = start();
        // Without listener access, OK opens the system listener settings and adds the settings
        // package to unlockedPackages.
        activity.hideNotificationsLayout.performClick();
        pressOk();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(AppLockerService.unlockedPackages.contains(AppListCache.settingsPackage));
    }

    @Test
    public void uninstallPreventionNeedsQuestionThenAdminAndLocksSettingsAndStore() {
        SecuritySettingsActivity activity = start();
        activity.preventUninstallationLayout.performClick();
        // Confirming first requires a security question, so question creation is started for a
        // result.
        pressOk();
        ShadowActivity.IntentForResult question = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CreateSecurityQuestionsActivity.class.getName(), question.intent.getComponent().getClassName());

        // An answer is stored before the result returns; the activity then asks for device admin
        // but leaves prevention off until admin is granted.
        AppPreference.getInstance(app).putString("security_answer", "blue");
        shadowOf(activity).receiveResult(question.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult admin = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.intent.getAction());
        assertFalse(AppPreference.getInstance(app).getBoolean("prevent_apps_uninstallation", false));

        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, MyDeviceAdmin.class));
        // Once MyDeviceAdmin is active and the admin result returns, prevention turns on and both
        // the settings and store packages are added to the locked list.
        shadowOf(activity).receiveResult(admin.intent, Activity.RESULT_OK, null);
        assertTrue(AppPreference.getInstance(app).getBoolean("prevent_apps_uninstallation", false));
        assertTrue(AppPreference.getInstance(app).getStringList("app_package_key").contains(AppListCache.settingsPackage));
        assertTrue(AppPreference.getInstance(app).getStringList("app_package_key").contains(AppListCache.storePackage));
        assertTrue(start().preventUninstallationSwitch.isChecked());
    }

    @Test
    public void appLockOffStopsTheService() {
        // Creating the service sets the static isRunning flag; switching app lock off stores false
        // and makes the service stop itself, and destroy() ends it so later tests do not see it
        // running.
        ServiceController<AppLockerService> service = Robolectric.buildService(AppLockerService.class).create();
        assertTrue(AppLockerService.isRunning);
        start().enableAppLockLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPreference.getInstance(app).getBoolean("enable_app_lock_option", true));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }
}
