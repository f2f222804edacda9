/*
 * Notification listener that removes notifications posted by locked apps while hiding is turned
 * on. A notification is cancelled only when the app lock and hide_notifications preferences are
 * both enabled and the posting package is in the saved locked list. A package in
 * AppLockerService.tempUnlockedPackages is left alone unless isOverlayHidden is set.
 */
package com.app.protector.locker.pro.services;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.app.protector.locker.pro.data.preference.AppPreference;

public class NotificationHideService extends NotificationListenerService {
    @Override
    public final void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn == null) return;
        boolean lockEnabled = AppPreference.getInstance(this).getBoolean("enable_app_lock_option", true);
        boolean hideNotifications = AppPreference.getInstance(this).getBoolean("hide_notifications", false);
        if (!lockEnabled || !hideNotifications) return;
        String packageName = sbn.getPackageName();
        if (AppPreference.getInstance(this).getStringList("app_package_key").contains(packageName)) {
            // Example: a locked app in tempUnlockedPackages with isOverlayHidden false keeps its
            // notification; with isOverlayHidden true it is cancelled anyway.
            if (AppLockerService.tempUnlockedPackages.contains(packageName)) {
                if(!AppLockerService.isOverlayHidden){
                    return;
                }
            }
            Log.d("NotificationHideService", "Hiding notification for: " + packageName);
            // Cancel by notification key
            cancelNotification(sbn.getKey());
            // Also cancel by package, tag and id
            try {
                // Any exception from this package, tag and id form is swallowed, so the key-based
                // cancel above still stands.
                cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
            } catch (Exception ignored) {}
        }
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification sbn) {}
}
