// Stand-in for Glide's manager.LifecycleListener as the app.lifecycle copies name it (start, stop and
// destroy are its onStart, onStop and onDestroy; pointing the copies at Glide's would rename every
// call).
package app.lifecycle;

public interface LifecycleListener {
    void start();

    void stop();

    void destroy();
}
