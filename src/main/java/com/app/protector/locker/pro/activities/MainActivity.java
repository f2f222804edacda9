/*
 * Builds the main screen of the app. It picks a light or dark theme from stored preferences and
 * the system night mode, draws edge to edge with a gradient scrim behind the navigation bar, and
 * wires three app-list fragments, a search bar and the navigation buttons. A receiver for
 * list-update broadcasts is registered in onCreate and unregistered in onDestroy. Startup also
 * starts the lock service when it is enabled, clears the uninstall-prevention setting if device
 * admin is not active, and may request notification permission. handleBack and filterApps act on
 * the search bar and on the fragments' lists and adapters.
 */
package com.app.protector.locker.pro.activities;

import app.intruder.ActivityDialogClickListener;
import app.intruder.AppInfo;
import app.intruder.AppListCache;
import app.intruder.AppUtils;
import app.intruder.MultiActionClickListener;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.f0_2;
import androidx.viewpager.widget.ViewPager;

import app.media.ui.AppListAdapter;

import app.apps.AllAppsFragment;
import app.apps.AppListFragment;
import app.apps.OtherAppsFragment;

import java.util.ArrayList;
import java.util.Iterator;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.app.protector.locker.pro.services.AppLockerService;
import com.app.protector.locker.pro.utils.MyDeviceAdmin;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import insets.WindowInsetsHandler;

import listener.FocusChangeHandler;

import popup.PopupHolder;

import service.ServiceScheduler;

import app.listeners.AppListUpdateReceiver;
import app.listeners.ListenerHolder;
import app.listeners.MainNavigationListener;

public class MainActivity extends AppCompatActivity {

    public ProgressBar progressBar;
    public AllAppsFragment lockedAppsFragment;
    public OtherAppsFragment userAppsFragment;
    public AppListFragment systemAppsFragment;
    public ImageView settingsButton;
    public ImageView securitySettingsButton;
    public ImageView vaultButton;
    /**
     * Static handle to the most recently created main screen, assigned in onCreate.
     */
    public static MainActivity instance;
    public final int notificationRequestCode = 556677;
    public ViewPager viewPager;
    public AppListUpdateReceiver appsUpdateReceiver;
    public FloatingActionButton searchButton;
    public ConstraintLayout searchLayout;
    public SearchView searchView;
    public ImageView backSearchButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isSystemDarkModeOn = currentNightMode == Configuration.UI_MODE_NIGHT_YES;
        boolean isAppDarkModeOn = AppPreference.getInstance(this).getBoolean("dark_mode", false);
        boolean automaticDarkMode = AppPreference.getInstance(this).getBoolean("auto_mode", true);
        // The theme has to be set before super.onCreate and setContentView so that the inflated
        // views use it. With automatic mode on Android 10 and later, the system night mode decides
        // and is copied into the stored dark_mode flag, so later reads of that flag agree with it.
        // Otherwise the stored flag alone decides. Example: auto on, system dark, stored false:
        // the stored flag becomes true and DarkTheme is applied.
        if(automaticDarkMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            if(isSystemDarkModeOn != isAppDarkModeOn){
                AppPreference.getInstance(this).putBoolean("dark_mode", isSystemDarkModeOn);
            }
            if(isSystemDarkModeOn){
                setTheme(R.style.DarkTheme);
            }
        }else if(isAppDarkModeOn) {
            setTheme(R.style.DarkTheme);
        }

        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        setContentView(R.layout.activity_main);
        // The window draws behind the status and navigation bars, so the insets handler below
        // supplies the padding. Turning off contrast enforcement on Android 10 and later stops the
        // system from adding its own scrim, which leaves only the gradient view.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }

        View rootView = findViewById(R.id.main);
        View appBarLayout = findViewById(R.id.appBarLayout);
        View searchBtn = findViewById(R.id.searchBtn);

        ViewCompat.setOnApplyWindowInsetsListener(rootView, new WindowInsetsHandler(this, appBarLayout, searchBtn, 4));

        // Read after the sync above, so in automatic mode this already matches the system night
        // mode.
        boolean isDarkModeEnabled = AppPreference.getInstance(getApplicationContext()).getBoolean("dark_mode", false);

