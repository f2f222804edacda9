/*
 * Holds a settings activity and an option number; the class declares no behaviour beyond storing
 * them.
 */
package app.listeners;

import com.app.protector.locker.pro.activities.SecuritySettingsActivity;

public final class SecurityToggleAction  {

    public final SecuritySettingsActivity activity;
    public final int option;

    public SecurityToggleAction(final SecuritySettingsActivity activity, final int option) {
        this.option = option;
        this.activity = activity;
    }
}
