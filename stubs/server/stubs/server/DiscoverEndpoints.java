package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The discovery screen: its content (banners, the ranking of users by followers, topics and
 * interests) and its feeds, drawn from the users in Store and the posts in HomeEndpoints. A post
 * belongs to an interest's feed when its "interestId" names it, and to a topic when a TOPIC item of
 * its "mediaItems" names the topic's id.
 */
public class DiscoverEndpoints {

    private static final Map<StandInServer, DiscoverEndpoints> DISCOVERS = new java.util.WeakHashMap<>();

    /** {id, name} each. */
    public final List<JSONObject> interests = new ArrayList<>();
    public final List<JSONObject> topics = new ArrayList<>();

    public static DiscoverEndpoints of(StandInServer server) {
        return DISCOVERS.get(server);
    }

    static void register(final StandInServer server) {
        final DiscoverEndpoints discover = new DiscoverEndpoints();
        DISCOVERS.put(server, discover);
        server.register("GET", "discovery/content", call -> {
            JSONObject result = new JSONObject();
            result.put("banners", HomeEndpoints.of(server).banners);
            JSONObject top = new JSONObject();
            top.put("users", ranking(server.store));
            result.put("topUser", top);
            result.put("topics", discover.topics);
            result.put("interests", discover.interests);
            return result;
        });
        server.register("GET", "discovery/feed/{type}", call -> feed(HomeEndpoints.of(server), call, viewer(server.store, call)));
        server.register("GET", "search/user", call -> page(users(server.store, call.param("query")), call));
        server.register("GET", "search/post", call -> page(posts(HomeEndpoints.of(server), call.param("query"), viewer(server.store, call)), call));
        server.register("GET", "user/recommend/follow", call -> {
            // The other users, most followed first, 20 a page from page 1, each marked followed
            // when the caller follows them.
            String me = call.user().getString("id");
            List<String> following = server.store.related(server.store.follows, me, true);
            List<JSONObject> users = new ArrayList<>();
            for (Object user : ranking(server.store)) {
                JSONObject view = (JSONObject) user;
                if (!me.equals(view.getString("uid"))) {
                    view.put("headUrl", view.remove("avatarUrl"));
                    view.put("followed", following.contains(view.getString("uid")));
                    users.add(view);
                }
            }
            int from = Math.min(users.size(), (call.intParam("page", 1) - 1) * 20);
            JSONObject result = new JSONObject();
            result.put("list", new JSONArray(new ArrayList<Object>(users.subList(from, Math.min(users.size(), from + 20)))));
            return result;
        });
        server.register("GET", "leaderboard/interest/24h", call -> {
            // The people who chose the interest, most followed first.
            List<JSONObject> people = new ArrayList<>();
            synchronized (server.store) {
                for (JSONObject user : server.store.users.values()) {
                    JSONArray interests = user.getJSONArray("interests");
                    if (interests != null && interests.contains(call.param("interestId"))) {
                        people.add(user(server.store, user));
                    }
                }
            }
            people.sort((a, b) -> b.getIntValue("followersCount") - a.getIntValue("followersCount"));
            return page(people, call);
        });
        server.register("GET", "conplay/topic/{id}/detail", call -> discover.topic(call.var("id")));
        server.register("GET", "feed/topic/{id}/users", call -> {
            // The authors of the topic's posts, the latest poster first, each once.
            HomeEndpoints home = HomeEndpoints.of(server);
            String topicId = discover.topic(call.var("id")).getString("id");
            List<String> authors = new ArrayList<>();
            synchronized (home) {
                for (int i = home.posts.size() - 1; i >= 0; i--) {
                    String uid = home.posts.get(i).getString("uid");
                    if (tagged(home.posts.get(i), topicId) && !authors.contains(uid)) {
                        authors.add(uid);
                    }
                }
            }
            JSONArray list = new JSONArray();
            for (String uid : authors.subList(0, Math.min(authors.size(), call.intParam("count", 30)))) {
                list.add(UserEndpoints.view(server.store, server.store.user(uid)));
            }
            JSONObject result = new JSONObject();
            result.put("list", list);
            return result;
        });
        server.register("GET", "search/suggest", call -> {
            String query = call.param("query");
            JSONObject result = new JSONObject();
            JSONArray keywords = new JSONArray();
            for (JSONObject topic : discover.topics) {
                if (matches(topic.getString("name"), query)) {
                    keywords.add(topic.getString("name"));
                }
            }
            result.put("keywords", keywords);
            result.put("users", users(server.store, query));
            return result;
        });
    }

