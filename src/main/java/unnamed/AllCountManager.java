package unnamed;

import com.quadetec.im.room.MyDatabase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The unread total of the signed-in user's sessions. ChatManager refreshes it on its database
 * thread after each change to the counts, so listeners hear it on that thread.
 */
public class AllCountManager {

    public static final AllCountManager instance = new AllCountManager();

    private final List<UnreadListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(UnreadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UnreadListener listener) {
        listeners.remove(listener);
    }

    void refresh(MyDatabase db) {
        int total = db.sessionDao().getUnreadTotal().getTotal();
        for (UnreadListener listener : listeners) {
            listener.onBadgeChanged(total);
        }
    }
}
