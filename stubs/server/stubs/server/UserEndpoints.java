package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Users: their detail, whom they follow and who follows them, and blocks.
 */
class UserEndpoints {

    static void register(final StandInServer server) {
        final Store store = server.store;
        // The h5 form of the page names the user by nickname; the app's own form by id.
        server.register("GET", "user/detail/id/{uid}", call -> ProfileEndpoints.detail(server, call));
        server.register("PUT", "feed/user/{uid}/follow/{target}", call -> relate(store, store.follows, call, true));
        server.register("DELETE", "feed/user/{uid}/unfollow/{target}", call -> relate(store, store.follows, call, false));
        server.register("PUT", "relationship/user/{uid}/block/{target}", call -> relate(store, store.blocks, call, true));
        server.register("DELETE", "relationship/user/{uid}/unblock/{target}", call -> relate(store, store.blocks, call, false));
        server.register("GET", "feed/user/{uid}/follow-users", call -> page(store, call, true));
        server.register("GET", "feed/user/{uid}/followed-users", call -> page(store, call, false));
    }

    /** A user as the app reads one: the account's fields with the counts and the level of the moment. */
    static JSONObject view(Store store, JSONObject user) {
        JSONObject view = new JSONObject();
        view.putAll(user);
        view.remove("token");
        view.remove("phone");
        String id = user.getString("id");
        view.put("followUsersCount", store.related(store.follows, id, true).size());
        view.put("followedUsersCount", store.related(store.follows, id, false).size());
        // 1 while the profile is still to fill (accountStatus 1), 2 once sign-up is finished.
        view.put("level", user.getIntValue("accountStatus") >= 2 ? 2 : 1);
        return view;
    }

    /** Only the signed-in user may follow or block for {uid}. */
    private static Object relate(Store store, List<String[]> pairs, Call call, boolean add) {
        String uid = call.user().getString("id");
        if (!uid.equals(call.var("uid"))) {
            throw new StandInServer.Failure(1005, "not your account");
        }
        String target = store.user(call.var("target")).getString("id");
        synchronized (store) {
            boolean had = store.has(pairs, uid, target);
            if (add && !had) {
                pairs.add(new String[]{uid, target});
            } else if (!add) {
                pairs.removeIf(pair -> pair[0].equals(uid) && pair[1].equals(target));
            }
        }
        return view(store, store.user(target));
    }

    /** One page of a follow list: count users from the cursor on, and the next cursor ("" at the end). */
    private static Object page(Store store, Call call, boolean following) {
        List<String> ids = store.related(store.follows, store.user(call.var("uid")).getString("id"), following);
        int from = call.intParam("cursor", 0);
        int count = call.intParam("count", 20);
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(ids.size(), from + count); i++) {
            list.add(ProfileEndpoints.withRelations(store, call, view(store, store.user(ids.get(i)))));
        }
        JSONObject answer = new JSONObject();
        answer.put("list", list);
        answer.put("total", ids.size());
        answer.put("cursor", from + count < ids.size() ? String.valueOf(from + count) : "");
        return answer;
    }
}
