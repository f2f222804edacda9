/*
 * Shows an overlay screen that hosts a biometric check. It fades in, and it asks for portrait
 * orientation except on API 26 and 27. It closes at once when the shared BiometricHelper has no
 * callback set. Otherwise it registers a StopActionReceiver for the "finish_biometric_activity"
 * broadcast action, then asks the helper to authenticate against this activity. onDestroy
 * unregisters that receiver again.
 */
package com.app.protector.locker.pro.activities;

import app.intruder.BiometricHelper;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.app.protector.locker.pro.R;

import androidx.appcompat.app.AppCompatActivity;

import g.StopActionReceiver;

import app.listeners.BiometricAuthCallback;

public class BiometricInitializationActivity extends AppCompatActivity {
    public StopActionReceiver receiver;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_overlay);
        if (Build.VERSION.SDK_INT != 26 && Build.VERSION.SDK_INT != 27) {
            // The value 1 is the portrait screen-orientation constant; on API 26 and 27 no fixed
            // orientation is requested at all.
            setRequestedOrientation(1);
        }
        // Returning here leaves receiver null, which is why onDestroy checks for null before
        // unregistering.
        if ((BiometricAuthCallback) BiometricHelper.getInstance(this).callback == null) {
            finish();
            return;
        }
        this.receiver = new StopActionReceiver(2, this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish_biometric_activity");
        int i = Build.VERSION.SDK_INT;
        // Android 13 and later register with an explicit not-exported flag. Older releases register directly.
        if (i >= 33) {
            registerReceiver(this.receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.receiver, intentFilter);
        }
        // Authentication starts only after the receiver is registered, so a finish broadcast sent
        // while the prompt is up can be received.
        BiometricHelper.getInstance(this).authenticate(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is caught and dropped, so destruction goes on even if
        // the receiver was never registered.
        try {
            StopActionReceiver stopActionReceiver = this.receiver;
            if (stopActionReceiver != null) {
                unregisterReceiver(stopActionReceiver);
            }
        } catch (Exception unused) {
        }
    }
}
