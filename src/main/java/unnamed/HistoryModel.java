/*
 * setEnabled(true) sends a request for discovery/content, with this model as the callback.
 * onSuccess reads the topics array into TopicItems and hands the same list to every listener, with
 * its size as hotCount.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The trending topics under the search history: the discovery content's topics, loaded when the
 * model is enabled.
 */
public class HistoryModel implements LoadListener {

    public interface Listener {
        void onHistoryLoaded(List<TopicInfo.TopicItem> history, int hotCount);
    }

    private final List<Listener> listeners = new ArrayList<>();

    public void addListener(Listener listener) {
        // Duplicates are not filtered, so a listener added twice hears each result twice.
        listeners.add(listener);
    }

    public void setEnabled(boolean enabled) {
        // Disabling does nothing: no request is cancelled and the listeners stay.
        if (!enabled) {
            return;
        }
        ApiRequest request = new ApiRequest(1, MyApplication.getAppContext());
        request.setPath("discovery/content", true);
        request.sendOrFail(this);
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject result) {
        JSONArray array = result.getJSONArray("topics");
        // A missing topics array gives an empty list, so listeners still hear a result, with
        // hotCount 0.
        List<TopicInfo.TopicItem> topics = array == null ? new ArrayList<TopicInfo.TopicItem>() : array.toJavaList(TopicInfo.TopicItem.class);
        for (Listener listener : listeners) {
            listener.onHistoryLoaded(topics, topics.size());
        }
    }

    /**
     * Failures are not passed on; listeners hear nothing when the request fails.
     */
    @Override
    public void onFailure(ApiRequest request, int code) {
    }
}
