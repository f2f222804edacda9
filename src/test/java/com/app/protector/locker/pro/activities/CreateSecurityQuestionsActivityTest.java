/*
 * Robolectric tests for CreateSecurityQuestionsActivity. A question chosen in the spinner and a
 * typed answer are saved only once the answer has at least three characters. A confirmed skip
 * saves the literal answer "skip". Saving finishes the activity.
 */
package com.app.protector.locker.pro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateSecurityQuestionsActivityTest {

    /**
     * Resets the AppPreference singleton so each test reads an empty store.
     */
    @Before
    public void freshPreferences() {
        AppPreference.instance = null;
    }

    /**
     * Started as on first run, with should_main_activity_key set; the done test expects a next
     * activity to be started.
     */
    private static CreateSecurityQuestionsActivity start() {
        Intent intent = new Intent().putExtra("should_main_activity_key", true);
        return Robolectric.buildActivity(CreateSecurityQuestionsActivity.class, intent).setup().get();
    }

    @Test
    public void doneStoresQuestionAndAnswerOnlyFromThreeCharacters() {
        CreateSecurityQuestionsActivity activity = start();
        activity.questionsSpinner.setSelection(2);
        activity.answerEditText.setText("Re");
        activity.doneButton.performClick();
        // "Re" has two characters, so a toast states the limit and the stored answer stays empty.
        assertEquals(activity.getString(R.string.error_at_least_three_character), ShadowToast.getTextOfLatestToast());
        assertTrue(AppPreference.getInstance(activity).getString("security_answer").isEmpty());

        activity.answerEditText.setText("Rex");
        activity.doneButton.performClick();
        // The question is stored as the spinner index, 2 here, not as its text.
        assertEquals(2, AppPreference.getInstance(activity).getInt("security_question"));
        assertEquals("Rex", AppPreference.getInstance(activity).getString("security_answer"));
        assertTrue(activity.isFinishing());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void confirmedSkipStoresSkip() {
        CreateSecurityQuestionsActivity activity = start();
        assertEquals(View.VISIBLE, activity.skipButton.getVisibility());
        activity.skipButton.performClick();
        // Skip first opens a confirmation dialog. Its positive button is pressed and the main
        // looper idled before the stored answer is read.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("skip", AppPreference.getInstance(activity).getString("security_answer"));
        assertTrue(activity.isFinishing());
    }
}
