/*
 * Runs at process start. It fills DeviceInfo's static package name and manufacturer flags,
 * matching names case-insensitively and counting "redmi" as Xiaomi. It then creates the
 * AppPreference singleton with the application context before refreshing AppListCache and
 * initializing BiometricHelper.
 */
package com.app.protector.locker.pro.app;

import app.intruder.AppListCache;
import app.intruder.BiometricHelper;

import android.app.Application;
import android.os.Build;

import com.app.protector.locker.pro.data.preference.AppPreference;
import com.bumptech.glide.DeviceInfo;

public class App extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();

        DeviceInfo.packageName = getApplicationContext().getPackageName();
        DeviceInfo.isXiaomi = Build.MANUFACTURER.equalsIgnoreCase("xiaomi") || Build.MANUFACTURER.equalsIgnoreCase("redmi");
        DeviceInfo.isOppo = Build.MANUFACTURER.equalsIgnoreCase("oppo");
        DeviceInfo.isVivo = Build.MANUFACTURER.equalsIgnoreCase("vivo");
        AppPreference.getInstance(getApplicationContext());
        AppListCache.refreshApps(getApplicationContext(), false);
        BiometricHelper.initialize(getApplicationContext());
    }


}
