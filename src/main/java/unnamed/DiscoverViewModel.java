/*
 * Holds the discovery page's data as LiveData for a screen to observe. init and refresh send one
 * request to discovery/content. A success fills banners, topUser, topics and interests from the
 * response's keys. A failure leaves those untouched and posts -1 to refreshResult instead.
 * refreshResult is also set from outside through onRefreshResult, so it reports feed refreshes as
 * well as failed content loads.
 */
package unnamed;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import java.util.List;

/**
 * The discovery page's content: banners, the ranking card, topics and the interests that have a
 * feed, loaded in one request; and the outcome of the last feed refresh.
 */
public class DiscoverViewModel extends ViewModel implements LoadListener {

    private final MutableLiveData<List<BannerItem>> banners = new MutableLiveData<>();
    private final MutableLiveData<TopUser> topUser = new MutableLiveData<>();
    private final MutableLiveData<List<TopicInfo.TopicItem>> topics = new MutableLiveData<>();
    private final MutableLiveData<List<InterestSelection.SelectedInterest>> interests = new MutableLiveData<>();
    /**
     * Set on failure or by onRefreshResult, never by a successful content load.
     */
    private final MutableLiveData<Integer> refreshResult = new MutableLiveData<>();

    public MutableLiveData<List<BannerItem>> getBanners() {
        return banners;
    }

    public MutableLiveData<TopUser> getTopUser() {
        return topUser;
    }

    public MutableLiveData<List<TopicInfo.TopicItem>> getTopics() {
        return topics;
    }

    public MutableLiveData<List<InterestSelection.SelectedInterest>> getInterests() {
        return interests;
    }

    public MutableLiveData<Integer> getRefreshResult() {
        return refreshResult;
    }

    public void init() {
        // Nothing more than a first refresh; each call sends another request.
        refresh();
    }

    public void refresh() {
        ApiRequest request = new ApiRequest(1, MyApplication.getAppContext());
        request.setPath("discovery/content", true);
        // A new request is built on every call, and no reference to it is kept.
        request.sendOrFail(this);
    }

    /** count new posts, or a negative count when the refresh failed. */
    public void onRefreshResult(int count) {
        // setValue is LiveData's main-thread setter, so callers must be on the main thread. For
        // example, 5 reports five new posts and -1 a failed refresh.
        refreshResult.setValue(count);
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject result) {
        // A missing key gives null, so observers must accept a null list as well as an empty one.
        banners.setValue(list(result, "banners", BannerItem.class));
        JSONObject top = result.getJSONObject("topUser");
        // topUser becomes null when the response has no topUser object.
        topUser.setValue(top == null ? null : top.toJavaObject(TopUser.class));
        topics.setValue(list(result, "topics", TopicInfo.TopicItem.class));
        interests.setValue(list(result, "interests", InterestSelection.SelectedInterest.class));
    }

    @Override
    public void onFailure(ApiRequest request, int code) {
        // Only refreshResult changes; the banners, topics and interests from the last success stay
        // as they were.
        refreshResult.setValue(-1);
    }

    private static <T> List<T> list(JSONObject result, String key, Class<T> type) {
        // getJSONArray returns null for a missing key, and an empty array becomes an empty list.
        JSONArray array = result.getJSONArray(key);
        return array == null ? null : array.toJavaList(type);
    }
}