        View navBarScrim = findViewById(R.id.navBarScrim);
        if (navBarScrim != null) {
            int baseColor;
            if (isDarkModeEnabled) {
                baseColor = 0xFF_00_00_00;
            } else {
                baseColor = 0xFF_FF_FF_FF;
            }

            // Fades the scrim in towards the bottom edge with an eased alpha curve
            final int stops = 12;
            final int[] colors = new int[stops];
            // Only the RGB part of the base colour is kept; each stop gets its own alpha below.
            int rgb = baseColor & 0x00_FF_FF_FF;
            for (int i = 0; i < stops; i++) {
                float progress = i / (float) (stops - 1);
                float easedProgress = (float) Math.pow(progress, 2.5f);
                // Alpha follows (i/11)^2.5 scaled to 160. Example: i=0 gives 0, i=5 gives about
                // 0.139*160 = 22, and i=11 gives 160, so the scrim stays nearly clear until close
                // to the bottom.
                int alpha = (int) (easedProgress * 160);
                colors[i] = (alpha << 24) | rgb;
            }
            // TOP_BOTTOM puts colors[0], which is fully transparent, at the top and the alpha-160
            // stop at the bottom edge.
            GradientDrawable navBarGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            navBarScrim.setBackground(navBarGradient);
        }

        Window window_status = getWindow();
        WindowInsetsControllerCompat statusBarController = new WindowInsetsControllerCompat(window_status, rootView);
        // Status bar icons are always light whatever the theme, while navigation bar icons are
        // dark only in light mode, to match the light scrim behind them.
        statusBarController.setAppearanceLightStatusBars(false);

        Window window_navigation = getWindow();
        WindowInsetsControllerCompat navigationBarController = new WindowInsetsControllerCompat(window_navigation, rootView);
        navigationBarController.setAppearanceLightNavigationBars(!isDarkModeEnabled);

        instance = this;
        appsUpdateReceiver = new AppListUpdateReceiver(this);
        viewPager = findViewById(R.id.view_pager);
        progressBar = findViewById(R.id.mainProgressBar);
        lockedAppsFragment = new AllAppsFragment();
        userAppsFragment = new OtherAppsFragment();
        systemAppsFragment = new AppListFragment();
        settingsButton = findViewById(R.id.settingsButton);
        securitySettingsButton = findViewById(R.id.securitySettingsButton);
        vaultButton = findViewById(R.id.vaultButton);
        searchLayout = findViewById(R.id.searchLayout);
        searchButton = findViewById(R.id.searchBtn);
        searchView = findViewById(R.id.searchView);
        backSearchButton = findViewById(R.id.back_search_btn);

        // The SearchView's inner text field is recoloured directly: white text and a translucent
        // white hint.
        EditText searchSrcText = searchView.findViewById(R.id.search_src_text);
        searchSrcText.setTextColor(getResources().getColor(R.color.white));
        searchSrcText.setHintTextColor(getResources().getColor(R.color.colorWhiteAlpha));

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("update_locked_apps_fragment");

        intentFilter.addAction("update_user_apps_fragment");

        intentFilter.addAction("update_system_apps_fragment");

        intentFilter.addAction("update_apps_in_all_fragment");

