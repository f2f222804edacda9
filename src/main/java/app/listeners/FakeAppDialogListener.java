/*
 * Handles the buttons of SettingsClickListener's disguise dialogs. index picks which button this
 * instance serves and how it sets the fake-icon switch.
 */
package app.listeners;

import android.content.DialogInterface;

import com.app.protector.locker.pro.activities.SettingsActivity;

public final class FakeAppDialogListener implements DialogInterface.OnClickListener {

    public final int index;
    public final SettingsActivity activity;

    public FakeAppDialogListener(SettingsActivity activity, int n) {
        index = n;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // 0: enabling confirmed, so the switch goes on and the setting is applied. 1: enabling
        // declined, switch off. 2: restore confirmed, switch off and setting cleared. 3 and any
        // other value: restore declined, switch stays on. Only 0 and 2 call setFakeIconEnabled.
        switch (index) {
            case 0:
                activity.fakeIconSwitch.setChecked(true);
                activity.setFakeIconEnabled(true);
                break;
            case 1:
                activity.fakeIconSwitch.setChecked(false);
                break;
            case 2:
                activity.fakeIconSwitch.setChecked(false);
                activity.setFakeIconEnabled(false);
                break;
            default:
                activity.fakeIconSwitch.setChecked(true);
                break;
        }
    }
}
