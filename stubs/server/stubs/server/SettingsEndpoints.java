package stubs.server;

import com.alibaba.fastjson.JSONObject;

/**
 * The account's settings: the notification categories with the quiet hours, and the two push
 * switches. Each is kept on the user; a save answers what is then stored, as a load does.
 */
class SettingsEndpoints {

    static void register(final StandInServer server) {
        server.register("GET", "user/setting/notification", call -> notification(call.user()));
        server.register("POST", "user/setting/notification", call -> {
            JSONObject user = call.user();
            JSONObject stored = new JSONObject();
            stored.put("items", call.body.getJSONArray("items"));
            stored.put("quietTime", call.body.getString("quietTime"));
            stored.put("timeZone", call.body.getString("timeZone"));
            user.put("notificationSetting", stored);
            return notification(user);
        });
        server.register("GET", "user/setting/push", call -> push(call.user()));
        server.register("POST", "user/setting/push", call -> {
            JSONObject user = call.user();
            for (String name : new String[]{"pushEnabled", "offlineMessageEnabled"}) {
                if (call.body.containsKey(name)) {
                    user.put(name, call.body.getBooleanValue(name));
                }
            }
            return push(user);
        });
    }

    /** The summary is the quiet hours the server holds. */
    private static JSONObject notification(JSONObject user) {
        JSONObject answer = new JSONObject();
        JSONObject stored = user.getJSONObject("notificationSetting");
        if (stored != null) {
            answer.putAll(stored);
            answer.put("summary", stored.getString("quietTime"));
        }
        return answer;
    }

    /** Both switches are on until the user turns one off. */
    private static JSONObject push(JSONObject user) {
        JSONObject answer = new JSONObject();
        answer.put("pushEnabled", !Boolean.FALSE.equals(user.getBoolean("pushEnabled")));
        answer.put("offlineMessageEnabled", !Boolean.FALSE.equals(user.getBoolean("offlineMessageEnabled")));
        return answer;
    }
}
