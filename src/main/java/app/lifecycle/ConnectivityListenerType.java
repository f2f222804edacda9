/*
 * Marker interface narrowing LifecycleListener for connectivity listeners; it adds no methods.
 */
package app.lifecycle;

public interface ConnectivityListenerType extends LifecycleListener {}
