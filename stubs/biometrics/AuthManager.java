// Stand-in for biometric's package-private AuthenticationCallbackProvider: the provider of the
// platform callbacks, reporting to a listener.
package biometrics;

import callbacks.AuthCallback;

public final class AuthManager {
    public final AuthCallback listener;

    public AuthManager(AuthCallback listener) {
        this.listener = listener;
    }
}
