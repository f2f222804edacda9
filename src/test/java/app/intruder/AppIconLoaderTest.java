package app.intruder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppIconLoaderTest {

    @Test
    public void glideLoadsTheIconOfAPackageName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.locked";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setApplicationIcon(info.packageName, new ColorDrawable(Color.RED));

        // Glide's blocking get() must not run on the main thread; the main looper is idled meanwhile.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Drawable> icon = executor.submit(() -> Glide.with(context).load(info.packageName).submit().get(10, TimeUnit.SECONDS));
        while (!icon.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        executor.shutdown();

        assertTrue(icon.get() instanceof ColorDrawable);
        assertEquals(Color.RED, ((ColorDrawable) icon.get()).getColor());
    }
}
