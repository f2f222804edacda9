/*
 * Exercises the lock screen background choices: a colour from a popup picker, a picture from the
 * system picker, and the default gradient. Each test drives ThemeSettingsActivity, then checks
 * current_unlock_theme, the value stored under the chosen theme's key, and the drawable on
 * backgroundLayout. The colour test also builds OverlayValidationActivity to show the lock overlay
 * paints the same stored colour.
 */
package com.app.protector.locker.pro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import app.listeners.LockOverlayView;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import top.defaults.colorpicker.ColorPickerView;

@RunWith(RobolectricTestRunner.class)
public class ThemeSettingsActivityTest {

    @Before
    public void freshPreferences() {
        AppPreference.instance = null;
    }

    private static ThemeSettingsActivity start() {
        return Robolectric.buildActivity(ThemeSettingsActivity.class).setup().get();
    }

    private static PopupWindow openColourPopup(ThemeSettingsActivity activity) {
        activity.customColorButton.performClick();
        // Idling first lets any posted work run so the popup is showing before the latest one is
        // fetched from the application shadow.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void pickedColourIsStoredAndPaintsTheLockScreen() {
        ThemeSettingsActivity activity = start();
        AppPreference preference = AppPreference.getInstance(activity);
        PopupWindow popup = openColourPopup(activity);
        // Cancel must close the popup without storing anything, so a second popup is opened for
        // the real pick.
        popup.getContentView().findViewById(R.id.cancel).performClick();
        assertFalse(popup.isShowing());

        popup = openColourPopup(activity);
        ColorPickerView picker = popup.getContentView().findViewById(R.id.colorPickerView);
        // The tap lands at the picker's horizontal middle and y of 1, near the top edge; a DOWN
        // followed by an UP at the same point selects the colour there.
        float x = picker.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 1, 0));
        int colour = picker.getColor();
        // The pick must differ from colorPrimary, otherwise a tap that changed nothing would pass
        // the later checks.
        assertNotEquals(ContextCompat.getColor(activity, R.color.colorPrimary), colour);
        ColorDrawable indicator = (ColorDrawable) popup.getContentView().findViewById(R.id.colorIndicator).getBackground();
        assertEquals(colour, indicator.getColor());
        // The indicator already previews the colour, but before OK the theme key still reads as an
        // empty string.
        assertTrue("only OK stores", preference.getString("current_unlock_theme").isEmpty());

        popup.getContentView().findViewById(R.id.ok).performClick();
        assertFalse(popup.isShowing());
        // OK stores two values: the theme name, and the colour int under a key equal to that name.
        assertEquals("color_bg_unlock_theme", preference.getString("current_unlock_theme"));
        assertEquals(colour, preference.getInt("color_bg_unlock_theme"));
        assertEquals(colour, ((ColorDrawable) activity.backgroundLayout.getBackground()).getColor());
        // As the app shows its own lock screen.
        LockOverlayView lockView = Robolectric.buildActivity(OverlayValidationActivity.class).setup().get().overlayView;
        assertEquals(colour, ((ColorDrawable) lockView.themeLayout.getBackground()).getColor());
    }

    @Test
    public void pickedPictureIsSavedAndShown() {
        ThemeSettingsActivity activity = start();
        activity.customPictureButton.performClick();
        // Request code 110 is how the activity tells this picture result apart from any other
        // result it receives.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(110, pick.requestCode);

        Uri image = Uri.parse("content://com.example.cloud/picture/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 1200 by 800 JPEG at quality 90; the supplier makes a new stream on every open, so the
        // image can be read more than once.
        Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // A picker's provider with no file path for the picture.
        shadowOf(activity.getContentResolver()).setCursor(image, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                // A row exists but every column reads null, so the saved picture can only come
                // from the input stream.
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return null;
            }

            @Override
            public void close() {
            }
        });
        // Delivers the result as if the picker had returned the image URI.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));

        AppPreference preference = AppPreference.getInstance(activity);
        assertEquals("picture_bg_unlock_theme", preference.getString("current_unlock_theme"));
        File saved = new File(preference.getString("picture_bg_unlock_theme"));
        // The picture is copied into the app's private files directory and must not be empty.
        assertEquals(activity.getFilesDir(), saved.getParentFile());
        assertTrue(saved.length() > 0);
        assertTrue(activity.backgroundLayout.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void defaultButtonGoesBackToTheGradient() {
        // Starting from a colour theme gives a ColorDrawable background, so the default button
        // visibly replaces it.
        AppPreference.getInstance(RuntimeEnvironment.getApplication()).putString("current_unlock_theme", "color_bg_unlock_theme");
        ThemeSettingsActivity activity = start();
        assertTrue(activity.backgroundLayout.getBackground() instanceof ColorDrawable);
        activity.defaultButton.performClick();
        assertEquals("default_unlock_theme", AppPreference.getInstance(activity).getString("current_unlock_theme"));
        // getCreatedFromResId shows the new background was loaded from the gradient drawable
        // resource.
        assertEquals(R.drawable.bg_gradient_main, shadowOf(activity.backgroundLayout.getBackground()).getCreatedFromResId());
    }
}
