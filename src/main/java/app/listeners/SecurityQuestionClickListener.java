/*
 * Click handler for CreateSecurityQuestionsActivity with two roles chosen by index. 0 saves the
 * chosen question and answer and leaves the screen; any other index asks whether to skip setting a
 * question. The readiness gate is read from the done button's alpha, not from the answer text.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.CreateSecurityQuestionsActivity;
import com.app.protector.locker.pro.activities.MainActivity;
import com.app.protector.locker.pro.activities.PermissionsActivity;
import com.app.protector.locker.pro.data.preference.AppPreference;

import app.fingerprint.DialogClickHandler;

import androidx.appcompat.app.AlertDialog;

import permissions.PermissionChecks;

public final class SecurityQuestionClickListener implements View.OnClickListener {

    public final int index;
    public final CreateSecurityQuestionsActivity activity;

    public SecurityQuestionClickListener(CreateSecurityQuestionsActivity activity, int n) {
        index = n;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                Log.d("RREE2", String.valueOf(activity.questionsSpinner.getSelectedItemPosition()));
                // Full opacity is the only state treated as ready. Any other alpha shows the
                // three-character error toast and saves nothing.
                if (activity.doneButton.getAlpha() == 1.0) {
                    AppPreference preference = AppPreference.getInstance(activity);
                    int selectedItemPosition = activity.questionsSpinner.getSelectedItemPosition();
                    // The question is stored as its spinner position, so it maps back to the same
                    // question only while the spinner's item order is unchanged.
                    SharedPreferences.Editor editor = preference.preferences.edit();
                    editor.putInt("security_question", selectedItemPosition);
                    editor.apply();

                    AppPreference.getInstance(activity).putString("security_answer",
                            activity.answerEditText.getText().toString());

                    // Next screen: MainActivity when PermissionChecks reports the required
                    // permissions, otherwise PermissionsActivity. No screen is started when the
                    // flag is off.
                    if (activity.shouldOpenMainActivity) {
                        Intent intent = new Intent(
                                activity, MainActivity.class);
                        Intent destination = PermissionChecks.hasRequiredPermissions(activity) ? intent :
                                new Intent(activity, PermissionsActivity.class);
                        activity.startActivity(destination);
                    }

                    // -1 is Activity.RESULT_OK, reported to the caller before finishing.
                    activity.setResult(-1);
                    activity.finish();
                } else {
                    Toast.makeText(activity, R.string.error_at_least_three_character, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                int i = CreateSecurityQuestionsActivity.DEFAULT_QUESTION_INDEX;
                // Skip path: No just dismisses, and Yes is handled by DialogClickHandler with
                // argument 1.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setTitle(null);
                dialogBuilder.setMessage(activity.getString(R.string.security_question_skip_message));
                dialogBuilder.setNegativeButton(R.string.no, null);
                dialogBuilder.setPositiveButton(R.string.yes, new DialogClickHandler(1, activity));
                dialogBuilder.setIcon(R.drawable.warning_icon);
                dialogBuilder.show();
                break;
        }
    }
}
