/*
 * Contract for adding and removing LifecycleListener objects; LifecycleBoundListenerRegistry and
 * ManualLifecycle implement it.
 */
package app.lifecycle;

public interface LifecycleListenerRegistry
{
    void addListener(final LifecycleListener lifecycleListener);

    void removeListener(final LifecycleListener lifecycleListener);
}
