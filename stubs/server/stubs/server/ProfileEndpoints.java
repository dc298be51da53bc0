package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Profiles: a user's posts and liked posts, the caller's relation to a user and the users the
 * caller blocked. Edits of the caller's own profile (user/profile) are LoginEndpoints'.
 */
class ProfileEndpoints {

    static void register(final StandInServer server) {
        final Store store = server.store;
        server.register("GET", "feed/user/{uid}/posts", call -> posts(server, call, false));
        server.register("GET", "feed/user/h5/{uid}/posts", call -> posts(server, call, false));
        server.register("GET", "feed/user/{uid}/like-posts", call -> posts(server, call, true));
        server.register("GET", "feed/skip/user/{uid}/like-posts", call -> posts(server, call, true));
        server.register("GET", "relationship/user/{uid}/block-users", call -> {
            JSONArray list = new JSONArray();
            for (String id : store.related(store.blocks, call.user().getString("id"), true)) {
                list.add(UserEndpoints.view(store, store.user(id)));
            }
            JSONObject answer = new JSONObject();
            answer.put("list", list);
            answer.put("cursor", "");
            return answer;
        });
    }

    /** A user's detail: the view with their posts count and the caller's relations to them. */
    static JSONObject detail(StandInServer server, Call call) {
        JSONObject view = UserEndpoints.view(server.store, server.store.user(call.var("uid")));
        int posts = 0;
        HomeEndpoints home = HomeEndpoints.of(server);
        synchronized (home) {
            for (JSONObject post : home.posts) {
                posts += view.getString("id").equals(post.getString("uid")) ? 1 : 0;
            }
        }
        view.put("postsCount", posts);
        return withRelations(server.store, call, view);
    }

    /** The user's view with the caller's relations to it, when a signed-in user asks. */
    static JSONObject withRelations(Store store, Call call, JSONObject view) {
        JSONObject me = store.userByToken(call.query.get("token"));
        if (me != null) {
            String uid = me.getString("id");
            String id = view.getString("id");
            view.put("followed", store.has(store.follows, uid, id));
            view.put("followsMe", store.has(store.follows, id, uid));
            view.put("blocked", store.has(store.blocks, uid, id));
        }
        return view;
    }

    /**
     * The user's own posts, or those the user liked, newest first, count from the cursor on, each
     * as the caller sees it.
     */
    private static Object posts(StandInServer server, Call call, boolean liked) {
        String uid = server.store.user(call.var("uid")).getString("id");
        JSONObject me = server.store.userByToken(call.query.get("token"));
        HomeEndpoints home = HomeEndpoints.of(server);
        List<JSONObject> picked = new ArrayList<>();
        synchronized (home) {
            for (int i = home.posts.size() - 1; i >= 0; i--) {
                JSONObject post = home.posts.get(i);
                if (liked ? home.likes.contains(uid + "/" + post.getString("id")) : uid.equals(post.getString("uid"))) {
                    picked.add(home.view(post, me == null ? null : me.getString("id")));
                }
            }
        }
        int from = call.intParam("cursor", 0);
        int count = call.intParam("count", 30);
        JSONArray list = new JSONArray();
        list.addAll(picked.subList(Math.min(from, picked.size()), Math.min(picked.size(), from + count)));
        JSONObject answer = new JSONObject();
        answer.put("list", list);
        answer.put("cursor", from + count < picked.size() ? String.valueOf(from + count) : "");
        return answer;
    }
}
