/*
 * Robolectric tests of AppLockerService, which covers a package brought to the foreground with an
 * overlay view added to its window manager. Each test stores the locked package, PIN 1357 and PIN
 * mode, and starts the service. It then feeds foreground events through the usage stats shadow and
 * advances the main looper so that the check runs. The cases cover PIN unlock with its relock
 * delay, cancel going home, the fingerprint prompt host, the stop broadcast, the restart job,
 * relocking only from home, store locking against uninstalls, and no locking while
 * OverlayValidationActivity shows.
 */
package com.app.protector.locker.pro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.BiometricInitializationActivity;
import com.app.protector.locker.pro.activities.ForgotPasswordActivity;
import com.app.protector.locker.pro.activities.OverlayValidationActivity;
import com.app.protector.locker.pro.activities.OverlayValidationActivityTest;
import com.app.protector.locker.pro.data.preference.AppPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import app.intruder.AppListCache;
import app.intruder.AppUtils;
import app.intruder.BiometricHelper;

@RunWith(RobolectricTestRunner.class)
public class AppLockerServiceTest {
    private static final String LOCKED = "com.example.locked";
    private static final String HOME = "com.example.home";
    private final Application app = RuntimeEnvironment.getApplication();
    private AppPreference prefs;
    private ServiceController<AppLockerService> controller;
    private AppLockerService service;

    @Before
    public void setUp() {
        // Static state outlives a test, so every singleton, the last check time, both unlocked
        // sets and both visibility flags are reset before the preferences are filled.
        AppPreference.instance = null;
        BiometricHelper.instance = null;
        prefs = AppPreference.getInstance(app);
        AppUtils.lastCheckTime = 0;
        AppLockerService.unlockedPackages.clear();
        AppLockerService.tempUnlockedPackages.clear();
        AppLockerService.isOverlayHidden = false;
        OverlayValidationActivity.isVisible = false;
        prefs.putString("app_package_key", LOCKED);
        prefs.putString("pin_code_key", "1357");
        prefs.putString("current_unlock_mode", "pin_code_key");
        // HOME is registered as the activity answering the MAIN/HOME intent, so bringing it to
        // front counts as returning to the home screen.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = HOME;
        home.activityInfo.name = "Launcher";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
    }

    @After
    public void stopService() {
        // Only tests that called startService have a controller; the restart-job test never does.
        if (controller != null) {
            controller.destroy();
        }
    }

    private void startService() {
        // Calls create and then startCommand with flags 0 and start id 1, as the system would
        // start the service.
        controller = Robolectric.buildService(AppLockerService.class).create().startCommand(0, 1);
        service = controller.get();
    }

