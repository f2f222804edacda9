/*
 * Validates PIN entry on the overlay. Partial input is mirrored into pinText, and a complete PIN
 * is compared to the stored "pin_code_key". A match unlocks, while a mismatch resets entry, shakes
 * the keypad and may take an intruder photo.
 */
package app.listeners;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import pinlock.PinEntryListener;

public final class PinValidationListener implements PinEntryListener {

    public final LockOverlayView overlay;

    public PinValidationListener(LockOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onComplete(String pin) {
        LockOverlayView lockOverlayView = overlay;

        lockOverlayView.pinText.setText(pin);

        String savedPinKey = AppPreference.getInstance(lockOverlayView.context).getString("pin_code_key");

        // Uses plain string equality with the stored PIN, which is read fresh on every attempt.
        if (savedPinKey.equals(pin)) {

            // The overlay's click listener must be set, because it is called without a null check.
            lockOverlayView.overlayClickListener.onUnlocked();

            lockOverlayView.biometricHelper.cancel();
            lockOverlayView.intruderPhotoHelper.discardCapture();

        } else {

            lockOverlayView.hintText.setText(R.string.pin_does_not_match);
            lockOverlayView.pinLockView.f0();
            // Both the keypad input and the shown text are reset so the next attempt starts empty.
            lockOverlayView.pinText.setText("");

            YoYo.with(Techniques.Shake)
                    .duration(600L)
                    .playOn(lockOverlayView.pinLockView);

            // Each wrong PIN may take an intruder photo when that setting is on.
            LockOverlayView.capturePhotoIfEnabled(lockOverlayView);
        }
    }

    @Override
    public final void onPinChanged(String intermediatePin) {
        LockOverlayView lockOverlayView = overlay;

        lockOverlayView.pinText.setText(intermediatePin);
        // Typing again replaces the mismatch message with the normal hint.
        lockOverlayView.hintText.setText(R.string.enter_pin_to_unlock);
    }

    @Override
    public final void onEmpty() {
        overlay.pinText.setText("");
    }
}
