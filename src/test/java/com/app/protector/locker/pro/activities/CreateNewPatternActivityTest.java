/*
 * Robolectric tests for CreateNewPatternActivity. Each test starts it with a create type and
 * pattern size in the intent. A pattern is entered through real touch events, and a PIN by
 * clicking key labels. The tests then check the hint text, what AppPreference stored and whether
 * the activity finished. A pattern or PIN is kept only when it is entered the same way twice.
 */
package com.app.protector.locker.pro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.app.protector.locker.pro.patternlockview.PatternLockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateNewPatternActivityTest {

    /**
     * Clears the AppPreference singleton so values stored by an earlier test don't carry over.
     */
    @Before
    public void freshPreferences() {
        AppPreference.instance = null;
    }

    /**
     * These tests use create_type_key 1 for a pattern and 2 for a PIN. Idling the main looper
     * after setup lets posted layout work run, so the pattern view has a size before it is
     * touched.
     */
    private static CreateNewPatternActivity start(int createType, int size) {
        Intent intent = new Intent().putExtra("create_type_key", createType)
                .putExtra("pattern_layout_size", size).putExtra("should_main_activity_key", true);
        CreateNewPatternActivity activity = Robolectric.buildActivity(CreateNewPatternActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Drags through the centres of the given cells {row, column} on an n×n view, as a finger does. */
    static void draw(PatternLockView view, int n, int[]... cells) {
        // Columns map to x and rows to y, each at the centre of its cell. Example: a 900 px wide
        // view with n = 3 has 300 px cells, so cell {2, 1} is touched at x = 450, y = 750. A view
        // that is not laid out has width 0, so every point falls on 0, 0, which is why the test
        // checks the width first.
        float cell = view.getWidth() / (float) n;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action,
                    (cells[i][1] + 0.5f) * cell, (cells[i][0] + 0.5f) * cell, 0));
        }
        // The finger lifts on the last cell, which ends the pattern.
        int[] last = cells[cells.length - 1];
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP,
                (last[1] + 0.5f) * cell, (last[0] + 0.5f) * cell, 0));
    }

    @Test
    public void patternDrawnTwiceIsStoredWithItsSize() {
        CreateNewPatternActivity activity = start(1, 3);
        assertTrue(activity.patternLockView.getWidth() > 0);
        draw(activity.patternLockView, 3, new int[]{0, 0}, new int[]{1, 1}, new int[]{2, 1});
        assertEquals(activity.getString(R.string.redraw_pattern_title), activity.overlayHintText.getText().toString());
        draw(activity.patternLockView, 3, new int[]{0, 0}, new int[]{1, 1}, new int[]{2, 1});

        AppPreference preference = AppPreference.getInstance(activity);
        assertEquals("pattern_key", preference.getString("current_unlock_mode"));
        assertEquals(3, preference.getInt("pattern_layout_size"));
        // The pattern is stored as the JSON of its dots, so cell {2, 1} shows up as a dot with row
        // 2.
        assertTrue(preference.getString("pattern_key").contains("\"mRow\":2"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // First run without a stored answer goes on to the security question.
        assertEquals(CreateSecurityQuestionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Two dots are refused as too short. The next two draws differ from each other, so nothing is
     * stored and the activity stays open.
     */
    @Test
    public void shortOrDifferentSecondPatternShowsErrorAndStoresNothing() {
        CreateNewPatternActivity activity = start(1, 3);
        draw(activity.patternLockView, 3, new int[]{0, 0}, new int[]{1, 1});
        assertEquals(activity.getString(R.string.pattern_too_short), activity.overlayHintText.getText().toString());
        draw(activity.patternLockView, 3, new int[]{0, 0}, new int[]{1, 1}, new int[]{2, 2});
        draw(activity.patternLockView, 3, new int[]{0, 2}, new int[]{1, 1}, new int[]{2, 0});
        assertEquals(activity.getString(R.string.recreate_pattern_error), activity.overlayHintText.getText().toString());
        assertTrue(AppPreference.getInstance(activity).getString("pattern_key").isEmpty());
        assertFalse(activity.isFinishing());
    }

    /**
     * Depth-first search that clicks every TextView whose text equals the label. A TextView match
     * is not searched further, since a TextView has no children.
     */
    private static void press(View root, String label) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(label)) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                press(((ViewGroup) root).getChildAt(i), label);
            }
        }
    }

    @Test
    public void pinTypedTwiceIsStored() {
        CreateNewPatternActivity activity = start(2, -1);
        assertEquals(View.VISIBLE, activity.pinLayout.getVisibility());
        // split("") yields the eight single digits: the first four enter the PIN and the last four
        // confirm it.
        for (String key : "12341234".split("")) {
            press(activity.pinLockView, key);
        }
        AppPreference preference = AppPreference.getInstance(activity);
        assertEquals("1234", preference.getString("pin_code_key"));
        assertEquals("pin_code_key", preference.getString("current_unlock_mode"));
        assertTrue(activity.isFinishing());
    }
}
