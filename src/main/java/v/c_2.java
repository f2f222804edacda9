package v;

/**
 * Insets listener of AllAppsFragment's list; it pads the same way as {@link a_2}.
 */
public final class c_2 extends a_2 {
    public c_2(int kind) {
        super(kind);
    }
}
