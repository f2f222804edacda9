// Stand-in for kotlinx-coroutines' internal JobCancellationException: the cause a job is cancelled
// with.
package jobs;

import java.util.concurrent.CancellationException;

public final class JobCancelledException extends CancellationException {
    public final BackgroundJob job;

    public JobCancelledException(String message, Throwable cause, BackgroundJob job) {
        super(message);
        initCause(cause);
        this.job = job;
    }
}
