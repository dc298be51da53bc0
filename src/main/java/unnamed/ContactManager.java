package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The users this account has looked at, most recent last, kept for the contact pickers.
 */
public class ContactManager {

    private static final ContactManager INSTANCE = new ContactManager();

    private final Map<String, SortableItem> contacts = new LinkedHashMap<>();

    public static ContactManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addContact(SortableItem item) {
        contacts.remove(item.getUid());
        item.setTimestamp(System.currentTimeMillis());
        contacts.put(item.getUid(), item);
    }

    /** Moves a known contact to the most recent place. */
    public synchronized void updateUser(String uid) {
        SortableItem item = contacts.get(uid);
        if (item != null) {
            addContact(item);
        }
    }
}
