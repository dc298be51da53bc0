package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A post's detail: the post itself, its comments, reposts and likers, deleting one's own post,
 * and reports on posts (posts and likes live in HomeEndpoints, comments in PublishEndpoints).
 */
public class DetailEndpoints {

    private static final Map<StandInServer, DetailEndpoints> DETAILS = new LinkedHashMap<>();

    /** Each report as sent: reporter "uid", post "id", post "type", "reason". */
    public final List<JSONObject> reports = new ArrayList<>();

    static void register(final StandInServer server) {
        final DetailEndpoints detail = new DetailEndpoints();
        DETAILS.put(server, detail);
        server.register("POST", "feed/report", call -> detail.report(server, call));
        server.register("GET", "feed/post/{pid}/like-users", call -> likers(server, call));
        server.register("GET", "feed/{pid}/like-users", call -> likers(server, call));
        server.register("GET", "feed/post/{pid}", call -> {
            // A guest (a visitor) reads a post too.
            String viewer = DiscoverEndpoints.viewer(server.store, call);
            HomeEndpoints home = HomeEndpoints.of(server);
            JSONObject result;
            synchronized (home) {
                result = home.view(home.find(call.var("pid")), viewer);
            }
            result.put("commentCount", comments(server, call.var("pid")).size());
            result.put("repostCount", reposts(server, call.var("pid"), viewer).size());
            return result;
        });
        server.register("GET", "feed/post/{pid}/comments", call -> page(comments(server, call.var("pid")), call));
        server.register("GET", "feed/comment/{cid}/replies", call -> replies(server, call));
        server.register("GET", "feed/post/{pid}/reposts", call -> page(reposts(server, call.var("pid"), DiscoverEndpoints.viewer(server.store, call)), call));
        server.register("DELETE", "feed/user/{uid}/contents/{pid}", call -> {
            HomeEndpoints home = HomeEndpoints.of(server);
            synchronized (home) {
                JSONObject post = home.find(call.var("pid"));
                if (!post.getString("uid").equals(call.user().getString("id"))) {
                    throw new StandInServer.Failure(1003, "not the author of " + call.var("pid"));
                }
                post.put("deleted", true);
                return new JSONObject();
            }
        });
    }

    public static DetailEndpoints of(StandInServer server) {
        return DETAILS.get(server);
    }

    /**
     * One page of a post's likers, ordered by uid: "count" users after the "cursor" (an offset);
     * the next cursor is empty after the last page.
     */
    private static Object likers(StandInServer server, Call call) {
        String pid = call.var("pid");
        List<String> uids = new ArrayList<>();
        HomeEndpoints home = HomeEndpoints.of(server);
        synchronized (home) {
            for (String like : home.likes) {
                if (like.endsWith("/" + pid)) {
                    uids.add(like.substring(0, like.length() - pid.length() - 1));
                }
            }
        }
        java.util.Collections.sort(uids);
        String cursor = call.param("cursor");
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int to = Math.min(uids.size(), from + call.intParam("count", 20));
        com.alibaba.fastjson.JSONArray list = new com.alibaba.fastjson.JSONArray();
        for (String uid : uids.subList(from, to)) {
            list.add(server.store.user(uid));
        }
        JSONObject result = new JSONObject();
        result.put("list", list);
        result.put("cursor", to < uids.size() ? String.valueOf(to) : "");
        return result;
    }

    /** A post's comments, newest first, as the detail lists them. */
    private static List<JSONObject> comments(StandInServer server, String pid) {
        List<JSONObject> list = new ArrayList<>();
        PublishEndpoints publish = PublishEndpoints.of(server);
        synchronized (publish) {
            for (JSONObject c : publish.comments) {
                if (pid.equals(c.getJSONObject("post").getString("id"))) {
                    JSONObject comment = new JSONObject();
                    comment.put("commentId", c.getString("id"));
                    comment.put("pid", pid);
                    comment.put("uid", c.getString("uid"));
                    comment.put("nickname", server.store.user(c.getString("uid")).getString("nickName"));
                    comment.put("text", c.getString("content"));
                    list.add(0, comment);
                }
            }
        }
        return list;
    }

    /** The posts that repost a post, newest first, as uid sees them. */
    private static List<JSONObject> reposts(StandInServer server, String pid, String uid) {
        List<JSONObject> list = new ArrayList<>();
        HomeEndpoints home = HomeEndpoints.of(server);
        synchronized (home) {
            for (JSONObject post : home.posts) {
                JSONObject content = post.getJSONObject("content");
                if (content != null && pid.equals(content.getString("id")) && !post.getBooleanValue("deleted")) {
                    list.add(0, home.view(post, uid));
                }
            }
        }
        return list;
    }

    /** "count" items after the "cursor" (an offset); the next cursor is empty after the last page. */
    private static JSONObject page(List<JSONObject> all, Call call) {
        String cursor = call.param("cursor");
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int to = Math.min(all.size(), from + call.intParam("count", 20));
        JSONObject result = new JSONObject();
        result.put("list", new com.alibaba.fastjson.JSONArray(new ArrayList<Object>(all.subList(from, to))));
        result.put("cursor", to < all.size() ? String.valueOf(to) : "");
        return result;
    }

    private synchronized Object report(StandInServer server, Call call) {
        String uid = call.user().getString("id");
        String pid = call.param("id");
        boolean known = false;
        for (JSONObject post : HomeEndpoints.of(server).posts) {
            known |= post.getString("id").equals(pid);
        }
        if (!known) {
            throw new StandInServer.Failure(1006, "no post " + pid);
        }
        String reason = call.param("reason");
        if (reason == null || reason.isEmpty()) {
            throw new StandInServer.Failure(1009, "no reason");
        }
        JSONObject report = new JSONObject(new LinkedHashMap<String, Object>());
        report.put("uid", uid);
        report.put("id", pid);
        report.put("type", call.intParam("type", 0));
        report.put("reason", reason);
        reports.add(report);
        return new JSONObject();
    }


    /** A comment's replies, oldest first, in the comments' form: "count" after the "cursor" (an offset). */
    private static Object replies(StandInServer server, Call call) {
        String cid = call.var("cid");
        List<JSONObject> list = new ArrayList<>();
        PublishEndpoints publish = PublishEndpoints.of(server);
        synchronized (publish) {
            for (JSONObject r : publish.replies) {
                JSONObject parent = r.getJSONObject("comment");
                if (cid.equals(parent.getString("id"))) {
                    JSONObject reply = new JSONObject();
                    reply.put("commentId", r.getString("id"));
                    reply.put("pid", parent.getJSONObject("post").getString("id"));
                    reply.put("uid", r.getString("uid"));
                    reply.put("nickname", server.store.user(r.getString("uid")).getString("nickName"));
                    reply.put("text", r.getString("content"));
                    list.add(reply);
                }
            }
        }
        return page(list, call);
    }

}
