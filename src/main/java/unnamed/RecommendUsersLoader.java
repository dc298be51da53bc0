/*
 * refresh sends the request only when none is pending and keeps it in request; each answer clears
 * it again, so a next refresh can go out. Every outcome goes through deliver, which posts to the
 * main thread and calls onRecommendLoaded on whatever listener is set when the task runs.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Loads the users that sign-up recommends, grouped by interest. One request at a time; results
 * reach the listener on the main thread: source 0 with the list, else the error code.
 */
public class RecommendUsersLoader implements LoadListener {

    public interface RecommendUsersListener {
        void onRecommendLoaded(List<RecommendUser> users, int source, ReferrerInfo info);

        void onRecommendFailed(List<RecommendUser> users, boolean fromCache, int source);
    }

    private RecommendUsersListener listener;
    private ApiRequest request;

    public void setListener(RecommendUsersListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        // A call while a request is in flight is dropped, not queued.
        if (request != null) return;
        request = new ApiRequest(1, MyApplication.getAppContext());
        request.setPath("user/recommend", true);
        // The current value from TaskManager goes with the request as referrerId.
        request.putParam("referrerId", TaskManager.getInstance().getCurrent());
        try {
            request.send(this);
        } catch (Exception e) {
            e.printStackTrace();
            // Cleared so a failed send does not block later refreshes.
            request = null;
            deliver(null, ErrorCodes.fromException(e), null);
        }
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject result) throws Exception {
        // Stale answers are ignored.
        if (request != this.request) return;
        this.request = null;
        JSONArray groups = result.getJSONArray("list");
        // A missing list is delivered as null with source 0.
        deliver(groups == null ? null : groups.toJavaList(RecommendUser.class), 0, ReferrerParser.parse(result));
    }

    @Override
    public void onFailure(ApiRequest request, int code) {
        if (request != this.request) return;
        this.request = null;
        deliver(null, code, null);
    }

    private void deliver(final List<RecommendUser> users, final int source, final ReferrerInfo info) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the task runs, so one removed before then misses the
                // result.
                if (listener != null) {
                    listener.onRecommendLoaded(users, source, info);
                }
            }
        });
    }
}
