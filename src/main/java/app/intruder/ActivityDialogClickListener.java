package app.intruder;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;

/**
 * Dialog button listener acting on its caller activity.
 */
public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
	public final Activity activity;
	public final int action;

	public ActivityDialogClickListener(Activity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Action 0 stops the dialog from showing again and closes the activity. Action 2 thanks
		// the user and opens a problem report, leaving the activity open. Any other action thanks
		// the user and closes it.
		switch (action) {
			case 0 -> {
				AppPreference preference = AppPreference.getInstance(activity);
				preference.putBoolean("should_show_dialog", false);
				activity.finish();
			}
			case 1 -> activity.finish();
			case 2 -> {
				Toast.makeText(activity.getApplicationContext(), R.string.thank_you_for_feedback, Toast.LENGTH_SHORT).show();
				AppUtils.sendProblemReport(activity);
			}
			default -> {
				Toast.makeText(activity.getApplicationContext(), R.string.thank_you_for_feedback, Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		}
	}
}
