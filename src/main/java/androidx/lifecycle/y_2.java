package androidx.lifecycle;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.app.protector.locker.pro.activities.OverlayValidationActivity;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.app.protector.locker.pro.services.AppLockerService;

import app.intruder.AppListCache;
import app.intruder.AppUtils;
import app.listeners.LockOverlayView;

/**
 * Merged runnable. Kind 23 (the only kind) is the lock loop of AppLockerService: it reads which
 * app came to the front and shows the lock view over a locked one.
 */
public final class y_2 implements Runnable {
    public final int kind;
    public final Object target;

    public y_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        AppLockerService service = (AppLockerService) target;
        // Posted again first, so every early return below still keeps the loop going until
        // onDestroy removes it.
        service.handler.postDelayed(this, 200L);
        if (OverlayValidationActivity.isVisible) {
            return;
        }
        // The newest app brought to the front since the last check; the first check looks back one
        // minute.
        long now = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = (UsageStatsManager) service.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents events = usageStatsManager.queryEvents(AppUtils.lastCheckTime == 0 ? now - 60_000L : AppUtils.lastCheckTime, now);
        AppUtils.lastCheckTime = now;
        String foreground = null;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foreground = event.getPackageName();
            }
        }
        if (foreground == null || foreground.equals(service.getPackageName())) {
            return;
        }
        if (service.homePackages.contains(foreground)) {
            // Reaching the home screen relocks every app that was let through.
            AppLockerService.unlockedPackages.clear();
            AppLockerService.tempUnlockedPackages.clear();
            return;
        }
        AppPreference preference = AppPreference.getInstance(service);
        // With uninstall prevention on, the settings and store apps are locked too, with the
        // "to delete" hint.
        boolean uninstallGuard = preference.getBoolean("prevent_apps_uninstallation", false)
                && (foreground.equals(AppListCache.settingsPackage) || foreground.equals(AppListCache.storePackage));
        if (AppLockerService.isOverlayHidden || AppLockerService.unlockedPackages.contains(foreground)
                || !(uninstallGuard || preference.getStringList("app_package_key").contains(foreground))) {
            return;
        }
        // Within relock_option seconds of its last unlock the app is let through again.
        Long unlockTime = preference.getAppLaunchTimes().get(foreground);
        if (unlockTime != null && now - unlockTime < preference.preferences.getInt("relock_option", 0) * 1000L) {
            AppLockerService.tempUnlockedPackages.add(foreground);
            return;
        }
        AppLockerService.pendingPackage = foreground;
        LockOverlayView overlayView = service.overlayView;
        overlayView.refreshUnlockLayout();
        overlayView.setUninstallHint(uninstallGuard);
        try {
            overlayView.setAppIcon(service.getPackageManager().getApplicationIcon(foreground));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        service.windowManager.addView(overlayView, AppUtils.createOverlayParams());
        // The flag really means "shown" (hideOverlay clears it).
        AppLockerService.isOverlayHidden = true;
        overlayView.setupBiometric(true);
    }
}
