/*
 * Connectivity listener whose start, stop and destroy all do nothing.
 */
package app.lifecycle;

public final class NoOpLifecycleListener implements ConnectivityListenerType
{
    @Override
    public void destroy() {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
