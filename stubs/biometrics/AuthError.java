// Stand-in for biometric 1.4.0-alpha's internal authentication error data (not served): an error code
// with its message.
package biometrics;

public final class AuthError {
    public final int code;
    public final CharSequence message;

    public AuthError(int code, CharSequence message) {
        this.code = code;
        this.message = message;
    }
}
