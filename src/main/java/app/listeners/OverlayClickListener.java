package app.listeners;

/** Told when the lock view has been unlocked. */
public interface OverlayClickListener {
    void onUnlocked();
}
