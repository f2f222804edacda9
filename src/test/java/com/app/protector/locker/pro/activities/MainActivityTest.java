/*
 * Robolectric tests for MainActivity, run against a fake package manager that holds three launcher
 * apps: two user apps and one system app. Before each test the preference singleton and the shared
 * app list are cleared, so no state carries over between tests. start() builds the activity, and
 * settle() pumps the main looper until the current page has bound every row with its real icon.
 * rows() switches the pager and collects the bound holders. The tests show page 0 listing locked
 * apps, page 1 listing user apps and page 2 listing system apps.
 */
package com.app.protector.locker.pro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.intruder.AppListCache;
import app.media.ui.AppViewHolder;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics mode gives bitmaps real pixels, so the red fill from eraseColor can be read back
 * by getPixel in showsItsIcon.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void installThreeApps() {
        // Both of these are static state shared across tests; without resetting them, locked
        // packages or a cached app list from an earlier test would leak into this one.
        AppPreference.instance = null;
        AppListCache.allApps = new ArrayList<>();
        // Zeta is installed before Alpha, yet the user page is expected to read Alpha then Zeta,
        // so the list is not in install order.
        install("com.example.zeta", "Zeta", 0);
        install("com.example.alpha", "Alpha", 0);
        // FLAG_SYSTEM is what sends Clock to page 2 instead of the user page.
        install("com.android.clock", "Clock", ApplicationInfo.FLAG_SYSTEM);
    }

    /**
     * Registers the package, its icon and a MAIN/LAUNCHER resolve entry, so the app is found
     * whether the activity queries installed packages or launcher activities.
     */
    private void install(String packageName, String label, int flags) {
        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = packageName;
        applicationInfo.nonLocalizedLabel = label;
        applicationInfo.flags = flags;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = applicationInfo;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        // An 8x8 bitmap filled with red; showsItsIcon samples its centre pixel (4, 4) to tell a
        // loaded icon from the placeholder.
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, new BitmapDrawable(app.getResources(), icon));
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        launcher.activityInfo.applicationInfo = applicationInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    /**
     * Runs the main thread until the apps are loaded and the shown page lists all its rows with
     * their icons (10 s at most: the load and Glide work on their own threads).
     */
    private static void settle(MainActivity activity) {
        // Each round idles the main looper for 50 ms of fake time, then sleeps 10 ms of real time
        // so the background load and Glide threads can post their results. After 1000 rounds,
        // about 10 s, the loop gives up without failing, and the test's own assertions report the
        // problem.
        int waited = 0;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        } while (!settled(activity) && ++waited < 1000);
    }

    private static boolean settled(MainActivity activity) {
        // Settled means the progress bar is gone, the page's view exists, no layout or adapter
        // update is pending, and every adapter item has an attached child. This only works while
        // all rows fit on screen, which holds for three apps.
        RecyclerView list = list(activity, activity.viewPager.getCurrentItem());
        if (activity.progressBar.getVisibility() != View.GONE || list == null || list.isLayoutRequested()
                || list.hasPendingAdapterUpdates() || list.getChildCount() != list.getAdapter().getItemCount()) {
            return false;
        }
        // A row whose icon is still the placeholder keeps the loop waiting.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!showsItsIcon((AppViewHolder) list.getChildViewHolder(list.getChildAt(i)))) {
                return false;
            }
        }
        return true;
    }

    /** Every installed app's icon is plain red; the placeholder is not. */
    private static boolean showsItsIcon(AppViewHolder row) {
        // Anything other than a BitmapDrawable, such as a placeholder or an empty image, counts as
        // not loaded yet.
        if (!(row.icon.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap icon = ((BitmapDrawable) row.icon.getDrawable()).getBitmap();
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2) == Color.RED;
    }

    private static RecyclerView list(MainActivity activity, int page) {
        // Returns null until the fragment for that page has created its view, which settled()
        // treats as not ready.
        View pageView = ((androidx.fragment.app.Fragment) ((app.apps.AppsPagerAdapter) activity.viewPager.getAdapter()).getItem(page)).getView();
        return pageView == null ? null : pageView.findViewById(R.id.recycler_view);
    }

    private static MainActivity start() {
        // setup() drives the activity through create, start, resume and visible before the app
        // list is awaited.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(activity);
        return activity;
    }

    /** The rows a page's list shows: the names on screen, in order. */
    private static List<AppViewHolder> rows(MainActivity activity, int page) {
        // Passing false switches pages without a smooth-scroll animation, so the new page is
        // current at once.
        activity.viewPager.setCurrentItem(page, false);
        settle(activity);
        RecyclerView list = list(activity, page);
        List<AppViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add((AppViewHolder) list.getChildViewHolder(list.getChildAt(i)));
        }
        return rows;
    }

    private static List<String> names(List<AppViewHolder> rows) {
        List<String> names = new ArrayList<>();
        for (AppViewHolder row : rows) {
            names.add(row.title.getText().toString());
        }
        return names;
    }

    @Test
    public void installedAppsShowInTheirTabsWithIcons() {
        MainActivity activity = start();

        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        // Nothing is locked yet, so the locked-apps page is empty.
        assertEquals(List.of(), names(rows(activity, 0)));
        List<AppViewHolder> userRows = rows(activity, 1);
        assertEquals(List.of("Alpha", "Zeta"), names(userRows));
        assertEquals(List.of("Clock"), names(rows(activity, 2)));
        for (AppViewHolder row : userRows) {
            assertTrue(showsItsIcon(row));
        }
    }

    @Test
    public void tappingARowLocksItAndTappingAgainUnlocksIt() {
        MainActivity activity = start();

        // Row 0 of the user page is Alpha; tapping its card stores the package under
        // "app_package_key" and adds it to page 0.
        rows(activity, 1).get(0).cardView.performClick();
        settle(activity);
        assertEquals(List.of("com.example.alpha"), AppPreference.getInstance(app).getStringList("app_package_key"));
        assertEquals(List.of("Alpha"), names(rows(activity, 0)));

        // The rows are fetched again because the list rebinds after the lock change, so the
        // earlier holders may be stale.
        rows(activity, 1).get(0).cardView.performClick();
        settle(activity);
        assertEquals(List.of(), AppPreference.getInstance(app).getStringList("app_package_key"));
        assertEquals(List.of(), names(rows(activity, 0)));
    }

    @Test
    public void searchNarrowsTheListsAndBackClosesItThenOffersTheRatingOnce() {
        MainActivity activity = start();
        rows(activity, 1);

        activity.searchButton.performClick();
        assertEquals(View.VISIBLE, activity.searchLayout.getVisibility());
        // "ZE" matches Zeta even though its title is spelled "Zeta", so the filter ignores case.
        activity.searchView.setQuery("ZE", false);
        settle(activity);
        assertEquals(List.of("Zeta"), names(rows(activity, 1)));

        // With search open, the first back press only closes the search and restores the full
        // list; the activity keeps running.
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle(activity);
        assertEquals(View.GONE, activity.searchLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.searchButton.getVisibility());
        assertEquals(List.of("Alpha", "Zeta"), names(rows(activity, 1)));
        assertFalse(activity.isFinishing());

        // The second back press shows the rating dialog instead of finishing; choosing the
        // negative button finishes and stores "should_show_dialog" as false.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertNotNull(rating);
        ((AlertDialog) rating).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(AppPreference.getInstance(app).getBoolean("should_show_dialog", true));

        // The preference singleton is not reset here, so the new activity sees the stored flag:
        // back finishes at once and the number of shown dialogs stays the same.
        MainActivity again = start();
        int shown = ShadowDialog.getShownDialogs().size();
        again.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void ratingOkWantsStarsAndSendsHighRatingsToTheStore() {
        MainActivity activity = start();
        activity.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();

        // With zero stars the positive button leaves the dialog open.
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(rating.isShowing());
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(4);
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(rating.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(activity.isFinishing());
    }
}
