/*
 * Process-wide store of contacts, guarded by the instance's lock. It keeps a JSON list of followed
 * users and opened profiles, oldest first, and a map of picked users with a count per uid. sync
 * refills the list from the server, and addContact and updateUser move entries to its end.
 * saveContact counts mention picks. getRecentContacts reads the list newest first,
 * getFrequentContacts sorts the picks by count, and searchContacts filters both. clear empties all
 * three when the account changes.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The signed-in account's contacts: the users it follows, fetched from the server by sync() and
 * dropped by clear() when another account signs in.
 */
public class ContactManager {

    private static final ContactManager INSTANCE = new ContactManager();

    /**
     * Oldest first. Each entry is a JSON object with the keys id, nickName and headUrl, which
     * getRecentContacts reads back.
     */
    private final List<JSONObject> contacts = new ArrayList<>();
    /** Users picked for a mention, by uid, with how often each was picked. */
    private final Map<String, SortableItem> picked = new LinkedHashMap<>();
    private final Map<String, Integer> pickCounts = new HashMap<>();

    public static ContactManager getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        contacts.clear();
        picked.clear();
        pickCounts.clear();
    }

    public void sync() {
        sync(null);
    }

    /** As sync(), then runs done once the followed users are in. */
    public void sync(final Runnable done) {
        // With nobody signed in, nothing is fetched and done never runs.
        String uid = AccountManager.getInstance().getUserId();
        if (uid == null) {
            return;
        }
        try {
            new FollowUsersListRequest(MyApplication.getAppContext()).fetchFollowing(uid, new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, JSONObject result) {
                    JSONArray users = result == null ? null : result.getJSONArray("list");
                    // Takes the same lock as the synchronized methods, so readers never see the
                    // list half refilled. The whole list is replaced, which also drops profiles
                    // that addContact put in earlier.
                    synchronized (ContactManager.this) {
                        contacts.clear();
                        if (users != null) {
                            for (int i = 0; i < users.size(); i++) {
                                contacts.add(users.getJSONObject(i));
                            }
                        }
                    }
                    // Runs outside the lock. On a failure, or when the request throws, it never
                    // runs and the old list stays.
                    if (done != null) {
                        done.run();
                    }
                }

                @Override
                public void onFailure(ApiRequest request, int errorCode) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A profile the account opened: kept, in place of an older copy, as the newest contact. */
    public synchronized void addContact(SortableItem item) {
        // Matching is by the id key, the same key this method writes, so a re-added user never
        // appears twice.
        remove(item.getUid());
        JSONObject user = new JSONObject();
        user.put("id", item.getUid());
        user.put("nickName", item.getNickName());
        user.put("headUrl", item.getHeadUrl());
        contacts.add(user);
    }

    /** Moves a known contact to the newest place. */
    public synchronized void updateUser(String uid) {
        JSONObject user = remove(uid);
        if (user != null) {
            contacts.add(user);
        }
    }

    /** A user picked for a mention: counted towards the frequent contacts. */
    public synchronized void saveContact(SortableItem item) {
        if (item == null || item.getUid() == null) {
            return;
        }
        // The map keeps a uid's first-pick position but stores the latest item. The count starts
        // at 1 and grows by one per pick.
        picked.put(item.getUid(), item);
        Integer count = pickCounts.get(item.getUid());
        pickCounts.put(item.getUid(), count == null ? 1 : count + 1);
    }

    /** The users picked before, the most picked first. */
    public synchronized List<SortableItem> getFrequentContacts() {
        List<SortableItem> frequent = new ArrayList<>(picked.values());
        // Collections.sort is stable, so equal counts keep first-pick order. For example, A picked
        // twice and B once gives A, B.
        Collections.sort(frequent, new Comparator<SortableItem>() {
            @Override
            public int compare(SortableItem a, SortableItem b) {
                return pickCounts.get(b.getUid()) - pickCounts.get(a.getUid());
            }
        });
        return frequent;
    }

    /** The followed users and opened profiles, the newest first. */
    public synchronized List<SortableItem> getRecentContacts() {
        List<SortableItem> recent = new ArrayList<>();
        // Walks the list backwards because the newest entries sit at its end.
        for (int i = contacts.size() - 1; i >= 0; i--) {
            JSONObject user = contacts.get(i);
            SortableItem item = new SortableItem();
            item.setUid(user.getString("id"));
            item.setNickName(user.getString("nickName"));
            item.setHeadUrl(user.getString("headUrl"));
            recent.add(item);
        }
        return recent;
    }

    /** The known users whose nickname holds the query, ignoring case; a list the caller may change. */
    public synchronized List<SortableItem> searchContacts(String query) {
        List<SortableItem> found = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // Frequent contacts come first, so a user in both lists keeps the frequent place, and seen
        // drops the later copy by uid.
        List<SortableItem> known = getFrequentContacts();
        known.addAll(getRecentContacts());
        for (SortableItem item : known) {
            // For example, the query "an" matches the nickname "Ann", since both sides are
            // lower-cased.
            if (item.getNickName() != null && item.getNickName().toLowerCase().contains(query.toLowerCase())
                    && seen.add(item.getUid())) {
                found.add(item);
            }
        }
        return found;
    }

    /**
     * Takes the first entry with that uid out of the list and returns it, or null when there is
     * none.
     */
    private JSONObject remove(String uid) {
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getString("id").equals(uid)) {
                return contacts.remove(i);
            }
        }
        return null;
    }
}
