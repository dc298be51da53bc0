/*
 * Fetches the first page from the HomeFeedSource through createRequest(null) and hands the parsed
 * list to the listener. setPollingEnabled(true) schedules load() every minute on the main looper.
 * The request field doubles as an in-flight flag, which onSuccess and onFailure clear. setSource
 * must be called before load(), because load() dereferences source without a check.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Loads the newest page of its source's posts; while polling is enabled it loads again every
 * POLL_INTERVAL ms. One request is in flight at a time.
 */
public class SessionLoader implements LoadListener {

    public interface SessionLoadListener {
        void onSessionListLoaded(SessionLoader loader, List<ChatSession> dataList, boolean noMore, int errorCode);
    }

    /**
     * 60 * 1000 = 60000 ms. The first poll waits this long after polling is enabled; it does not
     * fire at once.
     */
    private static final long POLL_INTERVAL = 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            load();
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    private HomeFeedSource source;
    private SessionLoadListener listener;
    private ApiRequest request;

    public void setSource(HomeFeedSource source) {
        this.source = source;
    }

    public void setListener(SessionLoadListener listener) {
        this.listener = listener;
    }

    public void load() {
        // A load asked for while another is pending is dropped, not queued, so a poll that lands
        // mid-request simply skips that round.
        if (request != null) {
            return;
        }
        request = source.createRequest(null);
        request.sendOrFail(this);
    }

    public void setPollingEnabled(boolean enabled) {
        handler.removeCallbacks(poll);
        if (enabled) {
            handler.postDelayed(poll, POLL_INTERVAL);
        }
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject result) {
        this.request = null;
        if (listener != null) {
            // noMore is the inverse of hasMore. getBooleanValue returns false for a missing key,
            // so a reply without hasMore is read as noMore = true. An errorCode of 0 marks
            // success.
            listener.onSessionListLoaded(this, source.parseList(result), !result.getBooleanValue("hasMore"), 0);
        }
    }

    @Override
    public void onFailure(ApiRequest request, int errorCode) {
        this.request = null;
        if (listener != null) {
            // On failure the list is null and noMore is false, so a listener tells a failure apart
            // from an empty page by the nonzero errorCode.
            listener.onSessionListLoaded(this, null, false, errorCode);
        }
    }
}
