/*
 * Single click listener for SettingsActivity whose index, fixed at construction, selects the
 * action: dark-mode toggle, store and share links, problem report, theme screen, the fake-icon
 * disguise dialog, or closing the screen. Failures of the store-link and share launches are caught
 * and printed.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.MainActivity;
import com.app.protector.locker.pro.activities.SettingsActivity;
import com.app.protector.locker.pro.activities.ThemeSettingsActivity;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.app.protector.locker.pro.services.AppLockerService;

import app.intruder.AppListCache;
import app.intruder.AppUtils;

import androidx.appcompat.app.AlertDialog;

public final class SettingsClickListener implements View.OnClickListener {

    public final int index;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity, int n) {
        index = n;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                // Toggles the switch and stores the new value. It then closes MainActivity if an
                // instance is registered, closes this screen, and starts both again, so the
                // restart happens only after the preference is written.
                activity.darkModeSwitch.toggle();
                AppPreference.getInstance(activity)
                        .putBoolean("dark_mode", activity.darkModeSwitch.isChecked());
                Activity mainActivity = MainActivity.instance;
                if (mainActivity != null) {
                    mainActivity.finish();
                }
                activity.activity.finish();
                Intent intent = new Intent(activity.activity, MainActivity.class);
                activity.startActivity(intent);
                // Started after MainActivity, so a new instance of the same settings screen ends
                // up on top of the new main screen.
                activity.startActivity(new Intent(activity.activity, activity.activity.getClass()));
                break;
            case 1:
                int i5 = SettingsActivity.DEFAULT_FLAGS;
                try {
                    // The store package is passed to AppLockerService.addUnlockedPackage before
                    // the app's store page is opened. A failed launch is caught and only printed.
                    AppLockerService.addUnlockedPackage(AppListCache.storePackage);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.app.protector.locker.pro")));
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                break;
            case 2:
                int i2 = SettingsActivity.DEFAULT_FLAGS;
                AppUtils.openPlayStoreListing(activity);
                break;
            case 3:
                int i3 = SettingsActivity.DEFAULT_FLAGS;
                // The message is the install text, a space, the app name, then a store page
                // address built from this app's package name.
                String shareText = activity.getResources().getString(R.string.install_app) + " " + activity.getResources().getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                try {
                    Intent intent1 = new Intent();
                    intent1.setAction(Intent.ACTION_SEND);
                    intent1.putExtra(Intent.EXTRA_TEXT, shareText);
                    intent1.setType("text/plain");
                    // Started directly without a chooser. If no activity handles ACTION_SEND, the
                    // exception is caught and printed.
                    activity.startActivity(intent1);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                break;
            case 4:
                int i4 = SettingsActivity.DEFAULT_FLAGS;
                AppUtils.sendProblemReport(activity);
                break;
            case 5:
                int i6 = SettingsActivity.DEFAULT_FLAGS;
                try {
                    // Same pattern as case 1: register the store package, then open the developer
                    // page.
                    AppLockerService.addUnlockedPackage(AppListCache.storePackage);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                break;
            case 6:
                int i1 = SettingsActivity.DEFAULT_FLAGS;
                activity.startActivity(new Intent(activity, ThemeSettingsActivity.class));
                break;
            case 7:
                // Switch off: offers the calculator disguise with button indexes 0 and 1. Switch
                // on: offers restoring the normal icon with 2 and 3. The dialog is not cancelable,
                // so one of its two buttons always settles the switch.
                if (!activity.fakeIconSwitch.isChecked()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setCancelable(false);
                    builder.setTitle(R.string.calculator);
                    builder.setIcon(R.drawable.app_icon_fake);
                    builder.setMessage(activity.getString(R.string.message_set_fake_app) + "\n\n" + activity.getString(R.string.message_app_may_restart));
                    builder.setPositiveButton(R.string.yes, new FakeAppDialogListener(activity, 0));
                    builder.setNegativeButton(R.string.no, new FakeAppDialogListener(activity, 1));
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setCancelable(false);
                    builder.setTitle(R.string.app_name);
                    builder.setIcon(R.drawable.app_icon);
                    builder.setMessage(activity.getString(R.string.message_set_default_app) + "\n\n" + activity.getString(R.string.message_app_may_restart));
                    builder.setPositiveButton(R.string.yes, new FakeAppDialogListener(activity, 2));
                    builder.setNegativeButton(R.string.no, new FakeAppDialogListener(activity, 3));
                    builder.show();
                }
                break;
            default:
                int i7 = SettingsActivity.DEFAULT_FLAGS;
                // Any index without its own case just finishes the settings screen.
                activity.finish();
                break;
        }
    }
}
