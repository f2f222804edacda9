// Stand-in for biometric's package-private view model CallbackListener: the listener that reports
// authentication events to the view model.
package callbacks;

import auth.AuthViewModel;

public final class AuthCallback {
    public final AuthViewModel viewModel;

    public AuthCallback(AuthViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
