package pool;

import androidx.core.util.Pools;

/**
 * Pool whose release and acquire are guarded by a single lock.
 */
public final class SyncPool extends Pools.SimplePool {
    /**
     * One lock per pool. It is public, so outside code can hold it to make several pool calls
     * atomic.
     */
    public final Object lock;

    public SyncPool(int maxPoolSize) {
        super(maxPoolSize);
        this.lock = new Object();
    }

    @Override
    public final boolean release(Object instance) {
        // Both release and acquire take the same lock, so they never interleave on this pool.
        synchronized (lock) {
            return super.release(instance);
        }
    }

    @Override
    public final Object acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }
}
