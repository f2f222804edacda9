/*
 * Robolectric test for ForgotPasswordActivity. With a stored question index, answer and PIN mode,
 * the screen shows the question. It opens PIN creation only for an answer typed exactly as stored.
 */
package com.app.protector.locker.pro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    @Before
    public void freshPreferences() {
        AppPreference.instance = null;
    }

    @Test
    public void rightAnswerOpensCreationWrongAnswerShowsError() {
        AppPreference preference = AppPreference.getInstance(RuntimeEnvironment.getApplication());
        // The question index is written through the raw SharedPreferences editor; the screen then
        // shows entry 1 of the securityQuestions array.
        preference.preferences.edit().putInt("security_question", 1).apply();
        preference.putString("security_answer", "Paris");
        preference.putString("current_unlock_mode", "pin_code_key");
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        assertEquals(activity.getResources().getStringArray(R.array.securityQuestions)[1],
                activity.questionText.getText().toString());

        // "paris" differs from "Paris" only in case and is still refused, so the check is case
        // sensitive; no activity starts and the screen stays open.
        activity.answerEditText.setText("paris");
        activity.doneButton.performClick();
        assertEquals(activity.getString(R.string.error_wrong_answer), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.answerEditText.setText("Paris");
        activity.doneButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateNewPatternActivity.class.getName(), next.getComponent().getClassName());
        // Create type 2 is the one the creation tests use for a PIN, matching the stored PIN mode.
        assertEquals(2, next.getIntExtra("create_type_key", 0));
    }
}
