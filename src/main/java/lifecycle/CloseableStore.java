/*
 * Holds a lock object, an insertion-ordered tag map and key set, and a closed flag; the static
 * helper closes any AutoCloseable through PathUtils.
 */
package lifecycle;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import util.PathUtils;

public final class CloseableStore {

    public final Object lock = new Object();

    public final LinkedHashMap tags = new LinkedHashMap<>();

    public final LinkedHashSet keys = new LinkedHashSet<>();

    /**
     * Volatile so a close made on one thread is seen by readers that do not hold the lock.
     */
    public volatile boolean closed;

    /** Closes the given resource, rethrowing any failure unchecked; null is ignored. */
    public static void closeWithRuntimeException(final AutoCloseable closeable) {
        if (closeable != null) {
            try {
                PathUtils.close(closeable);
            } catch (Exception e) {
                // Runtime failures are wrapped as well, so callers get a fresh RuntimeException
                // either way.
                throw new RuntimeException(e);
            }
        }
    }
}
