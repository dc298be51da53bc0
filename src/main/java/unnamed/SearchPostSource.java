/*
 * Holds the query and token flag that createRequest puts into every search/post request, along
 * with the inherited PAGE_SIZE and the given cursor. Until setQuery is called, query is null and
 * goes out as such.
 */
package unnamed;

import com.quadetec.zensarex.MyApplication;

/**
 * The posts whose text holds a query (search/post), newest first, a page after the cursor: the
 * search result page's posts and latest tabs read them.
 */
public class SearchPostSource extends HomeFeedSource {
    private String query;
    private boolean withToken;

    public void setQuery(String query, boolean withToken) {
        this.query = query;
        this.withToken = withToken;
    }

    @Override
    public ApiRequest createRequest(String cursor) {
        ApiRequest request = new ApiRequest(1, MyApplication.getAppContext());
        request.setPath("search/post", withToken);
        request.putParam("query", query);
        request.putParam("count", PAGE_SIZE);
        request.putParam("cursor", cursor);
        return request;
    }
}
