/*
 * Handles the overlay's three buttons, chosen by mode: 0 is forgot password, 1 is cancel, and any
 * other value is biometric. Each mode reads its state from the owning LockOverlayView at click
 * time, so changes to the overlay's listeners after construction are honoured.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.app.protector.locker.pro.activities.BiometricInitializationActivity;
import com.app.protector.locker.pro.activities.ForgotPasswordActivity;
import overlay.OverlayCloseHandler;

public final class OverlayButtonClickListener implements View.OnClickListener {

    public final int mode;
    public final LockOverlayView owner;

    public OverlayButtonClickListener(LockOverlayView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        switch (mode) {

            case 0: {

                LockOverlayView lockOverlayView = owner;

                // Resets the overlay input and stops the biometric helper before opening the
                // forgot-password screen. NEW_TASK is needed because the context may not be an
                // activity.
                lockOverlayView.refreshUnlockLayout();
                lockOverlayView.biometricHelper.cancel();
                Context context = lockOverlayView.context;
                context.startActivity(new Intent(context, ForgotPasswordActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                break;
            }

            case 1: {

                LockOverlayView lockOverlayView = owner;

                // Without a cancel listener the button does nothing. With one, the listener must
                // be an OverlayCloseHandler or the cast throws.
                if (lockOverlayView.cancelListener != null) {
                    ((OverlayCloseHandler) lockOverlayView.cancelListener).close();
                }

                break;
            }

            default: {

                LockOverlayView lockOverlayView = owner;
                Context context = lockOverlayView.context;

                // Inside an activity the prompt runs directly. From any other context, it is
                // hosted by BiometricInitializationActivity, started with the flags noted below.
                if (context instanceof AppCompatActivity) {
                    lockOverlayView.biometricHelper.authenticate((AppCompatActivity) context);
                } else {
                    Intent intent = new Intent(context, BiometricInitializationActivity.class);
                    // NEW_TASK | NO_HISTORY | EXCLUDE_FROM_RECENTS | NO_ANIMATION
                    intent.setFlags(1350631424);
                    context.startActivity(intent);
                }


                break;
            }
        }
    }
}
