/*
 * A full-screen lock view that asks for a pattern or PIN, and optionally a biometric, before
 * calling back to unlock. The constructor inflates the layout, obtains the biometric helper and
 * builds an intruder camera helper. It then applies the stored theme and unlock settings through
 * refreshUnlockLayout and wires pattern, PIN and button listeners that call back into this view's
 * public fields. Owners must supply an OverlayClickListener for unlocks and may supply a cancel
 * listener for Back and Cancel. The PIN, pattern and biometric callbacks report wrong attempts
 * through capturePhotoIfEnabled.
 */
package app.listeners;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import app.intruder.BiometricHelper;
import app.intruder.CameraCaptureTask;
import app.intruder.IntruderCamera;
import app.media.MediaUtils;
import com.andrognito.pinlockview.PinLockView;
import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.activities.BiometricInitializationActivity;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.app.protector.locker.pro.patternlockview.PatternLockView;
import overlay.OverlayCloseHandler;
import pinlock.PinKeyAdapter;

import java.util.List;
import java.util.Random;

public final class LockOverlayView extends ConstraintLayout {

    public final BiometricHelper biometricHelper;
    public final AppCompatImageView appIconView;
    public final TextView cancelButton;
    public final LinearLayout pinLayout;
    public final ConstraintLayout themeLayout;
    public final PinLockView pinLockView;
    public final PatternLockView patternLockView;
    public final AppCompatImageView biometricIcon;
    public final TextView forgotPasswordView;
    public final TextView hintText;
    public final TextView pinText;
    public final IntruderCamera intruderPhotoHelper;
    public final ContextWrapper context;

    /**
     * Reloaded from preferences on each completed pattern, not at construction.
     */
    public List savedPattern;
    /**
     * A value of "pattern_key" selects the pattern grid, and any other value is treated as PIN
     * mode.
     */
    public String unlockMode;

    public OverlayClickListener overlayClickListener;
    public OverlayCancelListener cancelListener;

    public LockOverlayView(ContextWrapper context) {
        super(context);
        this.context = context;

        // attachToRoot is true, so the inflated views become children of this layout and the
        // lookups below find them.
        View layout = LayoutInflater.from(context).inflate(R.layout.overlay_validation, this, true);
        themeLayout = layout.findViewById(R.id.themeLayoutBG);
        patternLockView = layout.findViewById(R.id.patternLockView);
        pinLockView = layout.findViewById(R.id.pinLockView);
        pinLayout = layout.findViewById(R.id.pinLayout);
        pinText = layout.findViewById(R.id.pinText);
        hintText = layout.findViewById(R.id.overlayHintText);
        forgotPasswordView = layout.findViewById(R.id.forgotPassword);
        cancelButton = layout.findViewById(R.id.cancelButton);
        appIconView = layout.findViewById(R.id.overlayAppIcon);
        biometricIcon = layout.findViewById(R.id.biometricIcon);


        // setupBiometric later installs a callback bound to this overlay on this helper.
        biometricHelper = BiometricHelper.getInstance(context);
        IntruderCamera photoHelper = new IntruderCamera();
        // The camera helper starts with an empty label and this view's context.
        photoHelper.label = "";
        photoHelper.context = context;
        intruderPhotoHelper = photoHelper;

        // Sets the theme, dot count, unlockMode and hint before any input listener is attached.
        // unlockMode must be set before setUninstallHint can be used.
        refreshUnlockLayout();
        patternLockView.addPatternLockListener(new PatternValidationListener(this));
        pinLockView.setPinLockListener(new PinValidationListener(this));
        // Modes 0, 1 and 2 select forgot-password, cancel and biometric handling in
        // OverlayButtonClickListener.
        forgotPasswordView.setOnClickListener(new OverlayButtonClickListener(this, 0));
        cancelButton.setOnClickListener(new OverlayButtonClickListener(this, 1));
        biometricIcon.setOnClickListener(new OverlayButtonClickListener(this, 2));
    }

    public void setOverlayClickListener(OverlayClickListener listener) {
        this.overlayClickListener = listener;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event of Back is consumed, and only when a cancel listener exists. The
        // cast means that listener must be an OverlayCloseHandler.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && cancelListener != null) {
            ((OverlayCloseHandler) cancelListener).close();
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Re-applies every stored setting and resets input. Calling it therefore also clears a
     * half-entered pattern or PIN and puts the hint back to the unlock text.
     */
    public final void refreshUnlockLayout() {
        String currentUnlockTheme = AppPreference.getInstance(context).getString("current_unlock_theme");

        if (currentUnlockTheme.equals("color_bg_unlock_theme")) {

            // The stored int is used directly as an ARGB background color.
            int colorBGInt = AppPreference.getInstance(context).getInt("color_bg_unlock_theme");
            themeLayout.setBackgroundColor(colorBGInt);

        } else if (currentUnlockTheme.equals("picture_bg_unlock_theme")) {

            String photoBGPath = AppPreference.getInstance(context).getString("picture_bg_unlock_theme");
            // Decodes the saved background image from its file path and wraps it as a drawable
            // sized with this view's resources.
            Bitmap bitmap = MediaUtils.decodeBitmapFile(photoBGPath);

            Drawable d = new BitmapDrawable(getResources(), bitmap);
            themeLayout.setBackground(d);

        } else {
            // Any other theme value, including an unrecognized one, falls back to the built-in
            // gradient.
            themeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_gradient_main));
        }

