/*
 * Makes threads from the JDK default factory and wraps each runnable in RunnableWrapper.
 */
package executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {

    public final String prefix;
    public final AtomicLong counter;

    public NamedThreadFactory(final String prefix, final AtomicLong counter) {
        this.prefix = prefix;
        this.counter = counter;
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        Thread thread = Executors.defaultThreadFactory().newThread(new RunnableWrapper(runnable));
        // The caller-supplied counter can be shared, so numbering continues across factories.
        // Example: prefix "io-" starting at 0 gives "io-0", then "io-1".
        thread.setName(prefix + counter.getAndIncrement());
        return thread;
    }
}
