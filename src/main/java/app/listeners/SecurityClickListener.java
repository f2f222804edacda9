/*
 * Routes a click on a security settings row to an action chosen by the option fixed at
 * construction. Options 0 to 5 close the activity, start the pattern or PIN flows, question setup
 * or the intruders screen. Option 6 and any other value build list dialogs whose picks go to
 * RelockOptionListener and SecurityOptionDialogListener respectively. Each branch returns straight
 * after its action.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.CreateNewPatternActivity;
import com.app.protector.locker.pro.activities.CreateSecurityQuestionsActivity;
import com.app.protector.locker.pro.activities.IntrudersActivity;
import com.app.protector.locker.pro.activities.SecuritySettingsActivity;

import androidx.appcompat.app.AlertDialog;

import app.intruder.DialogDismissListener;

public final class SecurityClickListener implements View.OnClickListener
{
    public final SecuritySettingsActivity activity;
    public final int option;
    
    public SecurityClickListener(final SecuritySettingsActivity activity, final int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // option is fixed per instance, so one listener object always performs the same action;
        // values outside 0 to 6 fall to the pattern size dialog.
        switch (this.option) {
        case 0: {
            final int default_FLAGS = SecuritySettingsActivity.DEFAULT_FLAGS;
            this.activity.finish();
            return;
        }
        case 1: {
            final int default_FLAGS = SecuritySettingsActivity.DEFAULT_FLAGS;
            // Cases 1 and 2 differ only in the argument passed to the activity's
            // openCreatePattern.
            this.activity.openCreatePattern(1);
            return;
        }
        case 2: {
            final int default_FLAGS = SecuritySettingsActivity.DEFAULT_FLAGS;
            this.activity.openCreatePattern(2);
            return;
        }
        case 3: {
            final int default_FLAGS = SecuritySettingsActivity.DEFAULT_FLAGS;
            final SecuritySettingsActivity activity = this.activity;
            final Intent intent = new Intent(activity, CreateNewPatternActivity.class);
            // The create type follows the current unlock mode: 2 when it equals pin_code_key,
            // otherwise 1, so any other mode string gets 1.
            if (activity.currentUnlockMode.equals("pin_code_key")) {
                intent.putExtra("create_type_key", 2);
            }
            else {
                intent.putExtra("create_type_key", 1);
            }
            // Both this launch and the security questions launch in case 4 use request code 127.
            activity.startActivityForResult(intent, 127);
            return;
        }
        case 4: {
            final int default_FLAGS = SecuritySettingsActivity.DEFAULT_FLAGS;
            final SecuritySettingsActivity activity = this.activity;
            activity.startActivityForResult(new Intent(activity, CreateSecurityQuestionsActivity.class), 127);
            return;
        }
        case 5: {
            final int default_FLAGS = SecuritySettingsActivity.DEFAULT_FLAGS;
            final SecuritySettingsActivity activity = this.activity;
            // startActivity is used here rather than startActivityForResult, so the intruders
            // screen returns no result.
            activity.startActivity(new Intent(activity, IntrudersActivity.class));
            return;
        }
        case 6: {
            final int default_FLAGS = SecuritySettingsActivity.DEFAULT_FLAGS;
            final SecuritySettingsActivity activity = this.activity;
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);
            final String immediatelyLabel = activity.getResources().getString(R.string.relock_option_immediately);
            final String thirtySecondsLabel = activity.getResources().getString(R.string.relock_option_30_seconds);
            final String oneMinuteLabel = activity.getResources().getString(R.string.relock_option_1_minute);
            final String fiveMinutesLabel = activity.getResources().getString(R.string.relock_option_5_minutes);
            final String tenMinutesLabel = activity.getResources().getString(R.string.relock_option_10_minutes);
            final String thirtyMinutesLabel = activity.getResources().getString(R.string.relock_option_30_minutes);
            // Order matters: RelockOptionListener receives the tapped index and looks the label up
            // in this same array, so the first entry, the immediately label, maps to 0 seconds
            // because it matches none of the five labels passed.
            final String[] relockOptions = { immediatelyLabel, thirtySecondsLabel, oneMinuteLabel, fiveMinutesLabel, tenMinutesLabel, thirtyMinutesLabel };

            final RelockOptionListener relockOptionListener = new RelockOptionListener(activity, relockOptions, thirtySecondsLabel, oneMinuteLabel, fiveMinutesLabel, tenMinutesLabel, thirtyMinutesLabel);

            alertDialogBuilder.setItems(relockOptions, relockOptionListener);

            // Cancel Button
            String cancelText = activity.getResources().getString(R.string.cancel);
            DialogDismissListener dialogDismissListener = new DialogDismissListener(1);

            // Apply Cancel Button
            alertDialogBuilder.setNegativeButton(cancelText, dialogDismissListener);

            // Show dialog
            alertDialogBuilder.create().show();
            return;
        }
        default: {
            final int default_FLAGS = SecuritySettingsActivity.DEFAULT_FLAGS;
            final SecuritySettingsActivity activity = this.activity;

            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);
            // The three drawables line up with the three size labels by index, and the picked
            // index becomes which in SecurityOptionDialogListener, where 3 + which gives sizes 3,
            // 4 and 5.
            final int[] dotDrawables = { R.drawable.dots_3, R.drawable.dots_4, R.drawable.dots_5 };
            final String[] sizeLabels = { "3x3", "4x4", "5x5" };

            // Adapter class is used for adapting each row item of pattern size dialog.
            final PatternSizeAdapter patternSizeAdapter = new PatternSizeAdapter(activity, activity, sizeLabels, dotDrawables, sizeLabels);

            // Add a listener for catching the selected one item.
            final SecurityOptionDialogListener securityOptionDialogListener = new SecurityOptionDialogListener(activity, 0);
            alertDialogBuilder.setAdapter(patternSizeAdapter, securityOptionDialogListener);

            // Add a cancel btn to the dialog.
            final String cancelText = activity.getResources().getString(R.string.cancel);
            final DialogDismissListener dialogDismissListener = new DialogDismissListener(2);
            alertDialogBuilder.setNegativeButton(cancelText, dialogDismissListener);
            alertDialogBuilder.create().show();
            return;
        }
    }
    }
}
