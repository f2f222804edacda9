// Stand-in for kotlinx-coroutines' JobKt.cancel(CoroutineContext, CancellationException) as
// lifecycle.ContextScope names it: cancels the context's job.
package coroutines;

import contexts.TaskContext;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.JobKt;

public final class ScopeCancellation {

    public static void cancel(TaskContext context, CancellationException cause) {
        JobKt.cancel(context.coroutineContext, cause);
    }
}
