/*
 * Handles dialog button clicks with one of three actions, chosen by the kind fixed at
 * construction, and casts the stored target to the type that action expects. Kind 0 launches a
 * view-model task for the fingerprint dialog. Kind 1 records a skipped security answer and moves
 * on. Any other kind saves the chosen language and restarts the main and settings screens.
 */
package app.fingerprint;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.biometric.internal.ui.FingerprintDialogActivity;
import androidx.lifecycle.r0_2;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.CreateSecurityQuestionsActivity;
import com.app.protector.locker.pro.activities.MainActivity;
import com.app.protector.locker.pro.activities.PermissionsActivity;
import com.app.protector.locker.pro.activities.SettingsActivity;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.google.android.material.datepicker.n_2;

import tasks.ViewModelTask;

import jobs.JobLauncher;

import auth.AuthViewModel;

import permissions.PermissionChecks;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick, so the target must match it: a FingerprintDialogActivity for
     * 0, a CreateSecurityQuestionsActivity for 1, and otherwise an n_2 whose q is a
     * SettingsActivity. A mismatch throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DialogClickHandler(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                FingerprintDialogActivity activity = (FingerprintDialogActivity) this.target;
                AuthViewModel viewModel = activity.n();
                JobLauncher.launch(r0_2.g(viewModel), null, new ViewModelTask(viewModel, null, 3), 3);
                return;
            }
            case 1: {
                CreateSecurityQuestionsActivity activity = (CreateSecurityQuestionsActivity) this.target;
                // Stores the literal "skip" in place of an answer before leaving the screen.
                AppPreference.getInstance(activity).putString("security_answer", "skip");
                Intent intent = new Intent(activity, MainActivity.class);
                // Opens PermissionsActivity while required permissions are missing and
                // MainActivity otherwise; result -1 (RESULT_OK) is set before finishing.
                activity.startActivity(!PermissionChecks.hasRequiredPermissions(activity)
                        ? new Intent(activity, PermissionsActivity.class)
                        : intent);
                activity.setResult(-1);
                activity.finish();
                return;
            }
            default: {
                SettingsActivity settings = (SettingsActivity) ((n_2) this.target).q;
                String[] languageCodes = settings.getResources().getStringArray(R.array.languages_codes);
                // which is the tapped item index; an index past the end of the codes falls back to
                // "en", so which 5 with 3 codes gives "en".
                String languageCode = languageCodes.length > which ? languageCodes[which] : "en";
                AppPreference.getInstance(settings).putString("language", languageCode);
                // Finishes the static MainActivity instance when one exists, so the MainActivity
                // started below is a fresh one.
                Activity mainActivity = MainActivity.instance;
                if (mainActivity != null) {
                    mainActivity.finish();
                }
                settings.activity.finish();
                settings.startActivity(new Intent(settings.activity, MainActivity.class));
                // Restart the settings screen so the new language is applied.
                SettingsActivity activity;
                settings.startActivity(new Intent(activity = settings.activity, activity.getClass()));
                return;
            }
        }
    }
}
