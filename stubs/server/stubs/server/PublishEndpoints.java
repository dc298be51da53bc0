package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Publishing: files uploaded block by block (file/upload, multipart "file", "partNumber",
 * "total"; the url comes with the last block) and their stored size (file/fileinfo); new posts,
 * reposts, comments and replies (feed/user/{uid}/contents). Posts go into HomeEndpoints' timeline
 * in the form it sends; comments and replies are kept here. Topic search (search/topic/name)
 * looks through DiscoverEndpoints' topics by name. The post button's page reads the campaigns
 * (feed/campaigns) and suggested topics (topic/suggest) that tests set here.
 */
public class PublishEndpoints {

    private static final Map<StandInServer, PublishEndpoints> PUBLISHES = new LinkedHashMap<>();

    /** Bytes received so far by file name. */
    public final Map<String, ByteArrayOutputStream> files = new LinkedHashMap<>();
    public final List<JSONObject> comments = new ArrayList<>();
    public final List<JSONObject> replies = new ArrayList<>();
    /** What the post button's page shows: campaigns (title, description, link) and suggested topics. */
    public final List<JSONObject> campaigns = new ArrayList<>();
    public final List<JSONObject> suggestTopics = new ArrayList<>();
    private final StandInServer server;

    private PublishEndpoints(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        PublishEndpoints publish = new PublishEndpoints(server);
        PUBLISHES.put(server, publish);
        server.register("POST", "file/upload", publish::upload);
        server.register("GET", "file/fileinfo", call -> {
            ByteArrayOutputStream file = publish.files.get(call.param("key"));
            JSONObject result = new JSONObject();
            result.put("size", file == null ? 0 : file.size());
            return result;
        });
        server.register("POST", "feed/user/{uid}/contents", publish::contents);
        server.register("GET", "feed/campaigns", call -> list(publish.campaigns));
        server.register("GET", "topic/suggest", call -> list(publish.suggestTopics));
        server.register("GET", "search/topic/name", call -> {
            String query = call.param("query").toLowerCase();
            JSONArray topics = new JSONArray();
            for (JSONObject topic : DiscoverEndpoints.of(server).topics) {
                if (topic.getString("name").toLowerCase().contains(query)) topics.add(topic);
            }
            JSONObject result = new JSONObject();
            result.put("topics", topics);
            return result;
        });
    }

    public static PublishEndpoints of(StandInServer server) {
        return PUBLISHES.get(server);
    }

    private static JSONObject list(List<JSONObject> items) {
        JSONObject result = new JSONObject();
        result.put("list", new JSONArray(new ArrayList<Object>(items)));
        return result;
    }

    private synchronized Object upload(Call call) throws Exception {
        call.user();
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String fileName = parseMultipart(call.raw, parts);
        int part = Integer.parseInt(new String(parts.get("partNumber"), StandardCharsets.UTF_8));
        int total = Integer.parseInt(new String(parts.get("total"), StandardCharsets.UTF_8));
        if (part == 1) {
            files.put(fileName, new ByteArrayOutputStream());
        }
        ByteArrayOutputStream file = files.get(fileName);
        if (file == null) {
            throw new StandInServer.Failure(1010, "block " + part + " of an unknown file");
        }
        file.write(parts.get("file"));
        JSONObject result = new JSONObject();
        if (part >= total) {
            result.put("url", server.url() + "files/" + fileName);
        }
        return result;
    }

