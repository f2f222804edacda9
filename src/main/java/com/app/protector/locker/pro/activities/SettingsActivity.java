/*
 * Runs the general app settings screen: theme, language, fake launcher icon, and links such as
 * rate, share and upgrade. onCreate applies the saved theme and locale before inflating the
 * layout, then fills the controls from AppPreference and hands each row to a listener.
 * SettingsClickListener gets this activity plus an index, and setFakeIconEnabled swaps which of
 * two launcher entry activities is enabled.
 */
package com.app.protector.locker.pro.activities;

import app.intruder.AppUtils;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.google.android.material.chip.Chip;
import com.google.android.material.datepicker.n_2;

import java.util.Locale;
import java.util.WeakHashMap;

import app.listeners.InsetsPaddingListener;
import app.listeners.SettingsClickListener;

import s5.a_2;

public class SettingsActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Holds a reference to this same activity, assigned in onCreate.
     */
    public SettingsActivity activity;
    public TextView versionText;
    public ConstraintLayout upgradeLayout, rateUsLayout, shareAppLayout, reportLayout,
            moreAppsLayout, customizeUnlockLayout, fakeIconLayout;
    public SwitchCompat darkModeSwitch, fakeIconSwitch;
    public ConstraintLayout themeLayout, languageLayout;
    public Chip autoThemeChip;
    public TextView languageText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isDarkModeOn = AppPreference.getInstance(SettingsActivity.this).getBoolean("dark_mode", false);
        if (isDarkModeOn) {
            setTheme(R.style.DarkTheme);
        }
        // Applied before setContentView so the inflated layout picks up strings in the saved
        // language.
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_settings);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
        View mainView = findViewById(R.id.main);
        View appBar = findViewById(R.id.appBarLayout);
        InsetsPaddingListener insetsListener = new InsetsPaddingListener(appBar, 3);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);
        isDarkModeOn = AppPreference.getInstance(getApplicationContext()).getBoolean("dark_mode", false);
        // Pick the insets controller implementation for the running API level
        Window window = getWindow();
        WindowInsetsControllerCompat controllerCompat = new WindowInsetsControllerCompat(window, mainView);
        controllerCompat.setAppearanceLightStatusBars(false);
        Window window1 = getWindow();
        WindowInsetsControllerCompat controllerCompat1 = new WindowInsetsControllerCompat(window1, mainView);
        controllerCompat1.setAppearanceLightNavigationBars(!isDarkModeOn);
        Toolbar mToolbar = findViewById(R.id.toolbar_settings);
        mToolbar.setTitle(getResources().getString(R.string.app_settings));
        mToolbar.setNavigationOnClickListener(new SettingsClickListener(this, 8));
        activity = SettingsActivity.this;
        getApplicationContext();
        darkModeSwitch = findViewById(R.id.switch_dark_mode);
        fakeIconSwitch = findViewById(R.id.fakeIconSwitch);
        fakeIconLayout = findViewById(R.id.layoutFakeIcon);
        autoThemeChip = findViewById(R.id.theme_auto_btn);
        themeLayout = findViewById(R.id.themeLayout);
        languageLayout = findViewById(R.id.languageLayout);
        languageText = findViewById(R.id.languageText);
        upgradeLayout = findViewById(R.id.upgradeLayout);
        rateUsLayout = findViewById(R.id.rateUsLayout);
        shareAppLayout = findViewById(R.id.shareAppLayout);
        reportLayout = findViewById(R.id.reportLayout);
        moreAppsLayout = findViewById(R.id.moreAppsLayout);
        customizeUnlockLayout = findViewById(R.id.customizeUnlockScreen);
        versionText = findViewById(R.id.versionTxt);

        // The version label joins a localized prefix with a fixed version string and does not read
        // the package info.
        String version = getResources().getString(R.string.version) + " 1.1.5";
        versionText.setText(version);
        autoThemeChip.setChecked(AppPreference.getInstance(SettingsActivity.this).getBoolean("auto_mode", true));
        darkModeSwitch.setChecked(AppPreference.getInstance(SettingsActivity.this).getBoolean("dark_mode", false));
        fakeIconSwitch.setChecked(AppPreference.getInstance(SettingsActivity.this).getBoolean("fake_app_option", false));
        // The auto-theme chip is shown only on API 29 and above. When it is checked, the manual
        // dark-mode row is dimmed and disabled, so auto mode overrides the manual switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            autoThemeChip.setVisibility(View.VISIBLE);
            if (autoThemeChip.isChecked()) {
                darkModeSwitch.setAlpha(0.5f);
                themeLayout.setEnabled(false);
            }
        } else {
            autoThemeChip.setVisibility(View.GONE);
        }

        // languages_list and languages_codes must be parallel arrays with the same order and
        // length, because an index found in one is used in the other.
        String[] langs = getResources().getStringArray(R.array.languages_list);
        String[] langCodes = getResources().getStringArray(R.array.languages_codes);
        String currentLang = AppPreference.getInstance(this).getString("language");
        // When no language is saved, the device locale's language code is used. If no code
        // matches, the first language name is shown. Example: "fr" found at index 2 of the codes
        // shows langs[2].
        if (currentLang == null || currentLang.equals("")) {
            currentLang = Locale.getDefault().getLanguage();
        }
        String chosen = langs[0];
        for (int i = 0; i < langCodes.length; i++) {
            if (langCodes[i].equals(currentLang)) {
                chosen = langs[i];
                break;
            }
        }
        languageText.setText(chosen);
        languageLayout.setOnClickListener(new n_2(6, this));
        themeLayout.setOnClickListener(new SettingsClickListener(this, 0));
        // Auto theme
        autoThemeChip.setOnCheckedChangeListener(new a_2(this, 2));
        // Upgrade
        upgradeLayout.setOnClickListener(new SettingsClickListener(this, 1));
        // Rate us
        rateUsLayout.setOnClickListener(new SettingsClickListener(this, 2));
        // Share app
        shareAppLayout.setOnClickListener(new SettingsClickListener(this, 3));
        // Report
        reportLayout.setOnClickListener(new SettingsClickListener(this, 4));
        // more app
        moreAppsLayout.setOnClickListener(new SettingsClickListener(this, 5));
        // custom screen
        customizeUnlockLayout.setOnClickListener(new SettingsClickListener(this, 6));
        fakeIconLayout.setOnClickListener(new SettingsClickListener(this, 7));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Switches the launcher entry between SplashOriginalActivity and SplashFakeActivity: enabling
     * the fake icon disables the original, and disabling it does the reverse. DONT_KILL_APP keeps
     * the running process alive while the components change.
     */
    public final void setFakeIconEnabled(boolean enabled) {
        PackageManager packageManager = getPackageManager();
        int enabledState = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        int disabledState = enabled ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        try {
            packageManager.setComponentEnabledSetting(new ComponentName(this, getPackageName() + ".activities.SplashOriginalActivity"), disabledState, PackageManager.DONT_KILL_APP);
            packageManager.setComponentEnabledSetting(new ComponentName(this, getPackageName() + ".activities.SplashFakeActivity"), enabledState, PackageManager.DONT_KILL_APP);
            // The preference is saved only after both component changes succeed.
            AppPreference.getInstance(SettingsActivity.this).putBoolean("fake_app_option", enabled);
        } catch (Exception e) {
            // On failure the user sees a toast and the switch goes back to its previous state.
            AppUtils.showToastDelayed(this, R.string.error_unknown, false);
            fakeIconSwitch.setChecked(!enabled);
            // Restore the original launcher entry
            packageManager.setComponentEnabledSetting(new ComponentName(this, getPackageName() + ".activities.SplashOriginalActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }
}
