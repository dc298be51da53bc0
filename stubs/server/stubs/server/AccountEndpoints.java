package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The account's endpoints: whether an account exists, deactivation and its reasons, restoring.
 */
class AccountEndpoints {

    /** The reasons a user may give for deactivating, by id. */
    private static final String[] REASONS = {"Privacy", "Too many notifications", "Taking a break", "Other"};

    static void register(final StandInServer server) {
        final Store store = server.store;
        // The token is sent under the name of its kind (phone, fbToken, googleToken).
        server.register("POST", "user/account/check", call -> {
            JSONObject answer = new JSONObject();
            boolean exists = false;
            for (String kind : new String[]{"phone", "fbToken", "googleToken"}) {
                String value = call.param(kind);
                synchronized (store) {
                    for (JSONObject user : store.users.values()) {
                        exists |= value != null && value.equals(user.getString(kind));
                    }
                }
            }
            answer.put("isExist", exists);
            return answer;
        });
        server.register("GET", "user/deactivate/reason", call -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < REASONS.length; i++) {
                JSONObject reason = new JSONObject();
                reason.put("id", i + 1);
                reason.put("reason", REASONS[i]);
                list.add(reason);
            }
            JSONObject answer = new JSONObject();
            answer.put("list", list);
            return answer;
        });
        server.register("GET", "user/deactivate/info", call -> {
            JSONObject user = call.user();
            JSONObject answer = new JSONObject();
            answer.put("status", user.get("status"));
            answer.put("disableReasonIds", user.get("disableReasonIds"));
            // What deactivating means for this account, as DeactivateInfo reads it.
            JSONArray followings = new JSONArray();
            for (String id : store.related(store.follows, user.getString("id"), true)) {
                followings.add(store.user(id).getString("nickName"));
            }
            answer.put("detentionDesc", "Your profile and posts will be hidden from everyone.");
            answer.put("relationShipDesc", "You will stop following " + followings.size() + " people.");
            answer.put("activeDesc", "Sign in again to restore your account.");
            answer.put("followings", followings);
            return answer;
        });
        server.register("POST", "user/status", call -> {
            JSONObject user = store.user(call.body.getString("userId"));
            user.put("status", call.body.getIntValue("status"));
            user.put("disableReasonIds", call.body.getJSONArray("disableReasonIds"));
            return UserEndpoints.view(store, user);
        });
        server.register("POST", "user/restore", call -> {
            JSONObject user = call.user();
            user.put("status", 0);
            user.remove("disableReasonIds");
            return UserEndpoints.view(store, user);
        });
    }
}
