/*
 * Keeps the lock overlay machinery alive as a sticky, foreground service. onCreate collects the
 * packages of home-screen activities and builds the LockOverlayView with close and cancel
 * handlers. It then registers a receiver for the stop action and one for package added or removed
 * broadcasts, posts an ongoing low-importance notification on API 26 and above, and posts a
 * delayed task on the main looper. onDestroy cancels that task and unregisters both receivers.
 * Static fields carry unlock state that other services read, such as the notification listener
 * that checks tempUnlockedPackages and isOverlayHidden.
 */
package com.app.protector.locker.pro.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.collection.ArraySet;
import androidx.lifecycle.y_2;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.SplashActivity;

import g.StopActionReceiver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.listeners.LockOverlayView;

import receivers.PackageChangeReceiver;

public class AppLockerService extends Service {
    public final String logTag = "AppLockerService";
    /**
     * Bound to the main looper, so the posted task runs on the same thread that created the
     * overlay view in onCreate.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Held so onDestroy can remove the same instance that onCreate posted; removeCallbacks matches
     * by instance, so a new object would not cancel it.
     */
    public y_2 timeoutRunnable;
    public StopActionReceiver stopReceiver;
    public PackageChangeReceiver packageChangeReceiver;

    public WindowManager windowManager;
    /**
     * Static, so entries outlive a single service instance within the process; callers add names
     * through addUnlockedPackage.
     */
    public static final HashSet unlockedPackages = new HashSet<>();
    /**
     * Filled in onCreate with the package name of each activity resolving the HOME intent; a
     * package with several matching activities appears more than once.
     */
    public ArrayList homePackages = new ArrayList<>();
    public LockOverlayView overlayView;
    /**
     * Set true in onCreate and false in onDestroy, so other components can check whether an
     * instance is alive in this process.
     */
    public static boolean isRunning = false;

    public static boolean isOverlayHidden = false;

    /**
     * Only this action is added to the stop receiver's filter in onCreate.
     */
    public static final String STOP_ACTION_PRO = "stop_service_pro";
    public static final String STOP_ACTION_FREE = "stop_service_free";

    /**
     * Read by NotificationHideService: a locked package listed here keeps its notifications unless
     * isOverlayHidden is true.
     */
    public static ArrayList<String> tempUnlockedPackages = new ArrayList<>();
    public static String pendingPackage = "";
    public static long lastUnlockTime = 0;

    /**
     * Ignores null and empty names; adding the same package twice leaves one entry because the set
     * absorbs duplicates.
     */
    public static void addUnlockedPackage(String packageName) {
        if (packageName != null && !packageName.isEmpty()) {
            unlockedPackages.add(packageName);
        }
    }

