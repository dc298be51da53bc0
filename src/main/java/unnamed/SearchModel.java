/*
 * Keeps search history as a JSON string array under the "queries" key of a private preferences
 * file, rewritten whole on every change. It also fetches suggestions from the network. Reads go
 * through queries(), which parses a fresh list on each call, and writes go through save. The
 * mutators are synchronized on the instance, so one read-modify-write can't interleave with
 * another. search builds an ApiRequest and reports through Listener: code 0 with parsed rows, or
 * null rows with the failure code.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The search input page's data: the queries searched before (newest first, kept in preferences)
 * and the suggestions for typed text (keywords and users, from search/suggest).
 */
public class SearchModel {
    private static final String PREFS = "search_history";
    /**
     * Cap on stored queries; addItem cuts off the rest, oldest last.
     */
    private static final int MAX_HISTORY = 10;
    /**
     * How many rows getHistoryItems returns before the full history is asked for.
     */
    private static final int SHOWN_HISTORY = 2;

    public interface Listener {
        /** code 0 on success, else the failure's code. */
        void onSearchResult(String keyword, List<SearchItem> items, int code);
    }

    private static SharedPreferences prefs() {
        return MyApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private synchronized List<String> queries() {
        // A missing key reads as "[]", so a first run gives an empty list.
        JSONArray array = JSONArray.parseArray(prefs().getString("queries", "[]"));
        return array.toJavaList(String.class);
    }

    private synchronized void save(List<String> queries) {
        // apply writes to disk in the background, but the preferences object already holds the new
        // string, so the next queries() call sees it.
        prefs().edit().putString("queries", JSONArray.toJSONString(queries)).apply();
    }

    public List<SearchItem> getHistory() {
        List<SearchItem> items = new ArrayList<>();
        for (String query : queries()) {
            SearchItem item = new SearchItem();
            item.setText(query);
            items.add(item);
        }
        return items;
    }

    /** The entries that the page shows before "all history" is asked for. */
    public List<SearchItem> getHistoryItems() {
        List<SearchItem> items = getHistory();
        // Copies the first two rows into a new list, so the result is detached from the full one.
        // For example, five stored queries give two rows and one query gives one.
        return items.size() > SHOWN_HISTORY ? new ArrayList<>(items.subList(0, SHOWN_HISTORY)) : items;
    }

    public int getHistoryCount() {
        return queries().size();
    }

    /** Puts the item's query first, once. */
    public synchronized void addItem(SearchItem item) {
        // The data must be a String, as setText stores it; any other type throws
        // ClassCastException.
        String query = (String) item.getData();
        List<String> queries = queries();
        // Removing before inserting keeps each query once. Example: with [b, a, c], adding a gives
        // [a, b, c]. With ten stored and a new query added, the eleventh, oldest entry is cut.
        queries.remove(query);
        queries.add(0, query);
        save(queries.size() > MAX_HISTORY ? queries.subList(0, MAX_HISTORY) : queries);
    }

    public synchronized void removeItem(String query) {
        List<String> queries = queries();
        queries.remove(query);
        save(queries);
    }

    public synchronized void clearHistory() {
        save(new ArrayList<String>());
    }

    public void search(final String keyword, final Listener listener, boolean withToken) {
        ApiRequest request = new ApiRequest(1, MyApplication.getAppContext());
        request.setPath("search/suggest", withToken);
        request.putParam("query", keyword);
        LoadListener loadListener = new LoadListener() {
            @Override
            public void onSuccess(ApiRequest request, JSONObject result) {
                // suggestions accepts a null result and missing arrays, and gives an empty list
                // for them.
                listener.onSearchResult(keyword, suggestions(result), 0);
            }

            @Override
            public void onFailure(ApiRequest request, int code) {
                listener.onSearchResult(keyword, null, code);
            }
        };
        request.sendOrFail(loadListener);
    }

    /** Keywords (subType 0) then users (subType 1), as rows of type 1. */
    private static List<SearchItem> suggestions(JSONObject result) {
        List<SearchItem> items = new ArrayList<>();
        JSONArray keywords = result == null ? null : result.getJSONArray("keywords");
        for (int i = 0; keywords != null && i < keywords.size(); i++) {
            items.add(row(0, keywords.getString(i)));
        }
        JSONArray users = result == null ? null : result.getJSONArray("users");
        for (int i = 0; users != null && i < users.size(); i++) {
            // fastjson converts each user object into a SortableItem, which becomes the row's
            // data.
            items.add(row(1, users.getJSONObject(i).toJavaObject(SortableItem.class)));
        }
        return items;
    }

    private static SearchItem row(int subType, Object data) {
        SearchItem item = new SearchItem();
        // Suggestion rows get kind 1 and type 1, while getHistory leaves both at their default 0;
        // that is how the two kinds of row differ.
        item.setKind(1);
        item.setType(1);
        item.setSubType(subType);
        item.setData(data);
        return item;
    }
}
