// Stand-in for biometric 1.4.0-alpha's internal enum of where a cancel came from (not served); only
// the value the copied code uses.
package events;

public enum CancellationSource {
    USER
}
