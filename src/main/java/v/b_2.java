package v;

/**
 * Insets listener of AppListFragment's list; it pads the same way as {@link a_2}.
 */
public final class b_2 extends a_2 {
    public b_2(int kind) {
        super(kind);
    }
}
