// Stand-in for play-services-basement's private "GmsDynamite" thread (used by
// MediaUtils.getDynamiteClassLoader): a low-priority thread that only waits, so that its context
// class loader stays reachable.
package app.media;

public final class g_2 extends Thread {

    public g_2(ThreadGroup group, String name) {
        super(group, name);
    }

    @Override
    public void run() {
        setPriority(Thread.MIN_PRIORITY);
        synchronized (this) {
            while (true) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
