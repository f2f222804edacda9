// Stand-in for the unidentified library base class of executor.RunnableWrapper: a Runnable whose
// work is execute().
package executor;

public abstract class Task implements Runnable {

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
