/*
 * Drives the settings screen under Robolectric and checks what each control stores in
 * AppPreference and what it starts. Each test builds a SettingsActivity with start, clicks one of
 * its layouts, then reads back the stored values, the started intents and the package manager
 * state. Theme, auto mode and language changes must restart the screen, which assertRestarted
 * checks; building a second instance afterwards then shows the stored choice in effect. Options
 * that open a dialog are answered through press, which idles the main looper so the click handlers
 * finish before the assertions run.
 */
package com.app.protector.locker.pro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Captured when the test instance is made, so restoreLocale can put the JVM default back if a
     * test leaves another locale in place.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void freshPreferences() {
        // Clearing the static singleton makes the next getInstance create a new AppPreference for
        // this test's application instead of reusing one built in an earlier test.
        AppPreference.instance = null;
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private static SettingsActivity start() {
        // setup drives create, start, resume and visible, so the views and their click listeners
        // exist before any test clicks them.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** The screen restarts by opening Main, then itself again on top (read back newest first). */
    private static void assertRestarted(SettingsActivity activity) {
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The old instance must also be finishing, or the relaunched screen would sit on top of a
        // stale copy of itself.
        assertTrue(activity.isFinishing());
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs whatever the click posted to the main looper, so the dialog's effects are
        // visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void darkModeRestartsTheScreensDark() {
        // Auto mode is switched off first because themeLayout stays disabled while it is on, and
        // the click would then change nothing.
        AppPreference.getInstance(RuntimeEnvironment.getApplication()).putBoolean("auto_mode", false);
        SettingsActivity activity = start();
        activity.themeLayout.performClick();
        assertTrue(activity.darkModeSwitch.isChecked());
        assertTrue(AppPreference.getInstance(activity).getBoolean("dark_mode", false));
        assertRestarted(activity);

        TypedValue textColor = new TypedValue();
        // A fresh instance after the restart picks up the stored dark_mode; resolving its
        // textColor attribute to 0xFFFFFFFF, opaque white, shows the dark theme was applied.
        start().getTheme().resolveAttribute(R.attr.textColor, textColor, true);
        assertEquals(0xFFFFFFFF, textColor.data);
    }

    @Test
    public void autoModeChipTurnsOffAndOnAndDimsTheDarkSwitch() {
        SettingsActivity activity = start();
        // With fresh preferences the chip starts checked, so auto mode defaults to on and the
        // manual dark row is disabled.
        assertTrue(activity.autoThemeChip.isChecked());
        assertFalse(activity.themeLayout.isEnabled());
        activity.autoThemeChip.performClick();
        assertFalse(AppPreference.getInstance(activity).getBoolean("auto_mode", true));
        assertTrue(activity.themeLayout.isEnabled());
        // Alpha 1 shows the dark switch at full strength once manual control is back; turning auto
        // mode on again dims it to 0.5.
        assertEquals(1f, activity.darkModeSwitch.getAlpha(), 0f);
        assertRestarted(activity);

        activity = start();
        assertFalse(activity.autoThemeChip.isChecked());
        activity.autoThemeChip.performClick();
        assertTrue(AppPreference.getInstance(activity).getBoolean("auto_mode", false));
        assertEquals(0.5f, activity.darkModeSwitch.getAlpha(), 0f);
        assertFalse(activity.themeLayout.isEnabled());
    }

    @Test
    public void chosenLanguageIsStoredAndAppliedAfterRestart() {
        SettingsActivity activity = start();
        activity.languageLayout.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the second entry of the language list, which the next assertion shows is
        // stored as the code "es".
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals("es", AppPreference.getInstance(activity).getString("language"));
        assertRestarted(activity);

        activity = start();
        // The relaunched screen reads the stored code into its configuration, and the label shows
        // the language under its own name.
        assertEquals("es", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Español", activity.languageText.getText().toString());
    }

    @Test
    public void fakeIconSwapsTheLauncherAliasesAndBack() {
        SettingsActivity activity = start();
        PackageManager pm = activity.getPackageManager();
        // The launcher uses two aliases under the activities package; exactly one is expected to
        // be enabled at any time.
        ComponentName original = new ComponentName(activity, activity.getPackageName() + ".activities.SplashOriginalActivity");
        ComponentName fake = new ComponentName(activity, activity.getPackageName() + ".activities.SplashFakeActivity");

        activity.fakeIconLayout.performClick();
        // Confirming enables the fake alias, disables the original and stores fake_app_option as
        // true.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.fakeIconSwitch.isChecked());
        assertTrue(AppPreference.getInstance(activity).getBoolean("fake_app_option", false));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(fake));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(original));

        activity.fakeIconLayout.performClick();
        // The negative button leaves the switch, preference and aliases unchanged; only the next
        // positive answer turns the option off and swaps the aliases back.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.fakeIconSwitch.isChecked());
        activity.fakeIconLayout.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(AppPreference.getInstance(activity).getBoolean("fake_app_option", true));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(fake));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(original));
    }

    @Test
    public void rateShareReportAndMoreAppsSendTheirIntents() {
        SettingsActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        activity.rateUsLayout.performClick();
        // Each click starts a single activity, and reading it straight after the click keeps every
        // intent paired with its button.
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Both rate and share point at the store details link ending in this package's id.
        assertTrue(rate.getDataString().endsWith("details?id=" + activity.getPackageName()));

        activity.shareAppLayout.performClick();
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));

        activity.reportLayout.performClick();
        Intent report = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, report.getAction());
        // The report chooser wraps the real mail intent, so it is read from EXTRA_INTENT.
        Intent mail = report.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));

        activity.moreAppsLayout.performClick();
        Intent more = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().contains("/store/apps/developer?id="));
    }
}
