// Stand-in for biometric 1.4.0-alpha's internal authentication success result (not served).
package results;

public final class AuthSuccess {
}
