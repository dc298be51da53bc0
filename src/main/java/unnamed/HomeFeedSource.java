/*
 * createRequest builds a timeline request for the signed-in user's id, with count and cursor.
 * parseList turns a response's list array into ChatSessions through parse, which picks the
 * subclass by type and recurses into a repost's content.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.quadetec.zensarex.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The server side of the home feed: the page request for the signed-in user's timeline and the
 * reading of its posts, each into the ChatSession kind that its type names.
 */
public class HomeFeedSource {
    /**
     * Sent as count with every request. HomeFeedLoader takes the end of the feed from hasMore, not
     * from this size.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * A page of posts, newest first, older than the cursor; a null cursor asks for the newest.
     */
    public ApiRequest createRequest(String cursor) {
        ApiRequest request = new ApiRequest(1, MyApplication.getAppContext());
        request.setPath("feed/user/" + AccountManager.getInstance().getUserId() + "/timeline", true);
        request.putParam("count", PAGE_SIZE);
        request.putParam("cursor", cursor);
        return request;
    }

    public List<ChatSession> parseList(JSONObject result) {
        List<ChatSession> list = new ArrayList<>();
        // A null result or a missing list array gives an empty list, never null.
        JSONArray posts = result == null ? null : result.getJSONArray("list");
        if (posts != null) {
            for (int i = 0; i < posts.size(); i++) {
                list.add(parse(posts.getJSONObject(i)));
            }
        }
        return list;
    }

    /**
     * Type 2 pictures, 3 video, 4 link, 5 repost (its original under "content"), 6 poll, as
     * DraftManager and RepostEditor read a post's type; any other type (1) is a text post.
     */
    public static ChatSession parse(JSONObject post) {
        // A missing type reads as 0 and falls to default, giving a plain ChatSession.
        switch (post.getIntValue("type")) {
            case 2:
                return post.toJavaObject(PicFeed.class);
            case 3:
                return post.toJavaObject(VideoAttachment.class);
            case 4:
                return post.toJavaObject(LinkAttachment.class);
            case 6:
                return post.toJavaObject(OtherAttachment.class);
            case 5:
                // content is taken out first and removed from the copy before conversion, so the
                // repost's own fields are read without it. content is then parsed by its own type,
                // so a repost of a repost nests.
                JSONObject content = post.getJSONObject("content");
                JSONObject repost = (JSONObject) post.clone();
                repost.remove("content");
                ForwardDraftMessage message = repost.toJavaObject(ForwardDraftMessage.class);
                // A repost without content gets null, which ForwardDraftMessage reads as not
                // deleted.
                message.content = content == null ? null : parse(content);
                return message;
            default:
                return post.toJavaObject(ChatSession.class);
        }
    }
}
