/*
 * Onboarding screen that shows each permission the lock needs as a switch and dims the next button
 * until all of them are satisfied. The battery-optimisation and autostart rows are shown only if
 * those are missing when the screen is created. onResume reads the usage, overlay and autostart
 * states again; the overlay and battery states also come back through onActivityResult. Each path
 * then calls updateNextButtonState, which recomputes the button's alpha.
 */
package com.app.protector.locker.pro.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import androidx.appcompat.app.AppCompatActivity;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;

import dialog.ActionClickListener;
import dialog.BatteryOptimizationDialog;

import androidx.core.view.WindowCompat;

import permissions.PermissionChecks;

import app.listeners.PermissionToggleListener;

public class PermissionsActivity extends AppCompatActivity {

    public CardView nextButton;
    public SwitchCompat usageSwitch;
    public SwitchCompat overlaySwitch;
    public SwitchCompat batteryOptimizationSwitch;
    public SwitchCompat autoStartSwitch;
    public ConstraintLayout batteryOptimizationLayout;
    public ConstraintLayout autostartLayout;
    public BatteryOptimizationDialog dialog;
    public static final int flags = 0;
    public final int notificationRequestCode = 556677;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 123) {
            overlaySwitch.setChecked(PermissionChecks.canDrawOverlays(this));
            updateNextButtonState();
        } else if (requestCode == 124) {
            boolean hasExemption = PermissionChecks.isIgnoringBatteryOptimizations(this);
            if (dialog != null && hasExemption) {
                dialog.dismiss();
            }
            batteryOptimizationSwitch.setChecked(hasExemption);
            updateNextButtonState();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isSystemDarkModeOn = currentNightMode == Configuration.UI_MODE_NIGHT_YES;
        boolean isAppDarkModeOn = AppPreference.getInstance(this).getBoolean("dark_mode", false);
        boolean automaticDarkMode = AppPreference.getInstance(this).getBoolean("auto_mode", true);
        if(automaticDarkMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            if(isSystemDarkModeOn != isAppDarkModeOn){
                AppPreference.getInstance(this).putBoolean("dark_mode", isSystemDarkModeOn);
            }
            if(isSystemDarkModeOn){
                setTheme(R.style.DarkTheme);
            }
        }else if(isAppDarkModeOn) {
            setTheme(R.style.DarkTheme);
        }

        setContentView(R.layout.activity_permissions);

        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }

        nextButton = findViewById(R.id.nextBtn);
        usageSwitch = findViewById(R.id.usagePermissionSwitch);
        overlaySwitch = findViewById(R.id.overlayPermissionSwitch);
        batteryOptimizationSwitch = findViewById(R.id.batteryOptimizationSwitch);
        autoStartSwitch = findViewById(R.id.autoStartPermissionSwitch);

        batteryOptimizationLayout = findViewById(R.id.batteryOptimizationLayout);
        autostartLayout = findViewById(R.id.autostartPermissionLayout);

        // Both rows are hidden first and shown only if missing. This is decided once at creation,
        // so a row that was hidden stays hidden even if the permission is later lost.
        batteryOptimizationLayout.setVisibility(View.GONE);
        autostartLayout.setVisibility(View.GONE);

        if (!PermissionChecks.isIgnoringBatteryOptimizations(this)) {
            batteryOptimizationLayout.setVisibility(View.VISIBLE);
        }

        if (!PermissionChecks.isAutostartEnabled(this)) {
            autostartLayout.setVisibility(View.VISIBLE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Clearing this flag stops MainActivity from making its own notification request
                // after this one.
                AppPreference.getInstance(this).putBoolean("should_check_notification_permission", false);
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        notificationRequestCode
                );
            }
        }

        // The toggle listeners are attached here, before onResume, so they also fire when the
        // setChecked calls in onResume change a switch's state.
        usageSwitch.setOnCheckedChangeListener(new PermissionToggleListener(this, 0));
        overlaySwitch.setOnCheckedChangeListener(new PermissionToggleListener(this, 1));
        batteryOptimizationSwitch.setOnCheckedChangeListener(new PermissionToggleListener(this, 2));
        autoStartSwitch.setOnCheckedChangeListener(new PermissionToggleListener(this, 3));

        nextButton.setOnClickListener(new ActionClickListener(8, this));

    }

    @Override
    public final void onResume() {
        super.onResume();
        usageSwitch.setChecked(PermissionChecks.hasUsageAccess(this));
        overlaySwitch.setChecked(PermissionChecks.canDrawOverlays(this));
        autoStartSwitch.setChecked(PermissionChecks.isAutostartEnabled(this));
        updateNextButtonState();
    }

    public final void updateNextButtonState() {
        // A hidden row counts as satisfied whatever the state of its switch. Example: autostart
        // already enabled at creation leaves its row GONE, so only the other conditions matter.
        // Only the alpha changes here, between 1 and 0.5; the button's click listener stays
        // attached either way.
        boolean allPermissionsGranted = PermissionChecks.hasRequiredPermissions(this);
        if (allPermissionsGranted
                && usageSwitch.isChecked()
                && overlaySwitch.isChecked()
                && (batteryOptimizationSwitch.isChecked() || batteryOptimizationLayout.getVisibility() == View.GONE)
                && (autoStartSwitch.isChecked() || autostartLayout.getVisibility() == View.GONE)) {
            nextButton.setAlpha(1f);
        } else {
            nextButton.setAlpha(0.5f);
        }
    }
}
