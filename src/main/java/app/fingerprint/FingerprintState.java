/*
 * States a fingerprint dialog's view model can report.
 */
package app.fingerprint;

public enum FingerprintState {
    NONE,
    FINGERPRINT,
    FINGERPRINT_ERROR,
    FINGERPRINT_AUTHENTICATED;
}
