/*
 * Robolectric tests for the lock screen OverlayValidationActivity. Each test stores a PIN or
 * pattern in preferences, then drives the overlay's keypad, pattern view, fingerprint callback or
 * back press. It then checks whether the activity finished, its result code, and which activity it
 * started next. Setup resets the preference and biometric singletons and denies overlay
 * permission, so every permission is missing unless a test grants it. typePin is public and
 * static, and savePattern writes the stored pattern in the same form the activity reads it.
 */
package com.app.protector.locker.pro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.app.protector.locker.pro.patternlockview.PatternLockView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;

import app.intruder.BiometricHelper;
import app.listeners.LockOverlayView;

@RunWith(RobolectricTestRunner.class)
public class OverlayValidationActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private AppPreference prefs;

    @Before
    public void freshPreferences() {
        AppPreference.instance = null;
        BiometricHelper.instance = null;
        prefs = AppPreference.getInstance(app);
        // With overlay permission denied, a successful unlock goes to PermissionsActivity, as the
        // pattern tests show.
        ShadowSettings.setCanDrawOverlays(false);
    }

    private OverlayValidationActivity start(boolean openMain) {
        // With "should_main_activity_key" set to true, unlocking starts the next screen; with
        // false, the activity only returns a result, as in the fingerprint test.
        Intent intent = new Intent(app, OverlayValidationActivity.class).putExtra("should_main_activity_key", openMain);
        OverlayValidationActivity activity = Robolectric.buildActivity(OverlayValidationActivity.class, intent).setup().get();
        // Idling runs the work the activity posts while it is set up, before the test touches the
        // overlay.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Types a PIN on the keypad by clicking its keys, as a user would. */
    public static void typePin(View keypad, String pin) {
        for (char digit : pin.toCharArray()) {
            key(keypad, String.valueOf(digit)).performClick();
        }
    }

    /**
     * A depth-first search that returns the first TextView whose text equals the given string, or
     * null if none matches.
     */
    private static View key(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Each int pair becomes a Dot from its first and second coordinate. The list is stored as Gson
     * JSON under "pattern_key", the grid size as an int, and the unlock mode is set to pattern.
     */
    private void savePattern(int size, int[]... cells) {
        PatternLockView.Dot[] dots = new PatternLockView.Dot[cells.length];
        for (int i = 0; i < cells.length; i++) {
            dots[i] = PatternLockView.Dot.of(cells[i][0], cells[i][1]);
        }
        prefs.putString("pattern_key", new Gson().toJson(Arrays.asList(dots)));
        // The size is written through the raw SharedPreferences editor as an int, since getInt
        // reads it back that way.
        prefs.preferences.edit().putInt("pattern_layout_size", size).apply();
        prefs.putString("current_unlock_mode", "pattern_key");
    }

    /**
     * Returns the class name of the next started activity, or null if none. Each call consumes
     * that intent from the shadow's queue.
     */
    private static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void rightPinOpensMainWhenPermissionsAreGrantedAndWrongPinStaysLocked() {
        // Granting usage access, overlay drawing and battery exemption together makes a correct
        // PIN lead to MainActivity rather than PermissionsActivity.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        prefs.putString("pin_code_key", "1357");
        prefs.putString("current_unlock_mode", "pin_code_key");
        OverlayValidationActivity activity = start(true);
        LockOverlayView overlay = activity.overlayView;
        assertEquals(View.VISIBLE, overlay.pinLayout.getVisibility());

        // "1358" differs from "1357" only in its last digit; after the fourth key the hint shows
        // the mismatch and nothing is started.
        typePin(overlay.pinLockView, "1358");
        assertEquals(activity.getString(R.string.pin_does_not_match), overlay.hintText.getText().toString());
        assertFalse(activity.isFinishing());
        assertNull(next(activity));

        typePin(overlay.pinLockView, "1357");
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), next(activity));
    }

    @Test
    public void rightPatternOpensPermissionsWhenMissingAndWrongPatternStaysLocked() {
        savePattern(3, new int[]{0, 0}, new int[]{1, 1}, new int[]{2, 2});
        OverlayValidationActivity activity = start(true);
        LockOverlayView overlay = activity.overlayView;

        // The anti-diagonal uses the same number of dots but the wrong cells, so it is rejected
        // and the lock stays.
        CreateNewPatternActivityTest.draw(overlay.patternLockView, 3, new int[]{0, 2}, new int[]{1, 1}, new int[]{2, 0});
        assertEquals(activity.getString(R.string.pattern_wrong), overlay.hintText.getText().toString());
        assertFalse(activity.isFinishing());

        CreateNewPatternActivityTest.draw(overlay.patternLockView, 3, new int[]{0, 0}, new int[]{1, 1}, new int[]{2, 2});
        assertTrue(activity.isFinishing());
        // Permissions are still missing, so the correct pattern leads to PermissionsActivity.
        assertEquals(PermissionsActivity.class.getName(), next(activity));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hiddenFourByFourPatternUnlocksWithoutDrawingItsPath() {
        savePattern(4, new int[]{0, 0}, new int[]{1, 1}, new int[]{2, 2}, new int[]{3, 3});
        // With "hide_pattern" on, the view is expected to keep drawing the dots but not the
        // connecting line.
        prefs.putBoolean("hide_pattern", true);
        OverlayValidationActivity activity = start(true);
        PatternLockView view = activity.overlayView.patternLockView;

        CreateNewPatternActivityTest.draw(view, 4, new int[]{0, 0}, new int[]{1, 1}, new int[]{2, 2}, new int[]{3, 3});
        assertTrue(activity.isFinishing());
        assertEquals(PermissionsActivity.class.getName(), next(activity));
        // The chosen dots are painted, but not the line between the centres of (0,0) and (1,1).
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Assuming square cells, a 400 px wide view gives cell = 100. The centre of dot (0,0) is
        // at (50, 50) and should be painted, while (100, 100) lies halfway to the centre of (1,1)
        // at (150, 150) and should stay transparent.
        int cell = view.getWidth() / 4;
        assertNotEquals(0, bitmap.getPixel(cell / 2, cell / 2));
        assertEquals(0, bitmap.getPixel(cell, cell));
    }

    @Test
    public void fingerprintSuccessUnlocksAndReturnsOk() {
        prefs.putString("pin_code_key", "1357");
        prefs.putString("current_unlock_mode", "pin_code_key");
        prefs.putBoolean("enable_fingerprint", true);
        OverlayValidationActivity activity = start(false);
        assertEquals(View.VISIBLE, activity.overlayView.biometricIcon.getVisibility());

        // Calling the stored callback directly stands in for a successful fingerprint scan.
        BiometricHelper.getInstance(app).callback.onAuthenticationSucceeded(null);
        assertTrue(activity.isFinishing());
        // Started with false, the activity reports RESULT_OK and opens nothing else.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(next(activity));
    }

    @Test
    public void backLeavesWithoutUnlocking() {
        prefs.putString("pin_code_key", "1357");
        prefs.putString("current_unlock_mode", "pin_code_key");
        OverlayValidationActivity activity = start(true);

        // Back finishes with RESULT_CANCELED and starts no other screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(next(activity));
    }
}
