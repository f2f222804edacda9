package lifecycle;

import contexts.TaskContext;

import coroutines.ScopeCancellation;
import coroutines.TaskScope;

/*
 * Scope bound to a context. It is <code>AutoCloseable</code>:
 * closing it cancels the context, so it can be used with
 * try-with-resources.
 */
public final class ContextScope implements TaskScope, AutoCloseable {

    /**
     * The scope shares this context, so cancelling it affects everything else that uses the same
     * context.
     */
    public final TaskContext context;

    public ContextScope(TaskContext context) {
        this.context = context;
    }

    @Override public final TaskContext getContext() { return this.context; }

    /**
     * Cancels with a null cause.
     */
    @Override public final void close() { ScopeCancellation.cancel(this.context, null); }
}