    /**
     * Cancels the biometric helper before removing the view. The window token is null while the
     * view is not attached, so the check skips removal in that case; any other exception is logged
     * rather than propagated.
     */
    public final void hideOverlay() {
        isOverlayHidden = false;
        overlayView.biometricHelper.cancel();
        try {
            if(overlayView.getWindowToken() != null){
                windowManager.removeViewImmediate(overlayView);
            }
        } catch (Exception e){
            Log.e("windowManager", "hideOverlay exception: " + e.getMessage());
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // No intent data is read; all setup happens in onCreate, so repeated start calls do
        // nothing further.
        return START_STICKY; // Ensure service gets restarted
    }

    @Override
    public final void onCreate() {
        isRunning = true;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The list is built locally and assigned at the end, so homePackages is replaced whole
        // rather than grown.
        ArrayList newList = new ArrayList();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        Iterator it = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String packageName = ((ResolveInfo) it.next()).activityInfo.packageName;
            newList.add(packageName);
        }
        homePackages = newList;
        // Creating the view does not attach it to any window; hideOverlay removes it only once it
        // is attached.
        overlayView = new LockOverlayView(this);
        Log.d("QQQ", "AppLock has been started11");
        this.stopReceiver = new StopActionReceiver(3,this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(STOP_ACTION_PRO);
        // API 33 and above register as not exported; older releases use the plain call below.
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(this.stopReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else{
            this.registerReceiver(this.stopReceiver, filter);

        }
        // The receiver is configured through its fields rather than a constructor: it starts with
        // isShowing false and shares this service's WindowManager.
        WindowManager windowManager = this.windowManager;
        PackageChangeReceiver receiver = new PackageChangeReceiver();
        receiver.isShowing = false;
        receiver.windowManager = windowManager;
        this.packageChangeReceiver = receiver;
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        packageFilter.addDataScheme("package");
        // System broadcasts such as package added or removed still reach a receiver registered as
        // not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(this.packageChangeReceiver, packageFilter, RECEIVER_NOT_EXPORTED);
        } else{
            this.registerReceiver(this.packageChangeReceiver, packageFilter);
        }
        // Focusable in touch mode lets the overlay hold focus even after touch input, which key
        // event delivery needs.
        overlayView.setFocusableInTouchMode(true);
        overlayView.requestFocus();
        // The overlay click and the cancel button each get their own OverlayCloseHandler bound to
        // this service.
        overlayView.setOverlayClickListener(new overlay.OverlayCloseHandler(this));
        TextView cancelButton = overlayView.cancelButton;
        // ORs the underline bit into the existing paint flags instead of replacing them.
        cancelButton.setPaintFlags(cancelButton.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        overlayView.cancelButton.setVisibility(View.VISIBLE);
        overlayView.setCancelListener(new overlay.OverlayCloseHandler(this));

        Intent notificationIntent = new Intent(this, SplashActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 101 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and
        // refreshes its extras; FLAG_IMMUTABLE is required from API 31.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 101,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // The channel, the notification and startForeground all sit inside this API 26 check, so
        // below API 26 the service runs without a foreground notification.
        if (Build.VERSION.SDK_INT >= 26) {
            // IMPORTANCE_LOW shows the notification without sound.
            NotificationChannel createNotificationChannel = new NotificationChannel("app_lock_channel_01", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(createNotificationChannel);
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = new ArrayList();
            Notification notification = new Notification();
            notification.when = System.currentTimeMillis();
            notification.audioStreamType = -1;
            ArrayList arrayList4 = new ArrayList();
            notification.icon = R.drawable.app_notification_icon;
            // Flag value 2 is FLAG_ONGOING_EVENT; it is read back below to call setOngoing(true).
            notification.flags |= 2;
            CharSequence appName = getString(R.string.app_name);
            // Title and text are capped at 5120 characters before they reach the builder.
            if (appName != null && appName.length() > 5120) {
                appName = appName.subSequence(0, 5120);
            }
            CharSequence nContent = getString(R.string.protecting_your_privacy);
            if (nContent != null && nContent.length() > 5120) {
                nContent = nContent.subSequence(0, 5120);
            }
            new ArrayList<>();
            Bundle bundle = new Bundle();
            Notification.Builder when;
            if (Build.VERSION.SDK_INT >= 26) {
                when = new Notification.Builder(this, "app_lock_channel_01");
            } else {
                when = new Notification.Builder(this);
            }
            // Most arguments come from the blank Notification above and are defaults; the settings
            // that take effect are the small icon, ongoing flag, title, text and content intent.
            when.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView).setTicker(notification.tickerText, null).setVibrate(notification.vibrate).setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS).setOngoing((notification.flags & 2) != 0).setOnlyAlertOnce((notification.flags & 8) != 0).setAutoCancel((notification.flags & 16) != 0).setDefaults(notification.defaults).setContentTitle(appName).setContentText(nContent).setContentInfo(null).setContentIntent(pendingIntent).setDeleteIntent(notification.deleteIntent).setFullScreenIntent(null, (notification.flags & 128) != 0).setNumber(0).setProgress(0, 0, false);
            when.setLargeIcon((Icon) null);
            when.setSubText(null).setUsesChronometer(false).setPriority(0);
            Iterator it3 = arrayList.iterator();
            if (it3.hasNext()) {
                throw new ClassCastException();
            }
            when.setShowWhen(true);
            when.setLocalOnly(false);
            when.setGroup(null);
            when.setSortKey(null);
            when.setGroupSummary(false);
            int i = Build.VERSION.SDK_INT;
            // CATEGORY_SERVICE marks it as a background-service notice, and VISIBILITY_PRIVATE
            // hides its content on a secure lock screen.
            when.setCategory(Notification.CATEGORY_SERVICE);
            when.setColor(Notification.COLOR_DEFAULT);
            when.setVisibility(Notification.VISIBILITY_PRIVATE);
            when.setPublicVersion(null);
            when.setSound(notification.sound, notification.audioAttributes);
            if (i < 28) {
                int sz = arrayList2.size();
                ArrayList arrayList6 = new ArrayList<>(sz);
                Iterator it4 = arrayList2.iterator();
                if (it4.hasNext()) {
                    throw new ClassCastException();
                }
                sz = arrayList6.size() + arrayList4.size();
                ArraySet cVar = new ArraySet(sz);
                cVar.addAll(arrayList6);
                cVar.addAll(arrayList4);
                arrayList4 = new ArrayList<>(cVar);
            }
            if (!arrayList4.isEmpty()) {
                Iterator it5 = arrayList4.iterator();
                while (it5.hasNext()) {
                    when.addPerson((String) it5.next());
                }
            }
            Bundle bundle2 = null;
            if (arrayList3.size() > 0) {
                bundle2 = new Bundle();
                Bundle bundle3 = bundle2.getBundle("android.car.EXTENSIONS");
                if (bundle3 == null) {
                    bundle3 = new Bundle();
                }
                Bundle bundle4 = new Bundle(bundle3);
                Bundle bundle5 = new Bundle();
                if (arrayList3.size() > 0) {
                    Integer.toString(0);
                    if (arrayList3.get(0) == null) {
                        new Bundle();
                        throw null;
                    }
                    throw new ClassCastException();
                }
                bundle3.putBundle("invisible_actions", bundle5);
                bundle4.putBundle("invisible_actions", bundle5);
                bundle2.putBundle("android.car.EXTENSIONS", bundle3);
                bundle.putBundle("android.car.EXTENSIONS", bundle4);
            }
            i = Build.VERSION.SDK_INT;
            when.setExtras(bundle2);
            when.setRemoteInputHistory((CharSequence[]) null);
            if (i >= 26) {
                when.setBadgeIconType(Notification.BADGE_ICON_NONE);
                when.setSettingsText(null);
                when.setShortcutId(null);
                when.setTimeoutAfter(0L);
                when.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
                // The channel id is a non-empty literal, so this always runs: sound, defaults,
                // lights and vibration are cleared, leaving alerting to the channel.
                if (!TextUtils.isEmpty("app_lock_channel_01")) {
                    when.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
                }
            }
            if (i >= 28) {
                Iterator it6 = arrayList2.iterator();
                if (it6.hasNext()) {
                    throw new ClassCastException();
                }
            }
            if (i >= 29) {
                when.setAllowSystemGeneratedContextualActions(true);
                when.setBubbleMetadata(null);
            }
            Notification build = Build.VERSION.SDK_INT >= 26 ? when.build() : when.build();
            // From API 34 startForeground needs a foreground service type, here special use, which
            // the manifest must also declare; earlier releases take the two-argument form. Any
            // nonzero id works, since startForeground rejects zero.
            if (Build.VERSION.SDK_INT < 34) {
                startForeground(12547897, build);
            } else {
                startForeground(12547897, build, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
            }
        }
        // First run is 50 ms after creation on the main looper; the reference is stored so
        // onDestroy can cancel it.
        y_2 taskRunnable = new y_2(23,this);
        timeoutRunnable = taskRunnable;
        handler.postDelayed(timeoutRunnable, 50L);
    }

    @Override
    public final void onDestroy() {
        // Both receivers were registered in onCreate, so each unregister call pairs with one
        // registration.
        super.onDestroy();
        isRunning = false;
        // removeCallbacks drops only pending posts of this exact runnable instance.
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        unregisterReceiver(stopReceiver);
        unregisterReceiver(packageChangeReceiver);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null makes any bind attempt fail; clients use start commands and the static
        // fields instead.
        return null;
    }
}
