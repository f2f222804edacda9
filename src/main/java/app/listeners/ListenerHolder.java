package app.listeners;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerHolder {
    public boolean enabled;
    /**
     * Copy-on-write list: iteration sees a snapshot, so listeners can be added or removed during a
     * walk.
     */
    public final CopyOnWriteArrayList listeners;
    public int kind;
    public Object target;
    public b9.g_2 listener;

    public ListenerHolder(boolean enabled) {

        this.enabled = enabled;
        this.listeners = new CopyOnWriteArrayList();

    }

    public ListenerHolder(g.h target, int kind) {
        this(true);
        this.kind = kind;
        this.target = target;
    }

    /**
     * This form starts disabled and always uses kind 2.
     */
    public ListenerHolder(w1.f0_2 stateHolder) {
        this(false);
        this.kind = 2;
        this.target = stateHolder;
    }
}
