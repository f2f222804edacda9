package dialog;

/** Removes an AppInstalledView from the screen. */
public interface ShouldCloseListener {
    void close();
}