    /** Splits a multipart body into its named parts; returns the file part's file name. */
    private static String parseMultipart(byte[] raw, Map<String, byte[]> parts) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String boundary = text.substring(0, text.indexOf("\r\n"));
        String fileName = null;
        for (String section : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = section.indexOf("\r\n\r\n");
            if (headersEnd < 0) continue;
            String headers = section.substring(0, headersEnd);
            String name = headers.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=\"")) {
                fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            }
            String value = section.substring(headersEnd + 4, section.length() - 2);
            parts.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return fileName;
    }

    private synchronized Object contents(Call call) {
        String uid = call.user().getString("id");
        HomeEndpoints home = HomeEndpoints.of(server);
        JSONObject result = new JSONObject();
        JSONObject post = call.body.getJSONObject("post");
        if (post != null) {
            result.put("post", home.addPost(uid, toTimelinePost(post)));
        }
        JSONObject comment = call.body.getJSONObject("comment");
        if (comment != null) {
            result.put("comment", keep(comments, uid, comment, "post", findPost(home, comment.getString("post"))));
        }
        JSONObject reply = call.body.getJSONObject("reply");
        if (reply != null) {
            JSONObject target = null;
            for (JSONObject c : comments) {
                if (c.getString("id").equals(reply.getString("comment"))) target = c;
            }
            if (target == null) throw new StandInServer.Failure(1006, "no comment " + reply.getString("comment"));
            result.put("reply", keep(replies, uid, reply, "comment", target));
        }
        return result;
    }

    private JSONObject keep(List<JSONObject> list, String uid, JSONObject fields, String parentKey, JSONObject parent) {
        JSONObject kept = new JSONObject(new LinkedHashMap<String, Object>());
        kept.putAll(fields);
        kept.put("id", server.store.newId());
        kept.put("uid", uid);
        kept.put(parentKey, parent);
        list.add(kept);
        return kept;
    }

    private static JSONObject findPost(HomeEndpoints home, String pid) {
        for (JSONObject post : home.posts) {
            if (post.getString("id").equals(pid)) return post;
        }
        throw new StandInServer.Failure(1006, "no post " + pid);
    }

    /** The app's post (content, attachments of IMAGE, VIDEO, POLL, TOPIC or MENTION, forwardPost) as the timeline sends it. */
    private static JSONObject toTimelinePost(JSONObject post) {
        JSONObject out = new JSONObject(new LinkedHashMap<String, Object>());
        out.put("type", 1);
        out.put("text", post.getString("content"));
        out.put("summary", post.getString("summary"));
        out.put("location", post.getJSONObject("location"));
        out.put("attachments", post.getJSONArray("attachments"));
        JSONArray pics = new JSONArray();
        JSONArray items = new JSONArray();
        for (Object o : post.getJSONArray("attachments") == null ? new JSONArray() : post.getJSONArray("attachments")) {
            JSONObject a = (JSONObject) o;
            if ("TOPIC".equals(a.getString("type")) || "MENTION".equals(a.getString("type"))) {
                // A #topic or @mention in the text: a rich item (MediaItem) whose id is its richId.
                JSONObject item = new JSONObject();
                item.put("type", a.getString("type"));
                item.put("id", a.getString("richId"));
                item.put("index", a.getIntValue("index"));
                item.put("length", a.getIntValue("length"));
                item.put("display", a.getString("display"));
                item.put("displayName", org.apache.commons.lang3.StringUtils.strip(a.getString("display"), "#@"));
                items.add(item);
            } else if ("IMAGE".equals(a.getString("type"))) {
                JSONObject pic = new JSONObject();
                pic.put("url", a.getString("source"));
                pic.put("width", a.getIntValue("image-width"));
                pic.put("height", a.getIntValue("image-height"));
                pics.add(pic);
            } else if ("VIDEO".equals(a.getString("type"))) {
                out.put("videoUrl", a.getString("source"));
                out.put("coverUrl", a.getString("icon"));
                out.put("width", a.getIntValue("video-width"));
                out.put("height", a.getIntValue("video-height"));
                out.put("type", 3);
            } else if ("POLL".equals(a.getString("type"))) {
                JSONObject poll = new JSONObject();
                JSONArray options = new JSONArray();
                for (Object c : a.getJSONObject("poll").getJSONArray("choices")) {
                    JSONObject option = new JSONObject();
                    option.put("text", ((JSONObject) c).getString("choiceName"));
                    option.put("imageUrl", ((JSONObject) c).getString("choiceImageUrl"));
                    options.add(option);
                }
                poll.put("options", options);
                poll.put("totalVotes", 0);
                poll.put("expiredTime", a.getJSONObject("poll").getLongValue("expiredTime"));
                out.put("poll", poll);
                out.put("type", 6);
            }
        }
        if (!pics.isEmpty()) {
            out.put("pics", pics);
            out.put("type", 2);
        }
        if (post.containsKey("forwardPost")) {
            JSONObject content = new JSONObject();
            content.put("id", post.getString("forwardPost"));
            out.put("content", content);
            out.put("type", 5);
        }
        if (!items.isEmpty()) {
            out.put("mediaItems", items);
        }
        return out;
    }
}
