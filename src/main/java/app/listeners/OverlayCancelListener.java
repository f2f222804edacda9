package app.listeners;

/** Told when the user leaves the lock view without unlocking. */
public interface OverlayCancelListener {
    void close();
}
