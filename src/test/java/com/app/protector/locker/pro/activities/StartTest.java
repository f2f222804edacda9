/*
 * Follows the launch path from SplashActivity to the next screen, once with nothing stored and
 * once with a stored PIN. splashThenNext checks that the splash starts nothing at once, advances
 * the main looper by one second, and returns the intent it started as it finished. The first test
 * walks on from the terms screen to permissions; the second shows the unlock screen handing over
 * to OverlayValidationActivity.
 */
package com.app.protector.locker.pro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void freshPreferences() {
        AppPreference.instance = null;
    }

    private Intent splashThenNext(Intent launch) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Nothing may be started before the delay, so the next screen comes from delayed work and
        // not from setup itself.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing looper time by one second runs the splash's delayed start without the test
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void freshStartShowsTermsWhoseAcceptOpensPermissions() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("daily_reminder", "morning");
        Intent next = splashThenNext(launch);
        assertEquals(SetupTermsOfUseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("daily_reminder", false));

        Activity terms = Robolectric.buildActivity(SetupTermsOfUseActivity.class, next).setup().get();
        terms.findViewById(R.id.acceptTermsBtn).performClick();
        assertEquals(PermissionsActivity.class.getName(),
                shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        // Accepting the terms must also close that screen so the back stack does not return to it.
        assertTrue(terms.isFinishing());
    }

    @Test
    public void storedPinRoutesToTheAppLockScreen() {
        AppPreference preference = AppPreference.getInstance(RuntimeEnvironment.getApplication());
        // The unlock mode names pin_code_key and the PIN is stored under that same key; together
        // they route the start to UnlockActivity.
        preference.putString("current_unlock_mode", "pin_code_key");
        preference.putString("pin_code_key", "1234");
        Intent next = splashThenNext(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        assertEquals(UnlockActivity.class.getName(), next.getComponent().getClassName());

        Activity unlock = Robolectric.buildActivity(UnlockActivity.class, next).setup().get();
        Intent lock = shadowOf(unlock).getNextStartedActivity();
        assertEquals(OverlayValidationActivity.class.getName(), lock.getComponent().getClassName());
        // The extra asks the lock screen to go on to the main activity once the user gets past it.
        assertTrue(lock.getBooleanExtra("should_main_activity_key", false));
    }
}
