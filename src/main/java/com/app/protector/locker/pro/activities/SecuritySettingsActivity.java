/*
 * Runs the security settings screen of the app locker. onCreate binds every row to a click
 * listener and reads the device-policy handles. onStart calls refreshUi, which rebuilds each
 * switch, label and row visibility from AppPreference and from live system state. Turning on
 * uninstall prevention goes through setUninstallPrevention: a security answer must exist first,
 * then device-admin rights are requested, and onActivityResult finishes the change through
 * enableUninstallPrevention. Results from the pattern/PIN creation screen also return through
 * onActivityResult and trigger a fresh refreshUi.
 */
package com.app.protector.locker.pro.activities;

import app.intruder.AppListCache;
import app.intruder.BiometricHelper;
import app.intruder.MultiActionClickListener;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.biometric.BiometricManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import dialog.ToggleClickListener;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.app.protector.locker.pro.services.AppLockerService;
import com.app.protector.locker.pro.utils.MyDeviceAdmin;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.WeakHashMap;

import app.listeners.InfoDialogClickListener;
import app.listeners.InsetsPaddingListener;
import app.listeners.SecurityOptionDialogListener;
import app.listeners.SecurityClickListener;
import app.listeners.SecurityToggleAction;

public class SecuritySettingsActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Last value read from the "current_unlock_mode" preference. Only "pin_code_key" selects the
     * PIN layout; any other value is treated as pattern mode.
     */
    public String currentUnlockMode;
    /**
     * Application context, set in onCreate. Several preference calls use it in place of the
     * activity.
     */
    public Context context;
    public RadioButton patternBtn;
    public RadioButton pinBtn;
    public ConstraintLayout changePatternLayout, changeSecurityQuestionLayout, patternLayoutSizeLayout,
            photoOfIntrudersLayout, relockOptionLayout, enableAppLockLayout, hideNotificationsLayout,
            biometricLayout, newAppNotificationLayout, preventUninstallationLayout, hidePatternLayout,
            randomKeyboardLayout;
    public ImageView patternImage, infoHideNotifications, infoBiometric, infoNotificationNewApp,
            infoPreventUninstallation;
    public TextView changePatternText, relockOptionText;
    /**
     * Used with adminComponent to check, request and remove device-admin status for uninstall
     * prevention.
     */
    public DevicePolicyManager devicePolicyManager;
    public ComponentName adminComponent;
    public SwitchCompat preventUninstallationSwitch, enableAppLockSwitch, hideNotificationsSwitch,
            biometricSwitch, newAppNotificationSwitch, hidePatternSwitch, randomKeyboardSwitch;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be chosen before setContentView inflates the layout, otherwise the dark
        // style would not reach the views.
        boolean darkMode = AppPreference.getInstance(SecuritySettingsActivity.this).getBoolean("dark_mode", false);
        if (darkMode) {
            setTheme(R.style.DarkTheme);
        }
        setContentView(R.layout.activity_security_settings);
        // Draws the content edge to edge behind transparent system bars, so the insets listener
        // below has to pad the app bar itself.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
        View mainView = findViewById(R.id.main);
        View appBar = findViewById(R.id.appBarLayout);
        InsetsPaddingListener insetsListener = new InsetsPaddingListener(appBar, 2);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);
        darkMode = AppPreference.getInstance(getApplicationContext()).getBoolean("dark_mode", false);
        // Pick the insets controller implementation for the running API level
        Window window = getWindow();
        WindowInsetsControllerCompat controllerCompat = new WindowInsetsControllerCompat(window, mainView);
        // Status-bar icons stay light on every theme, while navigation-bar icons turn dark only
        // when dark mode is off.
        controllerCompat.setAppearanceLightStatusBars(false);
        Window window1 = getWindow();
        WindowInsetsControllerCompat controllerCompat1 = new WindowInsetsControllerCompat(window1, mainView);
        controllerCompat1.setAppearanceLightNavigationBars(!darkMode);
        Toolbar mToolbar = findViewById(R.id.toolbar_settings);
        mToolbar.setTitle(getResources().getString(R.string.security_settings));
        mToolbar.setNavigationOnClickListener(new SecurityClickListener(this, 0));
        context = getApplicationContext();

        patternBtn = findViewById(R.id.patternBtn);
        pinBtn = findViewById(R.id.pinBtn);
        changePatternLayout = findViewById(R.id.changePattern);
        changeSecurityQuestionLayout = findViewById(R.id.changeSecurityQuestion);
        patternLayoutSizeLayout = findViewById(R.id.patternLayoutSize);
        patternImage = findViewById(R.id.imageView90);
        changePatternText = findViewById(R.id.changePatternText);
        hidePatternSwitch = findViewById(R.id.hidePattern);
        randomKeyboardSwitch = findViewById(R.id.randomKeyboard);
        photoOfIntrudersLayout = findViewById(R.id.photoOfIntruders);
        relockOptionLayout = findViewById(R.id.relockOption);
        enableAppLockLayout = findViewById(R.id.layoutEnableAppLock);
        hideNotificationsLayout = findViewById(R.id.layoutHideNotifications);
        biometricLayout = findViewById(R.id.layoutBiometric);
        newAppNotificationLayout = findViewById(R.id.layoutNotificationNewApp);
        preventUninstallationLayout = findViewById(R.id.layoutPreventUninstallation);
        hidePatternLayout = findViewById(R.id.layoutHidePattern);
        randomKeyboardLayout = findViewById(R.id.layoutRandomKeyboard);
        relockOptionText = findViewById(R.id.relockOptionChosenText);
        biometricSwitch = findViewById(R.id.enableBiometric);
        newAppNotificationSwitch = findViewById(R.id.notificationNewApp);
        hideNotificationsSwitch = findViewById(R.id.hideNotifications);
        infoHideNotifications = findViewById(R.id.infoHideNotifications);
        infoBiometric = findViewById(R.id.infoBiometric);
        infoNotificationNewApp = findViewById(R.id.infoNotificationNewApp);
        infoPreventUninstallation = findViewById(R.id.infoPreventUninstallation);
        preventUninstallationSwitch = findViewById(R.id.preventUninstallation);
        enableAppLockSwitch = findViewById(R.id.enableAppLock);

        // Read once here so the field is set before any click arrives. refreshUi and
        // openCreatePattern read it again, because it can change while the screen is in the
        // background.
        currentUnlockMode = AppPreference.getInstance(SecuritySettingsActivity.this).getString("current_unlock_mode");
        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Points the device-policy calls at the MyDeviceAdmin receiver in this package.
        adminComponent = new ComponentName(SecuritySettingsActivity.this, MyDeviceAdmin.class);

        patternBtn.setOnClickListener(new SecurityClickListener(this, 1));
        pinBtn.setOnClickListener(new SecurityClickListener(this, 2));
        changePatternLayout.setOnClickListener(new SecurityClickListener(this, 3));
        changeSecurityQuestionLayout.setOnClickListener(new SecurityClickListener(this, 4));

        photoOfIntrudersLayout.setOnClickListener(new SecurityClickListener(this, 5));
        relockOptionLayout.setOnClickListener(new SecurityClickListener(this, 6));
        patternLayoutSizeLayout.setOnClickListener(new SecurityClickListener(this, 7));
        // These rows are each given their switch and the preference key that the switch reflects.
        hidePatternLayout.setOnClickListener(new MultiActionClickListener(SecuritySettingsActivity.this, hidePatternSwitch, "hide_pattern", 1));
        randomKeyboardLayout.setOnClickListener(new MultiActionClickListener(SecuritySettingsActivity.this, randomKeyboardSwitch, "random_keyboard", 1));
        biometricLayout.setOnClickListener(new MultiActionClickListener(SecuritySettingsActivity.this, biometricSwitch, "enable_fingerprint", 1));
        infoBiometric.setOnClickListener(new InfoDialogClickListener(SecuritySettingsActivity.this, R.string.biometric_unlock_info_title, R.string.biometric_unlock_info_message));

        newAppNotificationLayout.setOnClickListener(new MultiActionClickListener(SecuritySettingsActivity.this, newAppNotificationSwitch, "notification_new_app_installed", 1));
        infoNotificationNewApp.setOnClickListener(new InfoDialogClickListener(SecuritySettingsActivity.this, R.string.notification_new_app_info_title, R.string.notification_new_app_info_message));
        // These three rows share ToggleClickListener and differ only in the SecurityToggleAction
        // index (0, 1, 2) that handles the switch change.
        hideNotificationsLayout.setOnClickListener(new ToggleClickListener(hideNotificationsSwitch, new SecurityToggleAction(this, 0), 2));
        infoHideNotifications.setOnClickListener(new InfoDialogClickListener(SecuritySettingsActivity.this, R.string.hide_notifications_info_title, R.string.hide_notifications_info_message));
        preventUninstallationLayout.setOnClickListener(new ToggleClickListener(preventUninstallationSwitch, new SecurityToggleAction(this, 1), 2));
        infoPreventUninstallation.setOnClickListener(new InfoDialogClickListener(SecuritySettingsActivity.this, R.string.prevent_uninstallation_info_title, R.string.prevent_uninstallation_info_message));
        enableAppLockLayout.setOnClickListener(new ToggleClickListener(enableAppLockSwitch, new SecurityToggleAction(this, 2), 2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every return to the screen, for example after the notification-access or
        // device-admin settings, so the switches match current system state and not state cached
        // at creation.
        refreshUi();
    }

    /**
     * Returns true when any component of this package is in the secure setting that lists enabled
     * notification listeners.
     */
    public final boolean isNotificationListenerEnabled() {
        String packageName = getPackageName();
        // The setting holds flattened component names joined by ':'. A null or empty value means
        // no listener is enabled and yields false.
        final String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (flat != null && !flat.isEmpty()) {
            final String[] names = flat.split(":");
            for (final String name : names) {
                // Entries that cannot be parsed give null and are skipped. Example:
                // "a.b/.X:my.pkg/.Y" matches on its second entry when the package name is
                // "my.pkg".
                final ComponentName cn = ComponentName.unflattenFromString(name);
                if (cn != null) {
                    if (packageName.equals(cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sets the uninstall-prevention flag and adds the packages held in
     * AppListCache.settingsPackage and AppListCache.storePackage to the "app_package_key" list. It
     * then broadcasts so the locked-apps and system-apps lists reload. Call it only once
     * device-admin rights are active.
     */
    public final void enableUninstallPrevention() {
        AppPreference.getInstance(SecuritySettingsActivity.this).putBoolean("prevent_apps_uninstallation", true);
        AppPreference.getInstance(context).appendToList("app_package_key", AppListCache.settingsPackage);
        AppPreference.getInstance(context).appendToList("app_package_key", AppListCache.storePackage);
        sendBroadcast(new Intent("update_locked_apps_fragment"));
        sendBroadcast(new Intent("update_system_apps_fragment"));
    }

    /**
     * Rebuilds the whole screen from preferences and system state. It must run on the UI thread,
     * and it writes some preferences back when a feature is unavailable.
     */
    public final void refreshUi() {
        currentUnlockMode = AppPreference.getInstance(SecuritySettingsActivity.this).getString("current_unlock_mode");
        // PIN mode shows the random-keyboard row and hides the pattern-only rows (hide pattern,
        // grid size). Pattern mode does the reverse.
        if (currentUnlockMode.equals("pin_code_key")) {
            pinBtn.setChecked(true);
            patternBtn.setChecked(false);
            changePatternText.setText(R.string.setting_change_pin);
            hidePatternLayout.setVisibility(View.GONE);
            patternLayoutSizeLayout.setVisibility(View.GONE);
            randomKeyboardLayout.setVisibility(View.VISIBLE);
            randomKeyboardSwitch.setChecked(AppPreference.getInstance(SecuritySettingsActivity.this).getBoolean("random_keyboard", false));
        } else {
            pinBtn.setChecked(false);
            patternBtn.setChecked(true);
            changePatternText.setText(R.string.setting_change_pattern);
            hidePatternLayout.setVisibility(View.VISIBLE);
            patternLayoutSizeLayout.setVisibility(View.VISIBLE);
            randomKeyboardLayout.setVisibility(View.GONE);
            hidePatternSwitch.setChecked(AppPreference.getInstance(SecuritySettingsActivity.this).getBoolean("hide_pattern", false));
            // A stored size of 4 or 5 picks the matching grid image. Any other value, including
            // the default 3 when the key is absent, shows the 3x3 image.
            int patternSize = AppPreference.getInstance(this).preferences.getInt("pattern_layout_size", 3);
            if (patternSize == 4) {
                patternImage.setImageResource(R.drawable.dots_4);
            } else if (patternSize == 5) {
                patternImage.setImageResource(R.drawable.dots_5);
            } else {
                patternImage.setImageResource(R.drawable.dots_3);
            }
        }
        // Clears the hide-notifications preference when notification access has been revoked. This
        // happens before the switch is read below, so the switch never shows on without that
        // access.
        if (!isNotificationListenerEnabled()) {
            AppPreference.getInstance(SecuritySettingsActivity.this).putBoolean("hide_notifications", false);
        }
        biometricSwitch.setChecked(AppPreference.getInstance(SecuritySettingsActivity.this).getBoolean("enable_fingerprint", false));
        newAppNotificationSwitch.setChecked(AppPreference.getInstance(SecuritySettingsActivity.this).getBoolean("notification_new_app_installed", true));
        hideNotificationsSwitch.setChecked(AppPreference.getInstance(SecuritySettingsActivity.this).getBoolean("hide_notifications", false));
        enableAppLockSwitch.setChecked(AppPreference.getInstance(SecuritySettingsActivity.this).getBoolean("enable_app_lock_option", true));
        // This switch shows whether the admin component is actually active, not the
        // "prevent_apps_uninstallation" flag.
        preventUninstallationSwitch.setChecked(devicePolicyManager.isAdminActive(adminComponent));

        // Show the biometric option only when biometric authentication is available
        Context biometricContext = (Context) BiometricHelper.from(SecuritySettingsActivity.this).context;
        if (BiometricManager.from(biometricContext).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
            biometricLayout.setVisibility(View.VISIBLE);
        } else {
            biometricLayout.setVisibility(View.GONE);
            // Clears the stored fingerprint choice when biometric authentication cannot be used,
            // so the option does not stay enabled while its row is hidden.
            AppPreference.getInstance(this).putBoolean("enable_fingerprint", false);
        }

        // The value is a delay in seconds. 30, 60, 300, 600 and 1800 map to their labels, and any
        // other value, such as 0 or an unset key, shows "immediately".
        int relockVal = AppPreference.getInstance(SecuritySettingsActivity.this).getInt("relock_option");
        String relockText = getResources().getString(R.string.relock_option_immediately);
        if (relockVal == 30) {
            relockText = getResources().getString(R.string.relock_option_30_seconds);
        } else if (relockVal == 60) {
            relockText = getResources().getString(R.string.relock_option_1_minute);
        } else if (relockVal == 300) {
            relockText = getResources().getString(R.string.relock_option_5_minutes);
        } else if (relockVal == 600) {
            relockText = getResources().getString(R.string.relock_option_10_minutes);
        } else if (relockVal == 1800) {
            relockText = getResources().getString(R.string.relock_option_30_minutes);
        }

        relockOptionText.setText(relockText);
    }

    /**
     * Opens CreateNewPatternActivity only to switch lock type. Type 1 is accepted only in PIN mode
     * and type 2 only in pattern mode. For example, in "pin_code_key" mode, type 1 opens the
     * screen and type 2 does nothing. Request code 123 makes onActivityResult refresh the screen.
     */
    public final void openCreatePattern(int creationType) {
        currentUnlockMode = AppPreference.getInstance(SecuritySettingsActivity.this).getString("current_unlock_mode");

        if ((currentUnlockMode.equals("pin_code_key") && creationType == 1) || (currentUnlockMode.equals("pattern_key") && creationType == 2)) {
            Intent in = new Intent(this, CreateNewPatternActivity.class);
            in.putExtra("create_type_key", creationType);
            startActivityForResult(in, 123);
        }
    }

    /**
     * Turning the option on needs a security answer; if it is empty or "skip", a dialog asks for
     * one and no admin request is made. With an answer set, an already active admin enables
     * protection at once; otherwise the system device-admin consent screen is opened and
     * onActivityResult handles the answer.
     */
    public final void setUninstallPrevention(boolean isChecked) {
        if (isChecked) {
            if (AppPreference.getInstance(SecuritySettingsActivity.this).getString("security_answer").isEmpty() || AppPreference.getInstance(context).getString("security_answer").equals("skip")) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                builder.setTitle(null);
                builder.setMessage(getString(R.string.should_set_sequrity_question));
                builder.setPositiveButton(R.string.next, new SecurityOptionDialogListener(this, 1));
                builder.setNegativeButton(R.string.cancel, new SecurityOptionDialogListener(this, 4));
                builder.show();
            } else {
                if (devicePolicyManager.isAdminActive(adminComponent)) {
                    enableUninstallPrevention();
                } else {
                    Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
                    intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.prevent_uninstallation_description));
                    // Registers the package held in AppListCache.settingsPackage with
                    // AppLockerService.addUnlockedPackage just before the consent screen is
                    // launched.
                    AppLockerService.addUnlockedPackage(AppListCache.settingsPackage);
                    startActivityForResult(intent, ADD_DEVICE_ADMIN_CODE);
                }
            }
        } else {
            // The flag is cleared even when the admin is not active. The admin removal, list
            // cleanup and broadcasts only run when it is.
            AppPreference.getInstance(SecuritySettingsActivity.this).putBoolean("prevent_apps_uninstallation", false);
            if (devicePolicyManager.isAdminActive(adminComponent)) {
                devicePolicyManager.removeActiveAdmin(adminComponent);
                // Settings and the store were locked by enableUninstallPrevention.
                AppPreference.getInstance(context).removeFromList("app_package_key", AppListCache.settingsPackage);
                AppPreference.getInstance(context).removeFromList("app_package_key", AppListCache.storePackage);
                sendBroadcast(new Intent("update_locked_apps_fragment"));
                sendBroadcast(new Intent("update_system_apps_fragment"));
            }
        }
    }

    /**
     * Request codes for the device-admin consent screen and for returning from the
     * security-question step. They are matched in onActivityResult.
     */
    private static final int ADD_DEVICE_ADMIN_CODE = 1133449;
    private static final int ENABLE_UNINSTALL_PROTECTION = 234421;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code used by openCreatePattern.
        if (requestCode == 123) {
            refreshUi();
        }
        if (requestCode == ADD_DEVICE_ADMIN_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                enableUninstallPrevention();
            } else {
                preventUninstallationSwitch.setChecked(false);
                Toast.makeText(SecuritySettingsActivity.this, R.string.access_not_granted, Toast.LENGTH_SHORT).show();
            }
        }
        // After the security-question step, the answer is checked again. If one now exists, the
        // enable flow starts over and reaches the admin request or enables protection directly.
        if (requestCode == ENABLE_UNINSTALL_PROTECTION) {
            if (AppPreference.getInstance(this).getString("security_answer").isEmpty() || AppPreference.getInstance(context).getString("security_answer").equals("skip")) {
                preventUninstallationSwitch.setChecked(false);
            } else {
                setUninstallPrevention(true);
            }
        }
    }
}
