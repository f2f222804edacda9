/*
 * Produces a value on demand from the target given at construction. Kind 0 returns the view model
 * store of a FingerprintDialogActivity. Any other kind builds a new AuthManager around an
 * AuthCallback over the given AuthViewModel, so each such call yields a fresh manager. The target
 * must match the cast for its kind.
 */
package app.fingerprint;

import androidx.biometric.internal.ui.FingerprintDialogActivity;

import androidx.activity.ComponentActivity;

import callbacks.AuthCallback;

import auth.AuthViewModel;
import biometrics.AuthManager;
import functions.Producer;

public final class ProviderAdapter implements Producer {

    public final int kind;
    public final Object target;

    public ProviderAdapter(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object produce() {
        switch (this.kind) {
            case 0: {
                ComponentActivity host = (FingerprintDialogActivity) this.target;
                return host.getViewModelStore();
            }
            default: {
                AuthViewModel viewModel = (AuthViewModel) this.target;
                return new AuthManager(new AuthCallback(viewModel));
            }
        }
    }
}
