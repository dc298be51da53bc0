/*
 * Describes a topic-name search for the given query, asking for the first page (page 0) of up to
 * 20 results.
 */
package unnamed;

import android.content.Context;

/**
 * 搜索话题
 */

public class TopicSearchRequest extends ApiRequest {

    public TopicSearchRequest(String query, Context context) {
        super(1, context);
        setPath("search/topic/name", true);
        putParam("query", query);
        putParam("pageNumber", 0);
        putParam("count", 20);
    }
}
