package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The home feed: the posts the server holds, newest first in pages, the banners, and the likes
 * and poll votes on posts. Posts are kept as the app reads them (HomeFeedSource.parse); the
 * viewer's like and vote state is added to each post as it is sent.
 */
public class HomeEndpoints {

    private static final Map<StandInServer, HomeEndpoints> HOMES = new LinkedHashMap<>();

    /** Oldest first; ids grow with each post. */
    public final List<JSONObject> posts = new ArrayList<>();
    public final List<JSONObject> banners = new ArrayList<>();
    /** "uid/pid" of each like, and "uid/optionId" of each vote. */
    final Set<String> likes = new HashSet<>();
    private final Set<String> votes = new HashSet<>();
    private final Store store;

    private HomeEndpoints(Store store) {
        this.store = store;
    }

    static void register(final StandInServer server) {
        final HomeEndpoints home = new HomeEndpoints(server.store);
        HOMES.put(server, home);
        server.register("GET", "feed/user/{uid}/timeline", home::page);
        server.register("GET", "feed/banners", call -> {
            JSONObject result = new JSONObject();
            result.put("list", new JSONArray(new ArrayList<Object>(home.banners)));
            return result;
        });
        server.register("PUT", "feed/user/{uid}/like/{pid}", call -> home.like(call, true));
        server.register("DELETE", "feed/user/{uid}/like/{pid}", call -> home.like(call, false));
        server.register("PUT", "feed/user/{uid}/poll/{pollId}/vote", home::vote);
    }

    public static HomeEndpoints of(StandInServer server) {
        return HOMES.get(server);
    }

    /**
     * Stores a post by a user: type 1 text, 2 pictures ("pics"), 3 video, 4 link, 5 repost of
     * "content" (a stored post, or one marked deleted), 6 poll ("poll" with "options").
     */
    public synchronized JSONObject addPost(String uid, JSONObject fields) {
        JSONObject post = new JSONObject(new LinkedHashMap<String, Object>());
        post.putAll(fields);
        post.put("id", store.newId());
        post.put("uid", uid);
        post.put("nickname", store.user(uid).getString("nickName"));
        post.put("createdTime", System.currentTimeMillis());
        post.put("likeCount", 0);
        JSONObject poll = post.getJSONObject("poll");
        if (poll != null) {
            poll.put("pollId", store.newId());
            for (Object option : poll.getJSONArray("options")) {
                ((JSONObject) option).put("id", store.newId());
                ((JSONObject) option).put("voteCount", 0);
            }
        }
        posts.add(post);
        return post;
    }

    synchronized JSONObject find(String pid) {
        for (JSONObject post : posts) {
            if (post.getString("id").equals(pid)) {
                return post;
            }
        }
        throw new StandInServer.Failure(1006, "no post " + pid);
    }

    /** count posts older than the cursor (a post id), newest first. */
    private synchronized Object page(Call call) {
        String uid = call.user().getString("id");
        String cursor = call.param("cursor");
        int count = call.intParam("count", 10);
        int from = posts.size() - 1;
        while (cursor != null && from >= 0 && Long.parseLong(posts.get(from).getString("id")) >= Long.parseLong(cursor)) {
            from--;
        }
        JSONArray list = new JSONArray();
        for (int i = from; i >= 0 && list.size() < count; i--) {
            list.add(view(posts.get(i), uid));
        }
        JSONObject result = new JSONObject();
        result.put("list", list);
        result.put("cursor", list.isEmpty() ? cursor : list.getJSONObject(list.size() - 1).getString("id"));
        result.put("hasMore", from - list.size() >= 0);
        return result;
    }

    /** A post as uid sees it: whether uid liked it and which choice uid voted for. */
    JSONObject view(JSONObject post, String uid) {
        JSONObject view = (JSONObject) JSONObject.parse(post.toJSONString());
        view.put("likeStatus", likes.contains(uid + "/" + post.getString("id")) ? 1 : 0);
        // The rows draw the text in the viewer's language; no post here is in another one.
        if (!view.containsKey("translation")) {
            view.put("translation", view.getString("text"));
        }
        JSONObject poll = view.getJSONObject("poll");
        if (poll != null) {
            for (Object option : poll.getJSONArray("options")) {
                boolean mine = votes.contains(uid + "/" + ((JSONObject) option).getString("id"));
                ((JSONObject) option).put("selected", mine);
                poll.put("hasVoted", poll.getBooleanValue("hasVoted") || mine);
            }
        }
        JSONObject content = post.getJSONObject("content");
        if (content != null && content.containsKey("id") && !content.getBooleanValue("deleted")) {
            view.put("content", view(find(content.getString("id")), uid));
        }
        return view;
    }

    private synchronized Object like(Call call, boolean add) {
        String uid = call.user().getString("id");
        JSONObject post = find(call.var("pid"));
        String key = uid + "/" + post.getString("id");
        if (add ? likes.add(key) : likes.remove(key)) {
            post.put("likeCount", post.getLongValue("likeCount") + (add ? 1 : -1));
        }
        return view(post, uid);
    }

    /** One vote per user and poll; the chosen options' counts and the total go up by one each. */
    private synchronized Object vote(Call call) {
        String uid = call.user().getString("id");
        JSONObject post = find(call.param("pid"));
        JSONObject poll = post.getJSONObject("poll");
        if (poll == null || !poll.getString("pollId").equals(call.var("pollId"))) {
            throw new StandInServer.Failure(1007, "no poll " + call.var("pollId"));
        }
        JSONArray options = poll.getJSONArray("options");
        for (Object option : options) {
            if (votes.contains(uid + "/" + ((JSONObject) option).getString("id"))) {
                throw new StandInServer.Failure(1008, "already voted");
            }
        }
        JSONArray chosen = call.body.getJSONArray("optionIds");
        for (Object option : options) {
            JSONObject o = (JSONObject) option;
            if (chosen != null && chosen.contains(o.getString("id"))) {
                o.put("voteCount", o.getLongValue("voteCount") + 1);
                poll.put("totalVotes", poll.getLongValue("totalVotes") + 1);
                votes.add(uid + "/" + o.getString("id"));
            }
        }
        return view(post, uid);
    }
}
