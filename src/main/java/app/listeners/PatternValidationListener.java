/*
 * Checks a drawn pattern against the stored dots when the user finishes drawing, then either
 * unlocks the overlay or shows the wrong-pattern state. Start and clear events only reset the hint
 * text, and progress events are ignored.
 */
package app.listeners;

import com.app.protector.locker.pro.R;
import com.app.protector.locker.pro.data.preference.AppPreference;
import com.app.protector.locker.pro.patternlockview.listener.PatternLockViewListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import app.intruder.AppUtils;

import java.util.List;

public final class PatternValidationListener implements PatternLockViewListener {

    public final LockOverlayView overlay;

    public PatternValidationListener(LockOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onStarted() {
        overlay.hintText.setText(R.string.draw_pattern_to_unlock);
    }

    @Override
    public final void onProgress(List list) {

    }

    @Override
    public final void onComplete(List pattern) {
        LockOverlayView lockOverlayView = overlay;

        // Read on every attempt, so a newly saved pattern takes effect without rebuilding the
        // overlay.
        lockOverlayView.savedPattern = AppPreference.getInstance(lockOverlayView.context).getPatternDots();

        // A single-dot tap or an empty stored pattern is ignored entirely: there is no error text,
        // no shake and no photo, and the drawn dots stay as they are.
        if (pattern.size() > 1 && !lockOverlayView.savedPattern.isEmpty()) {
            if (AppUtils.isSamePattern(lockOverlayView.savedPattern, pattern)) {
                // 0: correct view mode
                lockOverlayView.patternLockView.setViewMode(0);

                // The overlay's click listener must already be set, because it is called without a
                // null check.
                lockOverlayView.overlayClickListener.onUnlocked();

                // The biometric helper is stopped only after the unlock callback has run.
                lockOverlayView.biometricHelper.cancel();
                lockOverlayView.intruderPhotoHelper.discardCapture();
            } else {
                lockOverlayView.hintText.setText(R.string.pattern_wrong);
                // 2: wrong view mode
                lockOverlayView.patternLockView.setViewMode(2);

                YoYo.with(Techniques.Shake)
                        .duration(600L)
                        .playOn(lockOverlayView.patternLockView);

                // Each wrong pattern may take an intruder photo when that setting is on.
                LockOverlayView.capturePhotoIfEnabled(lockOverlayView);
            }

        }
    }

    @Override
    public final void onCleared() {
        // Puts back the unlock hint after the wrong-pattern message once the grid is cleared.
        overlay.hintText.setText(R.string.draw_pattern_to_unlock);
    }
}