        // On Android 13 and later the receiver is registered as not exported, so broadcasts from
        // other apps to these actions are not delivered to it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            registerReceiver(appsUpdateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            registerReceiver(appsUpdateReceiver, intentFilter);
        }

        settingsButton.setOnClickListener(new MainNavigationListener(this, 0));

        securitySettingsButton.setOnClickListener(new MainNavigationListener(this, 1));

        vaultButton.setOnClickListener(new MainNavigationListener(this, 2));

        searchButton.setOnClickListener(new MainNavigationListener(this, 3));

        backSearchButton.setOnClickListener(new MainNavigationListener(this, 4));

        searchView.setOnQueryTextFocusChangeListener(new FocusChangeHandler(2, this));
        searchView.setOnQueryTextListener(new PopupHolder(6, this));

        AppListCache.refreshApps(this, false);

        // Posting defers this work through the view pager's message queue until after onCreate has
        // returned.
        viewPager.post(new f0_2(12, this));

        // The lock service is started and scheduled only when the app-lock option is on, which is
        // the default.
        if(AppPreference.getInstance(this).getBoolean("enable_app_lock_option", true)){
            ServiceScheduler.startLockService(this);
            ServiceScheduler.scheduleService(this);
        }

        Intent stopMyServiceIntent = new Intent(AppLockerService.STOP_ACTION_FREE);
        sendBroadcast(stopMyServiceIntent);
        // If uninstall prevention is stored as on but this app is not an active device admin, the
        // setting is switched off. A warning then names the setting, with the quoted setting title
        // filled into the format placeholder of the message.
        if(AppPreference.getInstance(this).getBoolean("prevent_apps_uninstallation", false)) {
            DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName adminComponent = new ComponentName(this, MyDeviceAdmin.class);
            boolean isActiveAdmin = devicePolicyManager.isAdminActive(adminComponent);
            if(!isActiveAdmin){
                AppPreference.getInstance(this).putBoolean("prevent_apps_uninstallation", false);

                String message = getString(R.string.admin_app_disabled_warning_message);
                message = String.format(message, "\"" + getString(R.string.setting_prevent_uninstallation) + "\"");

                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
                dialogBuilder.setTitle(null);
                dialogBuilder.setMessage(message);
                dialogBuilder.setPositiveButton(R.string.ok, null);
                dialogBuilder.setIcon(R.drawable.warning_icon);
                dialogBuilder.show();
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Notification permission is requested only while should_check_notification_permission
            // is true, which is the default. PermissionsActivity sets that flag to false when it
            // makes its own request, so this screen does not ask a second time.
            if (AppPreference.getInstance(this).getBoolean("should_check_notification_permission", true) && ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        notificationRequestCode
                );
            }
        }

        // Passing the activity as lifecycle owner keeps the back callback active only while this
        // screen is at least started.
        getOnBackPressedDispatcher().addCallback(this, new ListenerHolder(this, 0));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is swallowed, for example when the receiver is not
        // registered.
        try {
            unregisterReceiver(appsUpdateReceiver);
        }catch (Exception ignored) {}

    }

    /**
     * Back on the main screen: an open search bar is closed first. Otherwise the rating dialog is
     * offered until the user rates or chooses never to see it again, and then the screen closes.
     */
    public final void handleBack() {
        if (searchLayout.getVisibility() == View.VISIBLE) {
            // Clicking the back-search button runs its existing listener instead of repeating the
            // close logic here.
            backSearchButton.performClick();
        } else if (AppPreference.getInstance(this).getBoolean("should_show_dialog", true)) {
            // Inflated with no parent because the dialog becomes the parent of the view once
            // setView is called.
            View ratingView = getLayoutInflater().inflate(R.layout.dialog_rating, null);
            AppCompatRatingBar ratingBar = ratingView.findViewById(R.id.ratingBar);
            AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.rate_us_title)
                    .setMessage(R.string.rate_us_message)
                    .setView(ratingView)
                    .setPositiveButton(R.string.ok, null)
                    .setNegativeButton(R.string.never_show_again, new ActivityDialogClickListener(this, 0))
                    .setNeutralButton(R.string.exit, new ActivityDialogClickListener(this, 1))
                    .show();
            // Replaced after show, so OK with no stars keeps the dialog open.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new MultiActionClickListener(this, ratingBar, dialog, 0));
        } else {
            finish();
        }
    }

    /**
     * Search: each list is reloaded, then only the apps whose name contains the query are kept.
     */
    public final void filterApps(String query) {
        // Reloading first means each query filters the complete lists rather than the result of
        // the previous query.
        systemAppsFragment.refreshAppList();
        userAppsFragment.refreshAppList();
        lockedAppsFragment.refreshAppList();
        // Matching is case-insensitive and ignores surrounding spaces. Example: " Cam " becomes
        // "cam" and keeps "Camera". An empty query keeps every app because every string contains
        // "".
        String text = query.trim().toLowerCase();
        // Lists and adapters share the same index order, system then user then locked, so
        // adapters[i] always belongs to lists[i].
        ArrayList<AppInfo>[] lists = new ArrayList[]{systemAppsFragment.apps, userAppsFragment.apps, lockedAppsFragment.apps};
        AppListAdapter[] adapters = {systemAppsFragment.adapter, userAppsFragment.adapter, lockedAppsFragment.adapter};
        for (int i = 0; i < lists.length; i++) {
            // Removing through the iterator edits the fragment's own list in place without a
            // ConcurrentModificationException.
            for (Iterator<AppInfo> iterator = lists[i].iterator(); iterator.hasNext(); ) {
                if (!iterator.next().appName.toLowerCase().contains(text)) {
                    iterator.remove();
                }
            }
            // The adapter can be null when the fragment has not created it yet; the list is still
            // filtered.
            if (adapters[i] != null) {
                adapters[i].notifyDataSetChanged();
            }
        }
    }
}
