// Stand-in for kotlinx-coroutines' launch(scope, context, start, block) with default arguments as the
// biometric 1.4.0-alpha copies call it (scope, context, block, mask): runs the block on the scope's
// executor and returns its job.
package jobs;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public final class JobLauncher {

    public static BackgroundJob launch(Executor scope, Object context, Runnable block, int mask) {
        FutureTask<Void> task = new FutureTask<>(block, null);
        scope.execute(task);
        return new BackgroundJob(task);
    }
}