        // Defaults to a 3 by 3 grid when no size was saved.
        int layoutSize = AppPreference.getInstance(context).preferences.getInt("pattern_layout_size", 3);
        patternLockView.setDotCount(layoutSize);
        unlockMode = AppPreference.getInstance(context).getString("current_unlock_mode");
        patternLockView.clearPattern();

        pinLockView.f0();

        pinText.setText("");
        hintText.setVisibility(View.VISIBLE);
        // Must follow the unlockMode assignment, because setUninstallHint reads it.
        setUninstallHint(false);

        if (unlockMode.equals("pattern_key")) {
            hintText.setText(R.string.draw_pattern_to_unlock);
            patternLockView.setVisibility(View.VISIBLE);
            pinLayout.setVisibility(View.GONE);

            // Stealth mode follows the "hide_pattern" setting, which is off by default.
            boolean hidePattern = AppPreference.getInstance(context).getBoolean("hide_pattern", false);

            patternLockView.setInStealthMode(hidePattern);
        } else {
            hintText.setText(R.string.enter_pin_to_unlock);
            patternLockView.setVisibility(View.GONE);
            pinLayout.setVisibility(View.VISIBLE);

            boolean isRandomChecked = AppPreference.getInstance(context).getBoolean("random_keyboard", false);
            if (isRandomChecked) {
                // Shuffle the ten keypad digits in place
                int[] keys = PinLockView.c1;
                Random random = new Random();
                random.nextInt();
                // This is a Fisher–Yates shuffle: step i swaps slot i with a random slot from i to
                // 9. For example, i=0 draws from 0..9, while i=9 can only pick 9. Because keys is
                // PinLockView.c1 itself, each refresh reshuffles the previous order rather than
                // starting from 1..9,0.
                for (int i = 0; i < 10; i++) {
                    int swapIndex = random.nextInt(10 - i) + i;
                    int temp = keys[i];
                    keys[i] = keys[swapIndex];
                    keys[swapIndex] = temp;
                }
                // The same array is stored on the pin view. When an adapter exists, its key values
                // are rebuilt with adjustKeyValues and it is refreshed.
                pinLockView.b1 = keys;
                PinKeyAdapter adapter = pinLockView.Y0;
                if (adapter != null) {
                    adapter.keyValues = PinKeyAdapter.adjustKeyValues(keys);
                    adapter.refresh();
                }
            } else {
                // Without random keys, the fixed order 1 to 9 then 0 is set, replacing any earlier
                // shuffle.
                pinLockView.setCustomKeySet(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0});
            }
        }
    }

    public void setAppIcon(Drawable appIcon) {
        // Clears any tint so the app icon shows in its own colors.
        ImageViewCompat.setImageTintList(appIconView, null);
        appIconView.setImageDrawable(appIcon);
    }

    /**
     * Chooses one of four hint strings from the delete flag and unlockMode. The pattern texts
     * apply only when unlockMode is "pattern_key".
     */
    public void setUninstallHint(boolean isUninstall) {
        if (isUninstall) {
            if (unlockMode.equals("pattern_key")) {
                hintText.setText(R.string.draw_pattern_to_delete);
            } else {
                hintText.setText(R.string.enter_pin_to_delete);
            }
        } else if (unlockMode.equals("pattern_key")) {
            hintText.setText(R.string.draw_pattern_to_unlock);
        } else {
            hintText.setText(R.string.enter_pin_to_unlock);
        }
    }

    public void setCancelListener(OverlayCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Does nothing unless "take_photo" is enabled. When it is, task 0 starts at once on
     * AsyncTask's shared executor and task 1 runs 400 ms later on the calling thread's Looper.
     * This must therefore be called from a thread that has a Looper, such as the main thread.
     */
    public static void capturePhotoIfEnabled(LockOverlayView overlay) {

        boolean isAllowed = AppPreference.getInstance(overlay.context).getBoolean("take_photo", false);

        if (isAllowed) {
            IntruderCamera authHelper = overlay.intruderPhotoHelper;

            AsyncTask.execute(new CameraCaptureTask(authHelper, 0));

            new Handler().postDelayed(new CameraCaptureTask(authHelper, 1), 400L);
        }
    }

    /**
     * Hides the biometric icon first so it stays hidden when fingerprint unlock is off. When it is
     * on, the icon is reset to white and fully opaque, and a callback for this overlay is
     * installed on the helper. With autoInitialize, the prompt starts through
     * BiometricInitializationActivity. Otherwise authentication starts only when the context is an
     * AppCompatActivity, and nothing happens for other contexts.
     */
    public final void setupBiometric(boolean autoInitialize) {

        biometricIcon.setVisibility(GONE);

        Context c = context;
        boolean isAllowed = AppPreference.getInstance(c).getBoolean("enable_fingerprint", false);

        if (isAllowed) {

            biometricIcon.setVisibility(VISIBLE);

            int colorRes = ContextCompat.getColor(c, R.color.white);
            biometricIcon.setColorFilter(colorRes);
            biometricIcon.setAlpha(1F);

            BiometricAuthCallback callback = new BiometricAuthCallback(this);

            BiometricHelper helper = biometricHelper;
            helper.callback = callback;

            if (autoInitialize) {
                Intent intent = new Intent(c, BiometricInitializationActivity.class);
                // NEW_TASK | NO_HISTORY | EXCLUDE_FROM_RECENTS | NO_ANIMATION
                intent.setFlags(1350631424);
                c.startActivity(intent);
            } else {
                if (c instanceof AppCompatActivity) {
                    helper.authenticate((AppCompatActivity) c);
                }
            }
        }
    }
}
