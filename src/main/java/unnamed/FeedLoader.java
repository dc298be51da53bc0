/*
 * Loads pages of interest tags and reports them to one LoadCallback. refresh and loadMore each
 * build a request and send it with this object as its LoadListener. onSuccess and onFailure match
 * the reply to a pending request, clear both pending slots and post the result to the main thread.
 * The offset field carries the page position from one call to the next.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class FeedLoader implements LoadListener {

    public interface LoadCallback {
        void onLoaded(ArrayList<InterestTag> interestTags, int errCode, ReferrerInfo referrerInfo);
    }

    private InterestListRequest refreshRequest;
    private InterestProfileListRequest loadMoreRequest;
    private LoadCallback callback;
    /**
     * Page offset sent with each request; refresh resets it to 0, and only a successful loadMore
     * reply advances it by one.
     */
    private int offset;



    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void refresh() {
        // A refresh already in flight makes this a no-op. A pending loadMore does not block it,
        // because the two use separate slots.
        if (null != refreshRequest) return;
        this.offset = 0;
        refreshRequest = new InterestListRequest(this.offset, MyApplication.getAppContext(), TaskManager.getInstance().getCurrent());
        try {
            refreshRequest.send((LoadListener)this);
        } catch (Exception exp) {
            exp.printStackTrace();
            refreshRequest = null;
            if (null != callback) {
                callback.onLoaded(null, ErrorCodes.fromException(exp), null);
            }
        }
    }

    public void loadMore() {
        if (null != loadMoreRequest) return;
        loadMoreRequest = new InterestProfileListRequest(this.offset, MyApplication.getAppContext(), TaskManager.getInstance().getCurrent());
        try {
            loadMoreRequest.send((LoadListener) this);
        } catch (Exception exp) {
            exp.printStackTrace();
            loadMoreRequest = null;
            if (null != callback) {
                callback.onLoaded(null, ErrorCodes.fromException(exp), null);
            }
        }
    }

    @Override
    public void onFailure(ApiRequest request, final int errorCode) {
        // Replies for requests that are no longer pending are ignored, and a reply to either
        // pending request clears both slots.
        if (request == refreshRequest || request == loadMoreRequest) {
            refreshRequest = null;
            loadMoreRequest = null;
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (null != callback) {
                        callback.onLoaded(null, errorCode, null);
                    }
                }
            });
        }
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject responseData) throws Exception {
        if (request == refreshRequest || request == loadMoreRequest) {
            if (request == loadMoreRequest) offset++;
            refreshRequest = null;
            loadMoreRequest = null;
            JsonMapper parser = new JsonMapper();
            final InterestGroup interestGroup = parser.fromJson(responseData.toJSONString(), InterestGroup.class);
            final ReferrerInfo referrerInfo = ReferrerParser.parse(responseData);
            if (null != interestGroup) {

                final ArrayList<InterestTag> interests = interestGroup.getInterests();
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) {
                            callback.onLoaded(interests, 0, referrerInfo);
                        }
                    }
                });
            } else {
                // When the response does not map to an InterestGroup, the callback gets null with
                // code 0 directly on the thread that delivered the reply.
                if (null != callback) {
                    callback.onLoaded(null, 0, null);
                }
            }
        }
    }

}
