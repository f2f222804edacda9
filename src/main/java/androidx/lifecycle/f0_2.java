package androidx.lifecycle;

/**
 * The app's merged Runnables, told apart by {@code kind}: 12 the main screen's pager setup,
 * 13 the refresh of all app lists, 15 the vault viewer's play launch, 16 a dialog dismiss.
 */
public final class f0_2 implements Runnable {
    public final int kind;
    public final Object target;

    public f0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12:
                // KIND12
                break;
            case 13:
                // KIND13
                break;
            case 15:
                // KIND15
                break;
            default:
                // KIND16
                break;
        }
    }
}
