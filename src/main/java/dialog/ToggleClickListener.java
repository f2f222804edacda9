/*
 * Handles a click by switching on the kind fixed at construction, casting the stored view and
 * payload to what that kind expects. Kind 0 locks the app shown in an AppInstalledView and closes
 * that overlay, kind 1 saves an intruder photo to the media store, and every other kind flips a
 * settings switch and applies the option chosen by its SecurityToggleAction. The view field is
 * typed as KeyEvent.Callback because both the views and the activities passed in implement that
 * interface.
 */
package dialog;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import androidx.appcompat.app.AlertDialog;

import app.intruder.AppInfo;
import app.intruder.AppListCache;

import app.listeners.SecurityOptionDialogListener;
import app.listeners.SecurityToggleAction;

import app.media.MediaUtils;

import callbacks.PairCallback;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.IntrudersPhotoViewActivity;
import com.app.protector.locker.pro.activities.SecuritySettingsActivity;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.app.protector.locker.pro.services.AppLockerService;

import receivers.PackageChangeReceiver;

import service.ServiceScheduler;

/**
 * Click listener that dispatches on the kind given at construction;
 * the view and payload types depend on that kind.
 */
public final class ToggleClickListener implements View.OnClickListener {
    /**
     * 0 and 1 select fixed branches; any other value takes the settings-switch path.
     */
    public final int kind;
    /**
     * Kind 0 expects an AppInfo, kind 1 a String, every other kind a SecurityToggleAction.
     */
    public final Object payload;
    public final KeyEvent.Callback view;

    public ToggleClickListener(final KeyEvent.Callback view, final Object payload, final int kind) {
        this.kind = kind;
        this.view = view;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        final int kind = this.kind;
        final Object payload = this.payload;
        final KeyEvent.Callback callback = this.view;
        switch (kind) {
            // Any kind other than 0 or 1 lands here. The view must be a SwitchCompat and the
            // payload a SecurityToggleAction.
            default: {
                final SwitchCompat switchCompat = (SwitchCompat)callback;
                final SecurityToggleAction handler = (SecurityToggleAction)payload;
                // The listener flips the switch itself, so isChecked afterwards gives the new
                // state that each option below applies.
                switchCompat.toggle();
                final boolean checked = switchCompat.isChecked();
                // Option 0 is hidden notifications, 1 is uninstall prevention, and any other value
                // is the app lock on/off switch.
                final int type = handler.option;
                switch (type) {
                    default: {
                        final Context context = handler.activity;
                        final int flags = SecuritySettingsActivity.DEFAULT_FLAGS;
                        // The preference is written first, so it follows the switch even when no
                        // service call comes after.
                        AppPreference.getInstance(context).putBoolean("enable_app_lock_option", checked);
                        if (checked) {
                            ServiceScheduler.showMessage(context, context.getString(R.string.message_app_lock_has_been_started));
                            ServiceScheduler.startLockService(context);
                            break;
                        }
                        final String string = context.getString(R.string.message_app_lock_has_been_stopped);
                        // Turning off only shows the toast and broadcasts the stop action while
                        // the lock service reports running; otherwise the preference change is all
                        // that happens.
                        if (AppLockerService.isRunning) {
                            if (string != null) {
                                Toast.makeText(context, string, 0).show();
                            }
                            context.sendBroadcast(new Intent(AppLockerService.STOP_ACTION_PRO));
                            break;
                        }
                        break;
                    }
                    case 1: {
                        final SecuritySettingsActivity securitySettingsActivity = handler.activity;
                        final int defaultFlags = SecuritySettingsActivity.DEFAULT_FLAGS;
                        securitySettingsActivity.setUninstallPrevention(checked);
                        break;
                    }
                    case 0: {
                        final SecuritySettingsActivity securitySettingsActivity2 = handler.activity;
                        final int defaultFlags2 = SecuritySettingsActivity.DEFAULT_FLAGS;
                        AppPreference.getInstance(securitySettingsActivity2).putBoolean("hide_notifications", checked);
                        // Hiding notifications needs notification access; ask for it if missing.
                        if (checked && !securitySettingsActivity2.isNotificationListenerEnabled()) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(securitySettingsActivity2);
                            builder.setTitle(R.string.notification_access_title);
                            builder.setMessage(R.string.notification_access_message);
                            // Codes 2 and 3 tell the shared listener which button was pressed, and
                            // setCancelable(false) forces one of the two.
                            builder.setPositiveButton(R.string.ok, new SecurityOptionDialogListener(securitySettingsActivity2, 2));
                            builder.setNegativeButton(R.string.cancel, new SecurityOptionDialogListener(securitySettingsActivity2, 3));
                            builder.setCancelable(false);
                            builder.show();
                            break;
                        }
                        break;
                    }
                }
                return;
            }
            case 1: {
                final IntrudersPhotoViewActivity intrudersPhotoViewActivity = (IntrudersPhotoViewActivity)callback;
                final String s = (String)payload;
                // Hands the payload string and the activity's image path to MediaUtils together
                // with the label AppLock.
                MediaUtils.saveFileToMediaStore(intrudersPhotoViewActivity, s, intrudersPhotoViewActivity.imagePath, "AppLock");
                return;
            }
            case 0: {
                final AppInstalledView appInstalledView = (AppInstalledView)callback;
                final AppInfo appInfo = (AppInfo)payload;
                final Context context2 = appInstalledView.context;
                // Adds the package to the stored locked-app list under app_package_key.
                AppPreference.getInstance(context2).appendToList("app_package_key", appInfo.packageName);
                // Long toast with the name quoted, e.g. an app named Camera shows "Camera"
                // followed by the locked message.
                Toast.makeText(context2, "\"" + appInfo.appName + "\" " + context2.getString(R.string.app_has_been_locked), 1).show();
                AppListCache.refreshApps(context2, true);
                // Same close sequence as ActionClickListener action 1: needs a PairCallback of
                // receiver and view, and removes the overlay only while isShowing is true.
                final PairCallback pairCallback = (PairCallback)appInstalledView.shouldCloseListener;
                final PackageChangeReceiver packageChangeReceiver = (PackageChangeReceiver)pairCallback.first;
                final AppInstalledView appInstalledView2 = (AppInstalledView)pairCallback.second;
                if (packageChangeReceiver.isShowing) {
                    packageChangeReceiver.windowManager.removeViewImmediate(appInstalledView2);
                    packageChangeReceiver.isShowing = false;
                }
                return;
            }
        }
    }
}
