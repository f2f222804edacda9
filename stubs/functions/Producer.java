// Stand-in for kotlin's Function0 as the copied biometric 1.4.0-alpha lambdas name it (they implement
// produce() where Function0 has invoke()): a value made on request.
package functions;

public interface Producer {
    Object produce();
}
