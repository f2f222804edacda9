// Stand-in for a kotlinx-coroutines Job as the biometric 1.4.0-alpha copies use it (their
// cancel(JobCancellationException(cancellationExceptionMessage(), ...)) is JobSupport's internal
// path): a task started by JobLauncher that can be cancelled.
package jobs;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

public final class BackgroundJob {
    public final Future<?> future;

    public BackgroundJob(Future<?> future) {
        this.future = future;
    }

    public String cancellationMessage() {
        return "Job was cancelled";
    }

    public void cancel(CancellationException cause) {
        future.cancel(true);
    }
}
