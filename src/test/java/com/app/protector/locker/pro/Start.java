/*
 * Each activity is built through Robolectric's full lifecycle setup, and the main looper clock is
 * then moved 1.5 s ahead so that delayed posts fire before the next started intent is read. The
 * last window's decor view is walked for its texts, then measured, laid out and drawn at 1080×1920
 * into the PNG.
 */
package com.app.protector.locker.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here: `mvn -q test -Dtest=Start`. Sends the launcher intent the manifest
 * declares, lets the splash delay pass, follows each started activity, prints the screen that
 * shows with its visible texts and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Limited to the app's own package so only its launcher entries come back; the first match
        // is used.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // An activity-alias names its real class in targetActivity, and buildActivity needs that
        // class rather than the alias name.
        String target = found.get(0).activityInfo.targetActivity != null
                ? found.get(0).activityInfo.targetActivity : found.get(0).activityInfo.name;
        launch.setClassName(RuntimeEnvironment.getApplication(), target);
        Activity activity = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), launch).setup().get();
        // idleFor advances the looper clock by 1.5 s and runs the messages that fall due in that
        // time, such as a delayed start from a splash screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // At most five hops, so activities that keep starting one another cannot loop forever.
        for (int hops = 0; hops < 5; hops++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Stops at the first intent without an explicit component, since no class can be built
            // from it.
            if (next == null || next.getComponent() == null) break;
            System.out.println("started: " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        printTexts(root);
        // The window is not attached to a real display, so it is given an exact 1080×1920 size
        // before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk. A view that is not VISIBLE is skipped together with its whole subtree, and
     * empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
