// Stand-in for biometric 1.4.0-alpha's internal authentication view model (not served): delegate is
// its lazily built callback provider (app.fingerprint.ProviderAdapter kind 1).
package auth;

import androidx.lifecycle.ViewModel;

import app.fingerprint.ProviderAdapter;
import functions.Producer;

public class AuthViewModel extends ViewModel {
    public final Producer delegate = new ProviderAdapter(1, this);
}
