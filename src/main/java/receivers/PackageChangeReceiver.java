package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.WindowManager;

import com.app.protector.locker.pro.data.preference.AppPreference;

import app.intruder.AppInfo;
import app.intruder.AppListCache;
import app.intruder.AppUtils;
import callbacks.PairCallback;
import dialog.AppInstalledView;

/**
 * Registered by the lock service for installs and removals. It reloads the app lists, and for a
 * newly installed app (not an update) offers to lock it with an AppInstalledView over the screen.
 */
public final class PackageChangeReceiver extends BroadcastReceiver {
    public boolean isShowing;
    public WindowManager windowManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        AppListCache.refreshApps(context, true);
        // One offer at a time: a second install while the view shows is not offered.
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
                || isShowing || !AppPreference.getInstance(context).getBoolean("notification_new_app_installed", true)) {
            return;
        }
        AppInfo appInfo = new AppInfo();
        appInfo.packageName = intent.getData().getSchemeSpecificPart();
        PackageManager packageManager = context.getPackageManager();
        try {
            appInfo.appName = String.valueOf(packageManager.getApplicationLabel(packageManager.getApplicationInfo(appInfo.packageName, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        AppInstalledView view = new AppInstalledView(context);
        view.setAppInfo(appInfo);
        view.setShouldCloseListener(new PairCallback(this, view));
        windowManager.addView(view, AppUtils.createOverlayParams());
        isShowing = true;
    }
}
