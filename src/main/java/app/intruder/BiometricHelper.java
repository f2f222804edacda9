/*
 * Keeps one fingerprint prompt state per process. getInstance builds the singleton lazily and lets
 * later calls reuse it. authenticate builds a fresh BiometricPrompt on the given activity with
 * whatever callback holds at that moment, so callback has to be set before it is called. cancel
 * stops the prompt that authenticate last built.
 */
package app.intruder;

import android.content.Context;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.app.protector.locker.pro.R;

import app.listeners.BiometricAuthCallback;

/**
 * The fingerprint prompt, one per process. The lock view sets {@code callback}; the activity that
 * hosts the prompt calls {@code authenticate}.
 */
public final class BiometricHelper {

    public static BiometricHelper instance;

    public final Context context;
    public BiometricAuthCallback callback;
    public BiometricPrompt prompt;

    private BiometricHelper(Context context) {
        this.context = context;
    }

    public static void initialize(Context context) {
        // Only the application context is kept, so the singleton never holds on to the activity
        // passed in.
        instance = new BiometricHelper(context.getApplicationContext());
    }

    public static BiometricHelper getInstance(Context context) {
        if (instance == null) {
            initialize(context);
        }
        return instance;
    }

    public static BiometricHelper from(Context context) {
        return getInstance(context);
    }

    public void authenticate(FragmentActivity activity) {
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(R.string.unlock_with_fingerprint))
                .setNegativeButtonText(context.getString(R.string.cancel))
                .build();
        // The prompt keeps this callback, so a later change to callback does not reach a prompt
        // already built.
        prompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback);
        prompt.authenticate(promptInfo);
    }

    public void cancel() {
        if (prompt != null) {
            prompt.cancelAuthentication();
            // Clearing the field makes a second cancel do nothing.
            prompt = null;
        }
    }
}
