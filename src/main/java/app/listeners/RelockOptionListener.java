/*
 * Handles a pick from the relock delay list. The chosen label is matched against five labels to
 * get a delay in seconds, which is saved under relock_option and shown in the activity's
 * relockOptionText, after which app_launch_time is cleared. The labels come from the caller, so
 * the mapping holds only while they equal the strings in options.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.app.protector.locker.pro.activities.SecuritySettingsActivity;
import com.app.protector.locker.pro.data.preference.AppPreference;

public final class RelockOptionListener implements DialogInterface.OnClickListener
{
    public final String[] options;
    public final String label30Seconds, label5Minutes, label1Minute, label10Minutes, label30Minutes;
    public final SecuritySettingsActivity activity;

    public RelockOptionListener(final SecuritySettingsActivity activity,
                                final String[] options, final String label30Seconds,
                                final String label1Minute, final String label5Minutes,
                                final String label10Minutes, final String label30Minutes)
    {
        this.activity = activity;
        this.options = options;
        this.label30Seconds = label30Seconds;
        this.label1Minute = label1Minute;
        this.label5Minutes = label5Minutes;
        this.label10Minutes = label10Minutes;
        this.label30Minutes = label30Minutes;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final int default_FLAGS = SecuritySettingsActivity.DEFAULT_FLAGS;

        // Map the chosen label to a relock delay; anything else means immediately.
        final int relockSeconds = options[which].equals(label30Seconds) ? 30 :
                (options[which].equals(label1Minute) ? 60 :
                        (options[which].equals(label5Minutes) ? 300 :
                                (options[which].equals(label10Minutes) ? 600 :
                                        (options[which].equals(label30Minutes) ? 1800 : 0))));

        // Seconds.
        Log.d("CURR_OPTION", String.valueOf(relockSeconds));

        // Store this value on to SharedPreferences.
        final SecuritySettingsActivity activity = this.activity;
        final SharedPreferences.Editor edit = AppPreference.getInstance(activity).preferences.edit();
        // apply commits to memory at once and writes to disk in the background, so later reads in
        // this process see the new value.
        edit.putInt("relock_option", relockSeconds);
        edit.apply();

        // Set this text value to the text view.
        activity.relockOptionText.setText((CharSequence)options[which]);
        AppPreference.getInstance(activity).putString("app_launch_time", null);
    }
}
