// Stand-in for kotlin.Unit as the copied biometric code names it (its uses span four lines): the one
// "no value" result.
package values;

public final class Done {
    public static final Done INSTANCE = new Done();

    private Done() {
    }
}
