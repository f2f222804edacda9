// Stand-in for biometric 1.4.0-alpha's internal dialog coroutine of FingerprintDialogActivity (not
// served); kind picks the step. What the library's step does is internal to it and is not reproduced.
package app.fingerprint;

import androidx.biometric.internal.ui.FingerprintDialogActivity;

public final class DialogTask implements Runnable {
    public final FingerprintDialogActivity activity;
    public final int kind;

    public DialogTask(FingerprintDialogActivity activity, Object continuation, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
