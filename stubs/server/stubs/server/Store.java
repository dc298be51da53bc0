package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The server's memory: users, the tokens of their sessions, whom they follow and block. What one
 * call stores, the next one reads. Areas keep further state in their own endpoint classes.
 */
public class Store {

    private final AtomicLong ids = new AtomicLong(10000);
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new LinkedHashMap<>();
    /** Each entry is {follower, followed}, oldest first. */
    final List<String[]> follows = new ArrayList<>();
    final List<String[]> blocks = new ArrayList<>();

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** A new account with its fields as AccountInfo reads them, and a session token for it. */
    public synchronized JSONObject addUser(String nickName, String phone) {
        JSONObject user = new JSONObject(new LinkedHashMap<String, Object>());
        String id = newId();
        user.put("id", id);
        user.put("nickName", nickName);
        user.put("phone", phone);
        user.put("headUrl", "");
        user.put("sex", 0);
        user.put("status", 0);
        user.put("accountStatus", 4);
        user.put("vip", 0);
        user.put("allowUpdateNickName", true);
        user.put("allowUpdateSex", true);
        user.put("token", "token-" + id);
        users.put(id, user);
        tokens.put("token-" + id, id);
        return user;
    }

    public synchronized JSONObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** The user with this id or nickname; a Failure (code 1004) when there is none. */
    public synchronized JSONObject user(String idOrName) {
        for (JSONObject user : users.values()) {
            if (user.getString("id").equals(idOrName) || idOrName.equals(user.getString("nickName"))) {
                return user;
            }
        }
        throw new StandInServer.Failure(1004, "no user " + idOrName);
    }

    synchronized boolean has(List<String[]> pairs, String from, String to) {
        for (String[] pair : pairs) {
            if (pair[0].equals(from) && pair[1].equals(to)) {
                return true;
            }
        }
        return false;
    }

    synchronized List<String> related(List<String[]> pairs, String uid, boolean outgoing) {
        List<String> ids = new ArrayList<>();
        for (String[] pair : pairs) {
            if (pair[outgoing ? 0 : 1].equals(uid)) {
                ids.add(pair[outgoing ? 1 : 0]);
            }
        }
        return ids;
    }
}
