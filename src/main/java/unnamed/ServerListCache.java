/*
 * Fetches a JSON list from a fixed path with the token flag set, and keeps its elements converted
 * to the given class. Only one request runs at a time; the request field tracks it, and both
 * callbacks clear it.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that the server sends under "list" at a path, as last loaded.
 */
public class ServerListCache<T> implements LoadListener {
    private final String path;
    private final Class<T> type;
    protected List<T> items = new ArrayList<>();
    private ApiRequest request;

    protected ServerListCache(String path, Class<T> type) {
        this.path = path;
        this.type = type;
    }

    /** Loads the list again; the one held so far stays until the answer comes. */
    public void refresh() {
        // A refresh while one is in flight is dropped, not queued.
        if (request != null) {
            return;
        }
        request = new ApiRequest(1, MyApplication.getAppContext());
        request.setPath(path, true);
        try {
            request.send(this);
        } catch (Exception e) {
            // A send that throws frees the slot so a later refresh can try again; nothing reports
            // the failure.
            request = null;
        }
    }

    @Override
    public void onSuccess(ApiRequest sent, JSONObject result) {
        request = null;
        JSONArray list = result.getJSONArray("list");
        // A missing "list" empties the cache, while a failed request keeps the old items.
        items = list == null ? new ArrayList<T>() : list.toJavaList(type);
    }

    @Override
    public void onFailure(ApiRequest sent, int errorCode) {
        request = null;
    }
}
