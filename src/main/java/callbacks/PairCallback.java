package callbacks;

import dialog.ShouldCloseListener;

/**
 * Close listener of the new-app overlay: holds the receiver that shows it first and the view to
 * remove second. The buttons' click listeners read both and remove the view themselves.
 */
public final class PairCallback implements ShouldCloseListener {
    public final Object first;
    public final Object second;

    public PairCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
