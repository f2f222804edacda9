/*
 * Robolectric test for AppListCache.refreshApps. Launcher activities are registered in the shadow
 * package manager and a load is requested. The test then polls the static allApps list, running
 * the main looper, until the expected package names appear. The shadow application's broadcast
 * list shows which loads announced their result.
 */
package app.intruder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListCacheTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * AppListCache keeps its lists in static fields that outlive a test, so each test starts from
     * empty lists.
     */
    @Before
    public void emptyLists() {
        AppListCache.allApps = new ArrayList<>();
        AppListCache.systemApps = new ArrayList<>();
        AppListCache.userApps = new ArrayList<>();
    }

    /**
     * Registers one launcher activity whose label is the package name; calling this twice with one
     * package gives two entries for it.
     */
    private void launcher(String packageName, String activity) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activity;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.activityInfo.applicationInfo.nonLocalizedLabel = packageName;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    /** The loaded packages, once they are the expected ones or after a second. */
    private static List<String> loaded(List<String> expected) throws InterruptedException {
        // Up to 200 rounds of 5 ms, about one second. Idling the main looper each round lets
        // results posted there arrive. A list that never matches is still returned, so the
        // assertion prints what was actually loaded.
        for (int i = 0; i < 200 && !packages().equals(expected); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return packages();
    }

    private static List<String> packages() {
        List<String> packages = new ArrayList<>();
        for (AppInfo app : AppListCache.allApps) {
            packages.add(app.packageName);
        }
        return packages;
    }

    @Test
    public void ownAppAndRepeatedEntriesAreLeftOutAndOnlyAForcedLoadReplacesTheLists() throws InterruptedException {
        // The app's own launcher entry plus two activities of one package; the expected list holds
        // the notes package once and leaves out the app itself.
        launcher(app.getPackageName(), "Splash");
        launcher("com.example.notes", "Notes");
        launcher("com.example.notes", "QuickNote");

        AppListCache.refreshApps(app, true);
        assertEquals(List.of("com.example.notes"), loaded(List.of("com.example.notes")));
        // The first recorded broadcast is the one that announced the forced load.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("update_apps_in_all_fragment", sent.getAction());
        assertEquals(app.getPackageName(), sent.getPackage());

        launcher("com.example.maps", "Maps");
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        // A second package is added and the broadcast list cleared, so the count checked below
        // covers only the unforced call and the forced call after it.
        AppListCache.refreshApps(app, false);
        // Loads run one after another, so once the forced one is in, a load from the call before would be too.
        List<String> both = List.of("com.example.maps", "com.example.notes");
        AppListCache.refreshApps(app, true);
        assertEquals(both, loaded(both));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }
}
