package dialog;

/** Close listener of an AppInstalledView; the buttons cast it to a callbacks.PairCallback. */
public interface ShouldCloseListener {
}
