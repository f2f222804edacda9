/*
 * Turns BiometricPrompt results into feedback on a LockOverlayView. It tints and animates the
 * overlay's biometric icon, unlocks through the overlay's click listener on success, and on a
 * rejected biometric may take an intruder photo. Errors and successes both broadcast
 * "finish_biometric_activity". A plain failure does not, so the prompt stays open for another try.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.app.protector.locker.pro.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {

    public final LockOverlayView overlay;

    public BiometricAuthCallback(LockOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        LockOverlayView lockOverlayView = overlay;

        Context context = lockOverlayView.context;

        Log.d("Biometric", "Error: " + errString);

        // 10: user canceled, 13: negative button
        if (errorCode != 10 && errorCode != 13) {
            // Any other error code gets a red icon and a 400 ms flash.
            lockOverlayView.biometricIcon.setColorFilter(ContextCompat.getColor(context, R.color.red));

            YoYo.with(Techniques.Flash)
                    .duration(400L)
                    .playOn(lockOverlayView.biometricIcon);
        }

        // Sent for every error, including user cancels, so the activity hosting the prompt can
        // close.
        context.sendBroadcast(new Intent("finish_biometric_activity"));
    }

    @Override
    public final void onAuthenticationFailed() {
        LockOverlayView lockOverlayView = overlay;

        lockOverlayView.biometricIcon.setColorFilter(ContextCompat.getColor(lockOverlayView.context, R.color.red));

        YoYo.with(Techniques.Swing)
                .duration(400L)
                .playOn(lockOverlayView.biometricIcon);

        // A rejected biometric counts like a wrong PIN or pattern for the intruder photo setting.
        LockOverlayView.capturePhotoIfEnabled(lockOverlayView);
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        LockOverlayView lockOverlayView = overlay;

        lockOverlayView.biometricIcon.setColorFilter(ContextCompat.getColor(lockOverlayView.context, R.color.green));

        // The overlay's click listener must be set before a success arrives, because it is called
        // without a null check.
        lockOverlayView.overlayClickListener.onUnlocked();

        // After unlocking, the helper is cancelled and the intruder capture discarded, and only
        // then is the prompt host told to finish.
        lockOverlayView.biometricHelper.cancel();
        lockOverlayView.intruderPhotoHelper.discardCapture();
        lockOverlayView.context.sendBroadcast(new Intent("finish_biometric_activity"));
    }
}
