/*
 * Forwards an androidx Lifecycle's start, stop and destroy events to a set of LifecycleListener
 * objects. The constructor registers the registry as an observer, the annotated handlers relay
 * each event to the listeners in the set, and on destroy the registry detaches itself from the
 * owner's lifecycle. A listener added later is brought in line with the current state at once.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.HashSet;

import app.util.CollectionUtil;

public final class LifecycleBoundListenerRegistry implements LifecycleListenerRegistry, LifecycleObserver
{
    public final Lifecycle lifecycle;
    public final HashSet<LifecycleListener> listeners;

    public LifecycleBoundListenerRegistry(final Lifecycle lifecycle) {
        this.listeners = new HashSet<>();
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
    }

    @Override
    public void addListener(final LifecycleListener lifecycleListener) {
        this.listeners.add(lifecycleListener);

        // Check lifecycle state.
        final Lifecycle.State state = this.lifecycle.getCurrentState();
        // A listener joining late gets the call matching the current state: DESTROYED gives
        // destroy, STARTED or RESUMED gives start (compareTo ranks RESUMED above STARTED), and
        // INITIALIZED or CREATED gives stop.
        if (state == Lifecycle.State.DESTROYED)
            lifecycleListener.destroy();
        else if (state.compareTo(Lifecycle.State.STARTED) >= 0)
            lifecycleListener.start();
        else
            lifecycleListener.stop();
    }

    @Override
    public void removeListener(final LifecycleListener lifecycleListener) {
        this.listeners.remove(lifecycleListener);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(final LifecycleOwner owner) {
        for (final LifecycleListener lifecycleListener : CollectionUtil.snapshot(this.listeners)) {
            lifecycleListener.destroy();
        }
        // Removing the observer after the listeners are destroyed stops later events from this
        // lifecycle reaching the registry.
        owner.getLifecycle().removeObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(final LifecycleOwner owner) {
        for (final LifecycleListener lifecycleListener : CollectionUtil.snapshot(this.listeners)) {
            lifecycleListener.start();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(final LifecycleOwner owner) {
        for (final LifecycleListener lifecycleListener : CollectionUtil.snapshot(this.listeners)) {
            lifecycleListener.stop();
        }
    }
}