    /** The topic with this id ({id, name, description}); a Failure (code 1006) when there is none. */
    private synchronized JSONObject topic(String id) {
        for (JSONObject topic : topics) {
            if (topic.getString("id").equals(id)) {
                return topic;
            }
        }
        throw new StandInServer.Failure(1006, "no topic " + id);
    }

    private static boolean tagged(JSONObject post, String topicId) {
        JSONArray items = post.getJSONArray("mediaItems");
        for (int i = 0; items != null && i < items.size(); i++) {
            if ("TOPIC".equals(items.getJSONObject(i).getString("type")) && topicId.equals(items.getJSONObject(i).getString("id"))) {
                return true;
            }
        }
        return false;
    }

    /** A user as the app's user lists read one. */
    static JSONObject user(Store store, JSONObject user) {
        JSONObject view = new JSONObject(new LinkedHashMap<String, Object>());
        view.put("uid", user.getString("id"));
        view.put("nickName", user.getString("nickName"));
        view.put("avatarUrl", user.getString("headUrl"));
        view.put("followersCount", store.related(store.follows, user.getString("id"), false).size());
        return view;
    }

    static boolean matches(String text, String query) {
        return text != null && query != null && text.toLowerCase().contains(query.toLowerCase());
    }

    /** The users whose nickname holds the query, most followed first. */
    static JSONArray users(Store store, String query) {
        JSONArray found = new JSONArray();
        for (Object user : ranking(store)) {
            if (matches(((JSONObject) user).getString("nickName"), query)) {
                found.add(user);
            }
        }
        return found;
    }

    /** The id of the signed-in caller, null for a guest. */
    static String viewer(Store store, Call call) {
        JSONObject user = store.userByToken(call.query.get("token"));
        return user == null ? null : user.getString("id");
    }

    /** The posts whose text holds the query, newest first, as uid sees them. */
    static List<JSONObject> posts(HomeEndpoints home, String query, String uid) {
        List<JSONObject> found = new ArrayList<>();
        synchronized (home) {
            for (int i = home.posts.size() - 1; i >= 0; i--) {
                if (matches(home.posts.get(i).getString("text"), query)) {
                    found.add(home.view(home.posts.get(i), uid));
                }
            }
        }
        return found;
    }

    /** The page of items from the offset in "cursor", "count" long, with the next cursor. */
    static JSONObject page(List<?> items, Call call) {
        int from = Math.min(items.size(), call.intParam("cursor", 0));
        int to = Math.min(items.size(), from + call.intParam("count", 10));
        JSONObject result = new JSONObject();
        result.put("list", new JSONArray(new ArrayList<Object>(items.subList(from, to))));
        result.put("cursor", String.valueOf(to));
        result.put("hasMore", to < items.size());
        return result;
    }

    /** All users, most followed first. */
    private static JSONArray ranking(Store store) {
        List<JSONObject> users = new ArrayList<>();
        synchronized (store) {
            for (JSONObject user : store.users.values()) {
                users.add(user(store, user));
            }
        }
        users.sort((a, b) -> b.getIntValue("followersCount") - a.getIntValue("followersCount"));
        return new JSONArray(new ArrayList<Object>(users));
    }

    /**
     * FOR_YOU: all posts, most liked first; LATEST: newest first; interest_video: video posts;
     * else the posts of the interest with that id, newest first. The cursor is the offset. Each
     * post as uid (null for a guest) sees it.
     */
    private static Object feed(HomeEndpoints home, Call call, String uid) {
        String type = call.var("type");
        List<JSONObject> posts = new ArrayList<>();
        synchronized (home) {
            for (int i = home.posts.size() - 1; i >= 0; i--) {
                JSONObject post = home.posts.get(i);
                if (type.equals("FOR_YOU") || type.equals("LATEST")
                        || (type.equals("interest_video") && post.getIntValue("type") == 3)
                        || type.equals(post.getString("interestId"))) {
                    posts.add(post);
                }
            }
        }
        if (type.equals("FOR_YOU")) {
            posts.sort((a, b) -> Long.compare(b.getLongValue("likeCount"), a.getLongValue("likeCount")));
        }
        int from = call.intParam("cursor", 0);
        int to = Math.min(posts.size(), from + call.intParam("count", 10));
        JSONArray list = new JSONArray();
        synchronized (home) {
            for (JSONObject post : posts.subList(Math.min(from, to), to)) {
                list.add(home.view(post, uid));
            }
        }
        JSONObject result = new JSONObject();
        result.put("list", list);
        result.put("cursor", String.valueOf(to));
        result.put("hasMore", to < posts.size());
        return result;
    }
}
