package app.intruder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The installed apps that have a launcher entry, sorted by name, split into system and user apps.
 * The lists are replaced, never changed in place, so readers may keep the list they got.
 */
public final class AppListCache {
    public static ArrayList<AppInfo> allApps = new ArrayList<>();
    public static ArrayList<AppInfo> systemApps = new ArrayList<>();
    public static ArrayList<AppInfo> userApps = new ArrayList<>();
    public static String settingsPackage = "com.android.settings";
    public static String storePackage = "com.android.vending";

    // One thread, so loads finish in the order they were asked for and an older one never
    // overwrites a newer one.
    private static final ExecutorService loader = Executors.newSingleThreadExecutor();

    /**
     * Reloads the lists in the background, unless they are already loaded and {@code force} is
     * false, then broadcasts update_apps_in_all_fragment from the main thread.
     */
    public static void refreshApps(Context context, boolean force) {
        if (!force && !allApps.isEmpty()) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        loader.execute(() -> {
            PackageManager packageManager = appContext.getPackageManager();
            Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            ArrayList<AppInfo> all = new ArrayList<>(), system = new ArrayList<>(), user = new ArrayList<>();
            HashSet<String> seen = new HashSet<>();
            seen.add(appContext.getPackageName());
            for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(launcherIntent, 0)) {
                ApplicationInfo applicationInfo = resolveInfo.activityInfo.applicationInfo;
                // An app with several launcher entries is listed once; this app is not listed.
                if (!seen.add(applicationInfo.packageName)) {
                    continue;
                }
                AppInfo app = new AppInfo();
                app.packageName = applicationInfo.packageName;
                app.appName = String.valueOf(applicationInfo.loadLabel(packageManager));
                all.add(app);
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    system.add(app);
                } else {
                    user.add(app);
                }
            }
            Collections.sort(all);
            Collections.sort(system);
            Collections.sort(user);
            new Handler(Looper.getMainLooper()).post(() -> {
                allApps = all;
                systemApps = system;
                userApps = user;
                appContext.sendBroadcast(new Intent("update_apps_in_all_fragment").setPackage(appContext.getPackageName()));
            });
        });
    }
}
