// Stand-in for kotlinx-coroutines' CoroutineScope as lifecycle.ContextScope names it (its
// getCoroutineContext() is getContext() there).
package coroutines;

import contexts.TaskContext;

public interface TaskScope {
    TaskContext getContext();
}
