/*
 * Both methods take one page's JSON result; the items are parsed by a fresh HomeFeedSource and
 * copied into a new ArrayList.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * Reads a page of posts as the home feed reads them: the "list" and the next page's "cursor".
 */
public class FeedParser {

    public static ArrayList<ChatSession> parseItems(JSONObject result) {
        return new ArrayList<>(new HomeFeedSource().parseList(result));
    }

    public static String parseCursor(JSONObject result) {
        // A null result gives a null cursor.
        return result == null ? null : result.getString("cursor");
    }
}