    // The loop reads wall-clock time, which Robolectric does not simulate: the event is stamped
    // now and the clock moves on before the next check reads it.
    private void bringToFront(String packageName) {
        long now = System.currentTimeMillis();
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent(packageName, now, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // Spins until the millisecond changes so that the event's stamp lies strictly before the
        // time the check reads.
        while (System.currentTimeMillis() == now) {
            Thread.yield();
        }
        // Advancing the main looper by 250 ms lets the scheduled foreground check run and react to
        // the event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    private boolean overlayShown() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.windowManager);
        // The overlay counts as shown only while overlayView is among the views attached to the
        // service's window manager.
        return windowManager.getViews().contains(service.overlayView);
    }

    private void typePin(String pin) {
        // Reuses the PIN entry helper of the activity test on the overlay's own PIN view.
        OverlayValidationActivityTest.typePin(service.overlayView.pinLockView, pin);
    }

    @Test
    public void lockedAppIsCoveredAndARightPinLetsItThroughUntilTheRelockDelayEnds() {
        // The relock delay is written as an int straight to the shared preferences; 30 means 30 s
        // in the trace below.
        prefs.preferences.edit().putInt("relock_option", 30).apply();
        startService();
        assertTrue(AppLockerService.isRunning);
        bringToFront(LOCKED);
        assertTrue(overlayShown());
        // pendingPackage names the package the overlay is guarding.
        assertEquals(LOCKED, AppLockerService.pendingPackage);

        typePin("1357");
        assertFalse(overlayShown());
        bringToFront(HOME);
        bringToFront(LOCKED);
        // Within the delay, leaving for home and coming back does not relock.
        assertFalse(overlayShown());

        // 31 s later, as far as the stored unlock time is concerned.
        prefs.putString("app_launch_time", "{\"" + LOCKED + "\":" + (System.currentTimeMillis() - 31_000) + "}");
        // app_launch_time holds a JSON map from package to unlock time in ms. Moving LOCKED's
        // entry 31000 ms back puts it 1 s past the 30 s delay, so this return is covered.
        bringToFront(HOME);
        bringToFront(LOCKED);
        assertTrue(overlayShown());
    }

    @Test
    public void cancelGoesHomeAndRemovesTheOverlay() {
        startService();
        bringToFront(LOCKED);
        // Cancel should start the home intent and take the overlay down.
        service.overlayView.cancelButton.performClick();

        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(overlayShown());
    }

    @Test
    public void withFingerprintTheLockOpensThePromptHostWhichClosesOnSuccess() {
        prefs.putBoolean("enable_fingerprint", true);
        startService();
        bringToFront(LOCKED);
        // With fingerprint on, locking starts BiometricInitializationActivity.
        // FLAG_ACTIVITY_NEW_TASK is needed because a service, not an activity, starts it.
        Intent host = shadowOf(app).getNextStartedActivity();
        assertEquals(BiometricInitializationActivity.class.getName(), host.getComponent().getClassName());
        assertTrue((host.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        BiometricInitializationActivity hostActivity = Robolectric.buildActivity(BiometricInitializationActivity.class, host).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The host stays open while the prompt is pending.
        assertFalse(hostActivity.isFinishing());

        // On a device the prompt has closed itself by the time success arrives, so stop() finds nothing to cancel.
        BiometricHelper.getInstance(app).prompt = null;
        // A success callback, here with a null result, finishes the host and removes the overlay.
        BiometricHelper.getInstance(app).callback.onAuthenticationSucceeded(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hostActivity.isFinishing());
        assertFalse(overlayShown());

        // Forgot password is also started from the service's context, so it too carries NEW_TASK.
        service.overlayView.forgotPasswordView.performClick();
        Intent forgot = shadowOf(app).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), forgot.getComponent().getClassName());
        assertTrue((forgot.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void stopBroadcastStopsTheService() {
        startService();
        // setPackage limits the broadcast to this app. Idling delivers it, and the service stops
        // itself.
        app.sendBroadcast(new Intent(AppLockerService.STOP_ACTION_PRO).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void watchdogRestartsTheServiceOnlyWhileTheLockIsEnabled() {
        JobScheduler jobScheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        prefs.putBoolean("enable_app_lock_option", false);
        // With the lock disabled, the job starts nothing and schedules no further job.
        Robolectric.buildService(AppLockServiceRestarter.class).create().get().onStartJob(null);
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(jobScheduler.getAllPendingJobs().isEmpty());

        prefs.putBoolean("enable_app_lock_option", true);
        Robolectric.buildService(AppLockServiceRestarter.class).create().get().onStartJob(null);
        assertEquals(AppLockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // With the lock enabled, the job starts AppLockerService and schedules itself again, so
        // the watchdog keeps recurring.
        assertEquals(AppLockServiceRestarter.class.getName(), jobScheduler.getAllPendingJobs().get(0).getService().getClassName());
    }

    @Test
    public void withRelockImmediatelyOnlyTheHomeScreenRelocks() {
        // No relock_option is stored here, so the default relock behaviour applies.
        startService();
        bringToFront(LOCKED);
        typePin("1357");
        bringToFront("com.example.other");
        bringToFront(LOCKED);
        // Switching to another app and back keeps the unlock.
        assertFalse(overlayShown());

        bringToFront(HOME);
        bringToFront(LOCKED);
        // Only passing through the home screen relocks.
        assertTrue(overlayShown());
    }

    @Test
    public void uninstallPreventionLocksTheStoreWithTheDeleteHintUnlessTheAppOpenedIt() {
        prefs.putBoolean("prevent_apps_uninstallation", true);
        startService();
        // The store is marked unlocked as if the app had opened it itself, so the first visit is
        // not covered.
        AppLockerService.addUnlockedPackage(AppListCache.storePackage);
        bringToFront(AppListCache.storePackage);
        assertFalse(overlayShown());

        bringToFront(HOME);
        bringToFront(AppListCache.storePackage);
        assertTrue(overlayShown());
        // After going home, the store is covered with the delete hint even though it is not in the
        // locked list.
        assertEquals(app.getString(R.string.enter_pin_to_delete), service.overlayView.hintText.getText().toString());
    }

    @Test
    public void nothingIsLockedWhileTheAppsOwnLockScreenShows() {
        startService();
        // While the app's own lock screen is visible, no overlay is added.
        OverlayValidationActivity.isVisible = true;
        bringToFront(LOCKED);
        assertFalse(overlayShown());

        OverlayValidationActivity.isVisible = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // Once the flag clears, the next check covers LOCKED with no new foreground event, since
        // it is still the last app brought to front.
        assertTrue(overlayShown());
    }
}
