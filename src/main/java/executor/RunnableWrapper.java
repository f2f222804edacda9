/*
 * Adapts a Runnable to the Task type, running it from execute.
 */
package executor;

public final class RunnableWrapper extends Task {

    public final Runnable runnable;

    public RunnableWrapper(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void execute() {
        runnable.run();
    }
}
