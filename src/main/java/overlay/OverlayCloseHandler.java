package overlay;

import android.content.Intent;

import com.app.protector.locker.pro.data.preference.AppPreference;
import com.app.protector.locker.pro.services.AppLockerService;
import com.google.gson.Gson;

import java.util.HashMap;

import app.listeners.OverlayCancelListener;
import app.listeners.OverlayClickListener;

/**
 * The lock service's answer to its lock view: unlock lets the pending app through, cancel goes to
 * the home screen. Both hide the view.
 */
public final class OverlayCloseHandler implements OverlayClickListener, OverlayCancelListener {
    public final AppLockerService service;

    public OverlayCloseHandler(AppLockerService service) {
        this.service = service;
    }

    @Override
    public void onUnlocked() {
        String packageName = AppLockerService.pendingPackage;
        AppLockerService.addUnlockedPackage(packageName);
        AppLockerService.tempUnlockedPackages.add(packageName);
        AppLockerService.lastUnlockTime = System.currentTimeMillis();
        // The unlock time starts the relock delay of this package.
        HashMap<String, Long> launchTimes = AppPreference.getInstance(service).getAppLaunchTimes();
        launchTimes.put(packageName, AppLockerService.lastUnlockTime);
        AppPreference.getInstance(service).putString("app_launch_time", new Gson().toJson(launchTimes));
        service.hideOverlay();
    }

    @Override
    public void close() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(home);
        service.hideOverlay();
    }
}
