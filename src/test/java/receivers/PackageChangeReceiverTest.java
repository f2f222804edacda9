/*
 * Robolectric tests of the offer to lock a newly installed app. An ACTION_PACKAGE_ADDED broadcast
 * reaches the package change receiver of AppLockerService, which adds an AppInstalledView to the
 * service's window manager. The tests press its lock or cancel button, then check the locked list
 * under app_package_key and that the view is gone. Replacing installs and a disabled setting
 * produce no offer.
 */
package receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.app.protector.locker.pro.data.preference.AppPreference;
import com.app.protector.locker.pro.services.AppLockerService;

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

import java.util.List;

import dialog.AppInstalledView;

@RunWith(RobolectricTestRunner.class)
public class PackageChangeReceiverTest {
    private static final String NEW_APP = "com.example.newapp";
    private final Application app = RuntimeEnvironment.getApplication();
    private AppPreference prefs;
    private ServiceController<AppLockerService> controller;
    private AppLockerService service;

    @Before
    public void setUp() {
        AppPreference.instance = null;
        prefs = AppPreference.getInstance(app);
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = NEW_APP;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = NEW_APP;
        packageInfo.applicationInfo.nonLocalizedLabel = "New App";
        // Installs a package with a label, so the offer has a name to show.
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        // The service is created but not started; creation is enough for the receiver to get the
        // broadcast.
        controller = Robolectric.buildService(AppLockerService.class).create();
        service = controller.get();
    }

    @After
    public void stopService() {
        controller.destroy();
    }

    private AppInstalledView install(boolean replacing) {
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + NEW_APP));
        if (replacing) {
            // EXTRA_REPLACING marks the broadcast as an update of a package already installed.
            added.putExtra(Intent.EXTRA_REPLACING, true);
        }
        app.sendBroadcast(added);
        // Idling delivers the broadcast. The first AppInstalledView among the window manager's
        // views is returned, or null when none was added.
        shadowOf(Looper.getMainLooper()).idle();
        for (View view : views()) {
            if (view instanceof AppInstalledView) {
                return (AppInstalledView) view;
            }
        }
        return null;
    }

    private List<View> views() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.windowManager);
        return windowManager.getViews();
    }

    @Test
    public void lockStoresTheNewAppAndClosesTheOffer() {
        AppInstalledView view = install(false);
        // The offer shows the label, not the package name.
        assertEquals("New App", view.nameView.getText().toString());

        view.lockButton.performClick();
        assertTrue(prefs.getStringList("app_package_key").contains(NEW_APP));
        assertFalse(views().contains(view));
        // isShowing goes back to false once the view is closed.
        assertFalse(service.packageChangeReceiver.isShowing);
    }

    @Test
    public void cancelClosesWithoutLocking() {
        AppInstalledView view = install(false);
        view.cancelButton.performClick();
        // Cancel leaves the locked list empty.
        assertTrue(prefs.getStringList("app_package_key").isEmpty());
        assertFalse(views().contains(view));
    }

    @Test
    public void noOfferWhenTheSettingIsOffOrForAnUpdate() {
        // An update gives no offer.
        assertEquals(null, install(true));
        prefs.putBoolean("notification_new_app_installed", false);
        // With notification_new_app_installed off, a fresh install gives no offer either.
        assertEquals(null, install(false));
    }
}
