package app.intruder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.SwitchCompat;

import app.media.ui.AppListAdapter;
import app.media.ui.AppViewHolder;
import app.media.ui.MediaAdapter;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.IntrudersActivity;
import com.app.protector.locker.pro.activities.SecuritySettingsActivity;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.apps.AppListFragment;
import app.apps.AllAppsFragment;
import app.apps.OtherAppsFragment;

import java.util.List;

import popup.PopupHolder;

import app.media.MediaUtils;

public final class MultiActionClickListener implements View.OnClickListener {
	public final int action;
	public final Object host;
	public final Object item;
	public final Object extra;

	/**
	 * host, item and extra are cast to different types per action, so a mismatched combination
	 * throws ClassCastException.
	 */
	public MultiActionClickListener(Object host, Object item, Object extra, int action) {
		this.action = action;
		this.host = host;
		this.item = item;
		this.extra = extra;
	}

	@Override
	public void onClick(View view) {
		switch (action) {
			case 0 -> {
				final var activity = (Activity) host;
				final var rating = (AppCompatRatingBar) item;
				final var dialog = (AlertDialog) extra;
				AppPreference preference = AppPreference.getInstance(activity);
				// The flag is cleared on every click of this button, including the zero-star case
				// that keeps the dialog open.
				preference.putBoolean("should_show_dialog", false);
				// Ratings 4 and 5 open the store listing. A rating of 0 only pulses the bar and
				// keeps the dialog open. Ratings 1 to 3 ask whether to report a problem.
				if (rating.getRating() > 3) {
					dialog.dismiss();
					Toast.makeText(activity.getApplicationContext(), R.string.thank_you_for_feedback, Toast.LENGTH_SHORT).show();
					AppUtils.openPlayStoreListing(activity);
				} else if (rating.getRating() == 0) {
					YoYo.with(Techniques.Pulse).duration(250).repeat(1).playOn(rating);
				} else {
					dialog.dismiss();
					final var builder = new MaterialAlertDialogBuilder(activity);
					builder.setTitle(R.string.feedback_menu_title);
					builder.setMessage(R.string.ask_to_report_problem);
					builder.setPositiveButton(R.string.yes, new ActivityDialogClickListener(activity, 2));
					builder.setNegativeButton(R.string.no, new ActivityDialogClickListener(activity, 3));
					builder.show();
				}
			}
			case 1 -> {
				final var activity = (SecuritySettingsActivity) host;
				final var item = (SwitchCompat) this.item;
				final var preferenceKey = (String) extra;
				// The switch is toggled first, so the stored value is the new checked state.
				item.toggle();
				AppPreference pref = AppPreference.getInstance(activity);
				pref.putBoolean(preferenceKey, item.isChecked());
			}
			case 2 -> {
				final var adapter = (AppListAdapter) host;
				final var appInfo = (AppInfo) item;
				final var viewHolderTyped = (AppViewHolder) this.extra;
				final List packages = adapter.protectedPackages;
				final Context appContext = adapter.context;
				final var preference = AppPreference.getInstance(appContext);
				// While uninstall prevention is on, the settings and store packages can neither be
				// locked nor unlocked; a warning is shown instead.
				if (!preference.getBoolean("prevent_apps_uninstallation", false) ||
						(!appInfo.packageName.equals(AppListCache.settingsPackage) && !appInfo.packageName.equals(AppListCache.storePackage))) {
					// The icon tag holds the lock state: 0 for unlocked, 1 for locked. It must
					// already hold an Integer, or the unboxing cast fails.
					if ((int) viewHolderTyped.lockIcon.getTag() == 0) {
						viewHolderTyped.lockIcon.setImageResource(R.drawable.checkbox_lock);
						viewHolderTyped.lockIcon.setColorFilter(AppUtils.resolveThemeColor(appContext, R.attr.colorAccent));
						viewHolderTyped.lockIcon.setTag(1);
						// The saved list and protectedPackages are changed together so the adapter
						// matches what is stored.
						AppPreference.getInstance(appContext).appendToList(
								"app_package_key",
								appInfo.packageName
						);
						packages.add(appInfo.packageName);
					} else {
						viewHolderTyped.lockIcon.setImageResource(R.drawable.checkbox_unlock);
						viewHolderTyped.lockIcon.setColorFilter(AppUtils.resolveThemeColor(appContext, R.attr.lightGrey));
						viewHolderTyped.lockIcon.setTag(0);
						AppPreference.getInstance(appContext).removeFromList(
								"app_package_key",
								appInfo.packageName
						);
						packages.remove(appInfo.packageName);
					}
					final PopupHolder listener = adapter.listener;
					if (listener != null) {
						// Listener kind 20 refreshes both app lists. Kind 21 and any other kind
						// refresh only the locked apps list.
						switch (listener.kind) {
							case 20 -> {
								Intent intent1 = new Intent("update_user_apps_fragment");
								Intent intent2 = new Intent("update_system_apps_fragment");
								intent1.setPackage(appContext.getPackageName());
								intent2.setPackage(appContext.getPackageName());
								final var fragment = (AppListFragment) listener.target;
								fragment.activity.sendBroadcast(intent1);
								fragment.activity.sendBroadcast(intent2);
							}
							case 21 -> {
								Intent intent = new Intent("update_locked_apps_fragment");
								intent.setPackage(appContext.getPackageName());
								((AllAppsFragment) listener.target).activity.sendBroadcast(intent);
							}
							default -> {
								Intent intent = new Intent("update_locked_apps_fragment");
								intent.setPackage(appContext.getPackageName());
								((OtherAppsFragment) listener.target).activity.sendBroadcast(intent);
							}
						}
					}
				} else {
					final String message = String.format(appContext.getString(R.string.unlock_app_warning_message),
							appInfo.appName, appContext.getString(R.string.setting_prevent_uninstallation));
					final var builder = new MaterialAlertDialogBuilder(appContext);
					builder.setTitle(R.string.security_warning);
					builder.setMessage(message);
					builder.setNegativeButton(R.string.ok, null);
					builder.show();
				}
			}
			default -> {
				final var adapter = (MediaAdapter) host;
				final var filePath = (String) item;
				final var fileName = (String) extra;
				MediaUtils.saveFileToMediaStore((IntrudersActivity) adapter.context, filePath, fileName, "AppLock");
			}
		}
	}

}
