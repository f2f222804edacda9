/*
 * Listener that removes its lifecycle's entry from the retriever's lifecycleMap when destroy is
 * called; start and stop do nothing.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;

import java.util.HashMap;

import app.retriever.LifecycleRetriever;

public final class LifecycleListenerRemover implements LifecycleListener
{
    public final Lifecycle lifecycle;
    public final LifecycleRetriever map;

    public LifecycleListenerRemover(final LifecycleRetriever map, final Lifecycle lifecycle) {
        this.map = map;
        this.lifecycle = lifecycle;
    }

    @Override
    public void destroy() {
        ((HashMap)map.lifecycleMap).remove(lifecycle);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
