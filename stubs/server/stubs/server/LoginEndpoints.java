package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Sign-up and login: whether a number has an account, the texted code, the login exchange that
 * trades the code or a Facebook, Google or Truecaller credential for tokens (a new one gets an
 * account with accountStatus 1, profile to fill),
 * the profile, interests and picked tags (the picked users are followed), the interest list and the
 * recommended users.
 */
public class LoginEndpoints {

    /** The interest tree offered at sign-up: {id, name, children}. */
    private static final String[][] INTERESTS = {{"Music", "Pop", "Folk"}, {"Sports", "Cricket", "Football"}, {"Films"}};

    private static final Map<StandInServer, LoginEndpoints> LOGINS = new java.util.WeakHashMap<>();

    /** The last code texted to each "+areaCode phone". */
    final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    public static LoginEndpoints of(StandInServer server) {
        return LOGINS.get(server);
    }

    /** The code the server last texted to this number, as its owner would read it. */
    public synchronized String codeFor(String areaCode, String phone) {
        return codes.get("+" + areaCode + phone);
    }

    static void register(final StandInServer server) {
        final Store store = server.store;
        final LoginEndpoints login = new LoginEndpoints();
        LOGINS.put(server, login);
        server.register("GET", "user/phone/check", call -> {
            JSONObject answer = new JSONObject();
            answer.put("isExist", login.find(store, "phone", call.param("phone")) != null);
            return answer;
        });
        server.register("POST", "user/phone/code", call -> {
            synchronized (login) {
                login.codes.put("+" + call.param("areaCode") + call.param("phone"), String.format("%04d", login.random.nextInt(10000)));
            }
            return new JSONObject();
        });
        server.register("POST", "user/account/submit", call -> {
            JSONObject user = login.find(store, "phone", call.param("phone"));
            JSONObject answer = new JSONObject();
            answer.put("isExist", user != null);
            return answer;
        });
        server.register("POST", "user/login", call -> login.login(store, call));
        server.register("GET", "user/account/verify", call -> UserEndpoints.view(store, call.user()));
        server.register("POST", "user/profile", call -> {
            JSONObject user = call.user();
            synchronized (store) {
                for (String key : new String[]{"nickName", "headUrl", "sex", "introduction"}) {
                    if (call.body.containsKey(key)) {
                        user.put(key, call.body.get(key));
                    }
                }
                user.put("interests", call.body.getJSONArray("interests"));
                if (user.getIntValue("sex") != -1 && user.getString("nickName") != null) {
                    user.put("accountStatus", 4);
                }
            }
            return UserEndpoints.view(store, user);
        });
        server.register("POST", "user/tags", call -> {
            JSONObject user = call.user();
            synchronized (store) {
                user.put("tags", call.body.getJSONArray("tags"));
                // The picked users are followed.
                for (Object tag : call.body.getJSONArray("tags")) {
                    if (store.users.containsKey(tag) && !store.has(store.follows, user.getString("id"), (String) tag)) {
                        store.follows.add(new String[]{user.getString("id"), (String) tag});
                    }
                }
            }
            return UserEndpoints.view(store, user);
        });
        server.register("GET", "user/interest/list", call -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < INTERESTS.length; i++) {
                JSONObject parent = tag("i" + i, INTERESTS[i][0]);
                JSONArray children = new JSONArray();
                for (int j = 1; j < INTERESTS[i].length; j++) {
                    children.add(tag("i" + i + "-" + j, INTERESTS[i][j]));
                }
                parent.put("children", children);
                list.add(parent);
            }
            JSONObject answer = new JSONObject();
            answer.put("interests", list);
            return answer;
        });
        // The other accounts grouped under each interest the caller picked that they share, then
        // the rest under "More"; each entry {tagName, users}, a user with its id as uid.
        server.register("GET", "user/recommend", call -> {
            JSONObject me = call.user();
            JSONArray mine = me.getJSONArray("interests");
            Map<String, JSONArray> groups = new java.util.LinkedHashMap<>();
            synchronized (store) {
                for (JSONObject user : store.users.values()) {
                    if (user == me) {
                        continue;
                    }
                    JSONObject view = UserEndpoints.view(store, user);
                    view.put("uid", user.getString("id"));
                    JSONArray theirs = user.getJSONArray("interests");
                    // Stored as ids, read by the app as {id, name}.
                    JSONArray named = new JSONArray();
                    for (int i = 0; theirs != null && i < theirs.size(); i++) {
                        named.add(tag(theirs.getString(i), interestName(theirs.getString(i))));
                    }
                    view.put("interests", named);
                    String group = "More";
                    for (int i = 0; mine != null && theirs != null && i < mine.size(); i++) {
                        if (theirs.contains(mine.get(i))) {
                            group = interestName(mine.getString(i));
                            break;
                        }
                    }
                    groups.computeIfAbsent(group, k -> new JSONArray()).add(view);
                }
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
                JSONObject entry = new JSONObject();
                entry.put("tagName", group.getKey());
                entry.put("users", group.getValue());
                list.add(entry);
            }
            JSONObject answer = new JSONObject();
            answer.put("list", list);
            return answer;
        });
    }

    /** The name of interest "i{n}" or "i{n}-{m}" in INTERESTS. */
    private static String interestName(String id) {
        String[] parts = id.substring(1).split("-");
        return INTERESTS[Integer.parseInt(parts[0])][parts.length > 1 ? Integer.parseInt(parts[1]) : 0];
    }

    private static JSONObject tag(String id, String name) {
        JSONObject tag = new JSONObject();
        tag.put("id", id);
        tag.put("name", name);
        return tag;
    }

    private JSONObject find(Store store, String key, String value) {
        synchronized (store) {
            for (JSONObject user : store.users.values()) {
                if (value != null && value.equals(user.getString(key))) {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * Type 0 (a phone) needs the code last texted to the number; 1 (Facebook) and 2 (Google) name
     * the account by its token; 3 (Truecaller) by the number in its payload, whose signature is
     * the payload's digest. A credential that no account holds gets a new account.
     */
    private JSONObject login(Store store, Call call) throws Exception {
        String key = "phone";
        String value;
        switch (call.body.getIntValue("type")) {
            case 0:
                value = call.body.getString("phone");
                String code;
                synchronized (this) {
                    code = codes.get("+" + call.body.getString("areaCode") + value);
                }
                if (code == null || !code.equals(call.body.getString("code"))) {
                    throw new StandInServer.Failure(1007, "wrong code");
                }
                break;
            case 1:
            case 2:
                key = call.body.getIntValue("type") == 1 ? "fbToken" : "googleToken";
                value = call.body.getString(key);
                break;
            case 3:
                String payload = call.body.getString("payload");
                byte[] digest = MessageDigest.getInstance(call.body.getString("signatureAlgorithm")).digest(payload.getBytes(StandardCharsets.UTF_8));
                if (!Base64.getEncoder().encodeToString(digest).equals(call.body.getString("signature"))) {
                    throw new StandInServer.Failure(1006, "the Truecaller profile is not signed");
                }
                value = JSONObject.parseObject(new String(Base64.getDecoder().decode(payload), StandardCharsets.UTF_8)).getString("phoneNumber");
                break;
            default:
                throw new StandInServer.Failure(1006, "no such sign-in on this server");
        }
        JSONObject user = find(store, key, value);
        if (user == null) {
            user = store.addUser(null, null);
            synchronized (store) {
                user.put(key, value);
                user.put("accountStatus", 1);
                user.put("sex", -1);
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("accessToken", user.getString("token"));
        answer.put("refreshToken", "refresh-" + user.getString("id"));
        answer.put("tokenType", "bearer");
        answer.put("expiresIn", 3600);
        answer.put("userInfo", UserEndpoints.view(store, user));
        return answer;
    }
}
