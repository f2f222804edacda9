// Stand-in for biometric 1.4.0-alpha's internal view-model coroutine (not served), launched by the
// fingerprint dialog's negative button (DialogClickHandler kind 0); kind picks the step. What the
// library's step does is internal to it and is not reproduced.
package tasks;

import auth.AuthViewModel;

public final class ViewModelTask implements Runnable {
    public final AuthViewModel viewModel;
    public final int kind;

    public ViewModelTask(AuthViewModel viewModel, Object continuation, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
