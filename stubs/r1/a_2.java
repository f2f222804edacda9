// Stand-in for emoji2's package-private ConcurrencyHelpers thread factory (used by
// AppComponentFactory.a, a copy of EmojiCompatInitializer.BackgroundDefaultLoader.load): makes
// named low-priority threads.
package r1;

import java.util.concurrent.ThreadFactory;

public final class a_2 implements ThreadFactory {
    public final String name;

    public a_2(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
