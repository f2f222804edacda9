/*
 * Supplies a value from a FingerprintDialogActivity on demand. It calls the activity's e method
 * for kinds 0 and 2, and its d method for kind 1 and any other kind. It extends Lambda with arity
 * 0 because produce takes no arguments.
 */
package app.fingerprint;

import androidx.biometric.internal.ui.FingerprintDialogActivity;

import functions.Producer;
import kotlin.jvm.internal.Lambda;

public final class FingerprintStateSupplier extends Lambda implements Producer {

    public final int kind;
    public final FingerprintDialogActivity activity;

    public FingerprintStateSupplier(FingerprintDialogActivity fingerprintDialogActivity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = fingerprintDialogActivity;
    }

    @Override
    public final Object produce() {
        switch (this.kind) {
            case 0: {
                return this.activity.e();
            }
            case 1: {
                return this.activity.d();
            }
            case 2: {
                return this.activity.e();
            }
        }
        return this.activity.d();
    }
}
