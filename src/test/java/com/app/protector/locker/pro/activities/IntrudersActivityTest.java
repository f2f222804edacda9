/*
 * Robolectric tests for intruder photos. A wrong PIN on the lock overlay makes the photo helper
 * open the front camera on an AsyncTask and take a shot after a delay. The shot's path is appended
 * to saved_photo_key, which IntrudersActivity lists with the last-added photo first.
 * IntrudersPhotoViewActivity saves, shares or deletes a photo. The tests drive this work by
 * draining the AsyncTask queue and advancing the main looper, and they check pictures by sampling
 * bitmap pixels.
 */
package com.app.protector.locker.pro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.listeners.LockOverlayView;

@RunWith(RobolectricTestRunner.class)
public class IntrudersActivityTest {

    /**
     * Fill colour of the test JPEGs, so a decoded picture can be told apart by its centre pixel.
     */
    static final int PICTURE_COLOR = 0xFF3070C0;

    private AppPreference preference;

    @Before
    public void setUp() {
        // AppPreference is a static singleton; clearing it gives each test a store in its own data
        // directory.
        AppPreference.instance = null;
        // FileProvider keeps the roots it parsed in a static cache, while each test has its own data dir.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        preference = AppPreference.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Two wrong PINs give two files whose names are capture times in the form dd_dd_yyyy_hh_mm_ss.
     * The list shows the later photo in row 0, titled with the same fields as dd/dd/yyyy hh:mm:ss.
     */
    @Test
    public void wrongPinsOnTheLockScreenListTwoDatedPhotos() throws Exception {
        LockOverlayView lock = pinLockScreen();

        enterPin(lock, "1111");
        // Photos are named by the second they are taken.
        Thread.sleep(1100);
        enterPin(lock, "2222");
        ArrayList photos = preference.getStringList("saved_photo_key");
        assertEquals(2, photos.size());
        assertTrue(new File((String) photos.get(0)).getName().matches("\\d\\d_\\d\\d_\\d{4}_\\d\\d_\\d\\d_\\d\\d\\.jpg"));
        assertTrue(new File((String) photos.get(1)).exists());

        IntrudersActivity list = Robolectric.buildActivity(IntrudersActivity.class).setup().get();
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        assertEquals(photos.get(1), list.photos.get(0));
        String title = ((TextView) firstRow(list.recyclerView).findViewById(R.id.photoTitle)).getText().toString();
        assertTrue(title, title.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
    }

    /**
     * After the wrong PIN the camera is open, so a shot is pending. The right PIN comes before the
     * delay, and the 500 ms of looper time would fire any shot still scheduled, so an empty list
     * and a released camera show the capture was dropped.
     */
    @Test
    public void rightPinDropsThePendingCapture() throws Exception {
        LockOverlayView lock = pinLockScreen();

        typePin(lock, "9999");
        waitForBackgroundTasks();
        assertNotNull(lock.intruderPhotoHelper.camera);
        typePin(lock, "1234");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(preference.getStringList("saved_photo_key").isEmpty());
        assertNull(lock.intruderPhotoHelper.camera);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void viewerDeletesSavesAndSharesPhotos() throws Exception {
        // Appended older first; row 0 and the opened viewer show the newer file, so the list runs
        // from the last entry backwards.
        String older = photo("01_02_2024_10_00_00.jpg");
        String newer = photo("02_02_2024_11_30_05.jpg");
        ActivityController<IntrudersActivity> controller = Robolectric.buildActivity(IntrudersActivity.class).setup();
        IntrudersActivity list = controller.get();

        // The NATIVE graphics mode on this test makes bitmaps decode and draw real pixels, which
        // the colour check needs.
        assertShowsPicture(firstRow(list.recyclerView).findViewById(R.id.photo));
        firstRow(list.recyclerView).findViewById(R.id.photoCardView).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(newer, open.getStringExtra("EXTRA_IMAGE_PATH"));
        IntrudersPhotoViewActivity viewer = Robolectric.buildActivity(IntrudersPhotoViewActivity.class, open).setup().get();
        assertEquals("02/02/2024 11:30:05", viewer.photoTitle.getText().toString());
        assertShowsPicture(viewer.photoView);

        // The toast names Pictures/AppLock, and the last MediaStore insert carries the file name
        // and that relative path.
        viewer.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(viewer.getString(R.string.saved_to) + " 'Pictures/AppLock/02_02_2024_11_30_05.jpg'", ShadowToast.getTextOfLatestToast());
        assertGalleryEntry(viewer, "02_02_2024_11_30_05.jpg", "Pictures/AppLock");

        viewer.shareButton.performClick();
        // Sharing goes through a chooser that carries the ACTION_SEND intent in EXTRA_INTENT; the
        // stream is a FileProvider content URI built from the media root and the file name.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content://com.app.protector.locker.pro.fileprovider/media/02_02_2024_11_30_05.jpg",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        viewer.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.isFinishing());
        assertFalse(new File(newer).exists());
        // The list activity is paused and resumed before the count is read, so the test expects
        // resume to pick up the deletion.
        controller.pause().resume();
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        assertEquals(older, list.photos.get(0));
    }

    /**
     * With no CAMERA permission granted, tapping the switch requests it with code 456 and leaves
     * take_photo false.
     */
    @Test
    public void photoSwitchWithoutTheCameraPermissionAsksForIt() {
        IntrudersActivity list = Robolectric.buildActivity(IntrudersActivity.class).setup().get();
        list.takePhotoSwitch.performClick();
        assertEquals(456, shadowOf(list).getLastRequestedPermission().requestCode);
        assertFalse(preference.getBoolean("take_photo", false));
    }

    /** The MediaStore row the last save to the gallery inserted. */
    static void assertGalleryEntry(Activity activity, String name, String folder) {
        // The shadow content resolver records every insert in order, so the last entry is the
        // latest save.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        ContentValues values = inserts.get(inserts.size() - 1).getContentValues();
        assertEquals(name, values.getAsString("_display_name"));
        assertEquals(folder, values.getAsString("relative_path"));
    }

    /** A small JPEG filled with PICTURE_COLOR. */
    static void writeJpeg(File file) throws Exception {
        // Even at quality 100, JPEG shifts colours slightly, which is why showsPicture compares
        // with a tolerance.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PICTURE_COLOR);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /** Waits for Glide's background decode, then checks that the view shows writeJpeg's picture, not the placeholder. */
    static void assertShowsPicture(ImageView view) throws Exception {
        // Up to 500 rounds, each sleeping 10 ms and running 20 ms of looper time, about 5 s of
        // real waiting; on failure the message prints the drawable.
        for (int i = 0; i < 500 && !showsPicture(view); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(String.valueOf(view.getDrawable()), showsPicture(view));
    }

    /**
     * Samples only the centre pixel and sums the absolute channel differences, passing under 24.
     * Example: a pixel of 0x32, 0x6F, 0xC1 against 0x30, 0x70, 0xC0 gives 2 + 1 + 1 = 4. A
     * drawable that is not a BitmapDrawable fails at once.
     */
    private static boolean showsPicture(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Math.abs(Color.red(pixel) - Color.red(PICTURE_COLOR)) + Math.abs(Color.green(pixel) - Color.green(PICTURE_COLOR))
                + Math.abs(Color.blue(pixel) - Color.blue(PICTURE_COLOR)) < 24;
    }

    /** The lock screen in PIN mode, with the intruder photo switch turned on and a front camera. */
    private LockOverlayView pinLockScreen() {
        // The switch is turned on through IntrudersActivity after CAMERA is granted, so it sets
        // take_photo instead of asking. Camera id 0 is registered as front facing before the
        // overlay activity is built, and the stored PIN is 1234.
        preference.putString("current_unlock_mode", "pin_code_key");
        preference.putString("pin_code_key", "1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.buildActivity(IntrudersActivity.class).setup().get().takePhotoSwitch.performClick();
        assertTrue(preference.getBoolean("take_photo", false));
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        return Robolectric.buildActivity(OverlayValidationActivity.class).setup().get().overlayView;
    }

    /**
     * Writes a test JPEG in the files dir and appends its path to saved_photo_key, as a capture
     * would.
     */
    private String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        writeJpeg(file);
        preference.appendToList("saved_photo_key", file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /** A wrong PIN opens the camera in the background and shoots 400 ms later. */
    private static void enterPin(LockOverlayView lock, String pin) throws Exception {
        // Waits for the camera to open on the AsyncTask queue, then runs 500 ms of main looper
        // time, past the shot delay.
        typePin(lock, pin);
        waitForBackgroundTasks();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void typePin(LockOverlayView lock, String pin) {
        // Reuses the PIN entry helper of OverlayValidationActivityTest on the overlay's PIN view.
        OverlayValidationActivityTest.typePin(lock.pinLockView, pin);
    }

    /** AsyncTask.execute runs tasks in order, so this one ends after those queued before it. */
    private static void waitForBackgroundTasks() throws Exception {
        // The 5 s timeout makes a stuck task fail the test instead of hanging it.
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        AsyncTask.execute(marker);
        marker.get(5, TimeUnit.SECONDS);
    }

    /**
     * Lays the list out at 1080×1920 so RecyclerView binds its rows; child 0 is then the top row.
     */
    private static View firstRow(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.getChildAt(0);
    }
}
