/*
 * A process-wide singleton holding a list of listeners and a list of items. register adds a
 * listener once and replays the current items to it; unregister drops it. Its HeaderItem is the
 * nested class, not the top-level one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the items shown at the top of the home feed and tells each registered page when they
 * change.
 */
public class HeaderItemManager {

    public interface Listener {
        void onHeaderItemsChanged(List<HeaderItem> items);
    }

    public static class HeaderItem {
        public String id;
        public String title;
        public String link;
    }

    private static final HeaderItemManager INSTANCE = new HeaderItemManager();

    private final List<Listener> listeners = new ArrayList<>();
    private final List<HeaderItem> items = new ArrayList<>();

    public static HeaderItemManager getInstance() {
        return INSTANCE;
    }

    /**
     * A new listener hears the current items at once.
     */
    public void register(Listener listener) {
        // contains keeps out duplicates, yet the items are replayed on every call, repeats
        // included.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // A copy is sent, so a listener that keeps or changes the list leaves the manager's own
        // list alone.
        listener.onHeaderItemsChanged(new ArrayList<>(items));
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }
}
