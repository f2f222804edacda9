/*
 * Registry driven by explicit start, stop and destroy calls instead of an androidx Lifecycle. The
 * two flags record the last state so addListener can replay it to a newcomer, and each driver
 * method sets its flag before notifying the listeners.
 */
package app.lifecycle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import app.util.CollectionUtil;

public final class ManualLifecycle implements LifecycleListenerRegistry
{
    public final Set<LifecycleListener> listeners;
    public boolean isDestroyed;
    public boolean isStarted;

    public ManualLifecycle()
    {
        // The set is backed by a WeakHashMap, so it holds listeners weakly and an entry can
        // disappear once nothing else references that listener.
        this.listeners = Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());
    }

    @Override
    public void addListener(final LifecycleListener lifecycleListener) {
        this.listeners.add(lifecycleListener);

        // Either start, stop or destroy.
        if (this.isDestroyed)
            lifecycleListener.destroy();
        else if (this.isStarted)
            lifecycleListener.start();
        else
            lifecycleListener.stop();
    }

    @Override
    public void removeListener(LifecycleListener lifecycleListener) {
        this.listeners.remove(lifecycleListener);
    }

    public void start() {
        this.isStarted = true;
        for (final LifecycleListener lifecycleListener : CollectionUtil.snapshot(this.listeners)) {
            lifecycleListener.start();
        }
    }

    public void stop() {
        this.isStarted = false;
        for (final LifecycleListener lifecycleListener : CollectionUtil.snapshot(this.listeners)) {
            lifecycleListener.stop();
        }
    }

    public void destroy() {
        this.isDestroyed = true;
        for (final LifecycleListener lifecycleListener : CollectionUtil.snapshot(this.listeners))
            lifecycleListener.destroy();
    }
}
