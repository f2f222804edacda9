// Stand-in for kotlin's CoroutineContext as lifecycle.ContextScope names it (pointing that copy at
// kotlinx-coroutines would change most of its lines): wraps the coroutine context.
package contexts;

import kotlin.coroutines.CoroutineContext;

public final class TaskContext {
    public final CoroutineContext coroutineContext;

    public TaskContext(CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }
}
