/*
 * Robolectric tests for the pattern and PIN listeners that judge an unlock attempt on a
 * LockOverlayView. Each test stores an unlock mode, builds the overlay and calls the listener
 * callbacks directly. It then reads the overlay's hint and PIN text, counting successful unlocks
 * through the overlay's click listener.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.app.protector.locker.pro.patternlockview.PatternLockView.Dot;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ValidationRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private LockOverlayView overlay;
    private int unlocks;

    /**
     * AppPreference is a static singleton; clearing it makes getInstance build a fresh one for
     * this test's application, and the unlock count restarts at zero.
     */
    @Before
    public void freshPreferences() {
        AppPreference.instance = null;
        unlocks = 0;
    }

    /**
     * The unlock mode is written first, and the overlay is built after it.
     */
    private LockOverlayView overlay(String mode) {
        AppPreference.getInstance(app).putString("current_unlock_mode", mode);
        overlay = new LockOverlayView(RuntimeEnvironment.getApplication());
        overlay.setOverlayClickListener(() -> unlocks++);
        return overlay;
    }

    private String hint() {
        return overlay.hintText.getText().toString();
    }

    /**
     * The order of steps matters. With no stored pattern, even two dots leave the prompt as it is.
     * Once a three-dot pattern is stored, one dot changes nothing and two wrong dots show the
     * wrong-pattern hint. onStarted brings the prompt back, and the stored three dots unlock
     * exactly once.
     */
    @Test
    public void oneDotIsIgnoredTwoDotsAreAWrongTryAndNoStoredPatternIgnoresAll() {
        PatternValidationListener validator = new PatternValidationListener(overlay("pattern_key"));
        validator.onComplete(Arrays.asList(Dot.of(0, 0), Dot.of(0, 1)));
        assertEquals(app.getString(R.string.draw_pattern_to_unlock), hint());

        // A stored pattern is the Gson JSON of its dot list.
        AppPreference.getInstance(app).putString("pattern_key", new Gson().toJson(Arrays.asList(Dot.of(0, 0), Dot.of(0, 1), Dot.of(0, 2))));
        validator.onComplete(Arrays.asList(Dot.of(0, 0)));
        assertEquals(app.getString(R.string.draw_pattern_to_unlock), hint());
        validator.onComplete(Arrays.asList(Dot.of(0, 0), Dot.of(0, 1)));
        assertEquals(app.getString(R.string.pattern_wrong), hint());
        validator.onStarted();
        assertEquals(app.getString(R.string.draw_pattern_to_unlock), hint());
        validator.onComplete(Arrays.asList(Dot.of(0, 0), Dot.of(0, 1), Dot.of(0, 2)));
        assertEquals(1, unlocks);
    }

    @Test
    public void wrongPinClearsTheDigitsAndTypingAgainRestoresTheHint() {
        AppPreference.getInstance(app).putString("pin_code_key", "2468");
        PinValidationListener validator = new PinValidationListener(overlay("pin_code_key"));
        validator.onComplete("2469");
        assertEquals(app.getString(R.string.pin_does_not_match), hint());
        assertEquals("", overlay.pinText.getText().toString());
        validator.onPinChanged("2");
        assertEquals("2", overlay.pinText.getText().toString());
        assertEquals(app.getString(R.string.enter_pin_to_unlock), hint());
        // onEmpty clears the typed digits without an unlock; the count stays 0 until the stored
        // PIN is completed.
        validator.onEmpty();
        assertEquals("", overlay.pinText.getText().toString());
        assertEquals(0, unlocks);
        validator.onComplete("2468");
        assertEquals(1, unlocks);
    }
}
