package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages: sessions between two users, their messages, unread counts per user and session,
 * and the notice counts (new followers from the follow list; mentions, comments and likes as the
 * other endpoints add them through notice()). The cursor a user syncs from is the number of
 * messages the server had at that user's last sync.
 */
public class ImEndpoints {

    private final Store store;
    private final List<JSONObject> messages = new ArrayList<>();
    /** uid -> sid -> unread count; a user's sessions in the order they began. */
    private final Map<String, Map<String, Integer>> unread = new HashMap<>();
    /** uid -> {mention, comment, like} counts not yet read. */
    private final Map<String, JSONObject> notices = new HashMap<>();
    /** uid -> how many of the follow list's entries the user has seen. */
    private final Map<String, Integer> followersSeen = new HashMap<>();
    private String customerUid;

    private ImEndpoints(Store store) {
        this.store = store;
    }

    static ImEndpoints register(StandInServer server) {
        ImEndpoints im = new ImEndpoints(server.store);
        server.register("GET", "im/user/{uid}/messages", im::sync);
        server.register("POST", "im/user/{uid}/send", im::send);
        server.register("POST", "im/user/{uid}/session/{sid}/read", call -> {
            synchronized (im) {
                im.sessions(call.var("uid")).put(call.var("sid"), 0);
            }
            return null;
        });
        server.register("POST", "im/user/{uid}/customer", im::customer);
        server.register("GET", "im/user/{uid}/notice", im::notice);
        server.register("POST", "im/user/{uid}/notice/follower/read", call -> {
            synchronized (im.store) {
                im.followersSeen.put(call.var("uid"), im.store.follows.size());
            }
            return null;
        });
        return im;
    }

    /** Adds one unread notice of a kind (mention, comment, like) for uid. */
    public synchronized void notice(String uid, String kind) {
        JSONObject counts = noticeCounts(uid);
        counts.put(kind, counts.getIntValue(kind) + 1);
    }

    private JSONObject noticeCounts(String uid) {
        JSONObject counts = notices.get(uid);
        if (counts == null) {
            counts = new JSONObject(new LinkedHashMap<String, Object>());
            counts.put("mention", 0);
            counts.put("comment", 0);
            counts.put("like", 0);
            notices.put(uid, counts);
        }
        return counts;
    }

    private Map<String, Integer> sessions(String uid) {
        Map<String, Integer> sessions = unread.get(uid);
        if (sessions == null) {
            sessions = new LinkedHashMap<>();
            unread.put(uid, sessions);
        }
        return sessions;
    }

    private synchronized Object send(Call call) {
        String uid = call.var("uid");
        String to = call.param("toUid");
        String sid = call.param("sid");
        if (to == null || sid == null || !sid.contains(uid) || !sid.contains(to)) {
            throw new StandInServer.Failure(1005, "no session " + sid + " between " + uid + " and " + to);
        }
        store.user(to);
        JSONObject message = new JSONObject(new LinkedHashMap<String, Object>());
        message.put("mid", call.param("mid") == null ? store.newId() : call.param("mid"));
        message.put("sid", sid);
        message.put("senderUid", uid);
        message.put("toUid", to);
        message.put("time", System.currentTimeMillis());
        message.put("type", call.intParam("type", 1));
        message.put("text", call.param("text"));
        message.put("pic", call.param("pic"));
        messages.add(message);
        Map<String, Integer> mine = sessions(uid);
        if (!mine.containsKey(sid)) {
            mine.put(sid, 0);
        }
        Map<String, Integer> theirs = sessions(to);
        theirs.put(sid, (theirs.containsKey(sid) ? theirs.get(sid) : 0) + 1);
        JSONObject result = new JSONObject();
        result.put("mid", message.get("mid"));
        result.put("time", message.get("time"));
        return result;
    }

    /** The messages after the cursor in uid's sessions, as uid sees them, and all of uid's sessions. */
    private synchronized Object sync(Call call) {
        String uid = call.var("uid");
        int cursor = call.intParam("cursor", 0);
        JSONArray list = new JSONArray();
        Map<String, JSONObject> lastInSession = new HashMap<>();
        for (int i = 0; i < messages.size(); i++) {
            JSONObject m = messages.get(i);
            if (!uid.equals(m.getString("senderUid")) && !uid.equals(m.getString("toUid"))) {
                continue;
            }
            lastInSession.put(m.getString("sid"), m);
            if (i < cursor) {
                continue;
            }
            JSONObject peer = store.user(uid.equals(m.getString("senderUid")) ? m.getString("toUid") : m.getString("senderUid"));
            JSONObject sender = store.user(m.getString("senderUid"));
            JSONObject out = new JSONObject(new LinkedHashMap<String, Object>(m));
            out.put("sessionNick", peer.getString("nickName"));
            out.put("sessionHead", peer.getString("headUrl"));
            out.put("senderNick", sender.getString("nickName"));
            out.put("senderHead", sender.getString("headUrl"));
            list.add(out);
        }
        JSONArray sessions = new JSONArray();
        for (Map.Entry<String, Integer> entry : sessions(uid).entrySet()) {
            JSONObject last = lastInSession.get(entry.getKey());
            if (last == null) {
                continue;
            }
            JSONObject peer = store.user(uid.equals(last.getString("senderUid")) ? last.getString("toUid") : last.getString("senderUid"));
            JSONObject session = new JSONObject(new LinkedHashMap<String, Object>());
            session.put("sid", entry.getKey());
            session.put("uid", peer.getString("id"));
            session.put("nick", peer.getString("nickName"));
            session.put("head", peer.getString("headUrl"));
            session.put("time", last.get("time"));
            session.put("unread", entry.getValue());
            sessions.add(session);
        }
        JSONObject result = new JSONObject(new LinkedHashMap<String, Object>());
        result.put("cursor", String.valueOf(messages.size()));
        result.put("messages", list);
        result.put("sessions", sessions);
        return result;
    }

    /** The customer-service account, made on first use. */
    private synchronized Object customer(Call call) {
        store.user(call.var("uid"));
        if (customerUid == null) {
            customerUid = store.addUser("Customer Service", "").getString("id");
        }
        JSONObject service = store.user(customerUid);
        JSONObject result = new JSONObject();
        result.put("uid", customerUid);
        result.put("nick", service.getString("nickName"));
        result.put("head", service.getString("headUrl"));
        return result;
    }

    private Object notice(Call call) {
        String uid = call.var("uid");
        int followers = 0;
        synchronized (store) {
            int seen = followersSeen.containsKey(uid) ? followersSeen.get(uid) : 0;
            for (int i = seen; i < store.follows.size(); i++) {
                if (uid.equals(store.follows.get(i)[1])) {
                    followers++;
                }
            }
        }
        JSONObject result;
        synchronized (this) {
            result = new JSONObject(new LinkedHashMap<String, Object>(noticeCounts(uid)));
        }
        result.put("follower", followers);
        return result;
    }
}
