/*
 * Base for listener registries that hold each listener through a WeakReference, in a list guarded
 * by the list's own monitor. register and unregister both drop entries whose referent has been
 * collected.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps listeners by weak reference, so a registered screen can still be collected. Subclasses
 * walk {@link #listeners} under its lock and skip entries whose referent is gone.
 */
public class ListenerHolder {

    public static class ListenerRef extends WeakReference<Object> {
        public ListenerRef(Object listener) {
            super(listener);
        }
    }

    protected final List<ListenerRef> listeners = new ArrayList<>();

    protected void register(Object listener) {
        if (listener == null) return;
        synchronized (listeners) {
            // Walks backward so that removing index i does not shift entries that are still to be
            // visited.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                Object held = listeners.get(i).get();
                if (held == null) {
                    listeners.remove(i);
                } else if (held == listener) {
                    return;
                }
            }
            listeners.add(new ListenerRef(listener));
        }
    }

    protected void unregister(Object listener) {
        synchronized (listeners) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                Object held = listeners.get(i).get();
                // Passing null removes only the entries whose referent has been collected.
                if (held == null || held == listener) {
                    listeners.remove(i);
                }
            }
        }
    }
}
