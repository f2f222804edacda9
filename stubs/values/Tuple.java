// Stand-in for kotlin.Pair as the copied biometric code reads it (through the fields first and second,
// which kotlin.Pair keeps private).
package values;

public final class Tuple {
    public final Object first;
    public final Object second;

    public Tuple(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
