/*
 * refresh and loadMore share load. load marks loadState LOADING, requests the given page and
 * writes the page's users to the LiveData it was given, then sets CONTENT, or ERROR on failure.
 * Observers tell a first page from a later one by which LiveData changed.
 */
package unnamed;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import java.util.List;

/**
 * The recommended-follow page's users, a page at a time (user/recommend/follow, pages from 1):
 * refresh gives the first page to refreshUsers, loadMore a later one to moreUsers (null when it
 * failed); loadState follows the requests.
 */
public class RecommendViewModel extends ViewModel {
    private final MutableLiveData<List<RecommendUser2>> refreshUsers = new MutableLiveData<>();
    private final MutableLiveData<List<RecommendUser2>> moreUsers = new MutableLiveData<>();
    private final MutableLiveData<LoadState> loadState = new MutableLiveData<>();

    public MutableLiveData<List<RecommendUser2>> getRefreshUsers() {
        return refreshUsers;
    }

    public MutableLiveData<List<RecommendUser2>> getMoreUsers() {
        return moreUsers;
    }

    public MutableLiveData<LoadState> getLoadState() {
        return loadState;
    }

    public void refresh() {
        load(1, refreshUsers);
    }

    /**
     * The caller tracks and passes the page number; nothing here counts pages.
     */
    public void loadMore(int page) {
        load(page, moreUsers);
    }

    private void load(int page, final MutableLiveData<List<RecommendUser2>> target) {
        // setValue must run on the main thread, so load and the answers here are expected to run
        // there.
        loadState.setValue(LoadState.LOADING);
        ApiRequest request = new ApiRequest(1, MyApplication.getAppContext());
        request.setPath("user/recommend/follow", true);
        request.putParam("page", page);
        LoadListener listener = new LoadListener() {
            @Override
            public void onSuccess(ApiRequest request, JSONObject result) {
                JSONArray list = result.getJSONArray("list");
                // A missing list becomes an empty list, so null on moreUsers only ever means
                // failure.
                target.setValue(list == null ? new java.util.ArrayList<RecommendUser2>() : list.toJavaList(RecommendUser2.class));
                loadState.setValue(LoadState.CONTENT);
            }

            @Override
            public void onFailure(ApiRequest request, int code) {
                // A failed refresh leaves refreshUsers unchanged; only loadState shows the error.
                if (target == moreUsers) {
                    moreUsers.setValue(null);
                }
                loadState.setValue(LoadState.ERROR);
            }
        };
        request.sendOrFail(listener);
    }
}
