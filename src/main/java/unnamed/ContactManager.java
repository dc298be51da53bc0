package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in account's contacts: the users it follows, fetched from the server by sync() and
 * dropped by clear() when another account signs in.
 */
public class ContactManager {

    private static final ContactManager INSTANCE = new ContactManager();

    private final List<JSONObject> contacts = new ArrayList<>();

    public static ContactManager getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        contacts.clear();
    }

    public void sync() {
        String uid = AccountManager.getInstance().getUserId();
        if (uid == null) {
            return;
        }
        try {
            new FollowUsersListRequest(MyApplication.getAppContext()).fetchFollowing(uid, new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, JSONObject result) {
                    JSONArray users = result == null ? null : result.getJSONArray("list");
                    synchronized (ContactManager.this) {
                        contacts.clear();
                        if (users != null) {
                            for (int i = 0; i < users.size(); i++) {
                                contacts.add(users.getJSONObject(i));
                            }
                        }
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

    private JSONObject remove(String uid) {
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getString("id").equals(uid)) {
                return contacts.remove(i);
            }
        }
        return null;
    }
}
