/*
 * load stores the callback and sends one request that this object answers; onSuccess flattens
 * every group's users into one list.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the server for the users to recommend (user/recommend, grouped by interest) and hands
 * them on as one list; a failed request hands on an empty list.
 */
public class RecommendUserLoader implements LoadListener {

    public interface Callback {
        void onLoaded(List<RecommendUser2> recommendUsers);
    }

    private Callback callback;

    public void load(Context context, Callback callback) {
        // There is one callback field: a second load makes every later answer, an earlier
        // request's included, go to the newer callback.
        this.callback = callback;
        ApiRequest request = new ApiRequest(1, context);
        request.setPath("user/recommend", true);
        request.sendOrFail(this);
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject result) {
        List<RecommendUser2> users = new ArrayList<>();
        JSONArray groups = result.getJSONArray("list");
        // A missing list gives an empty result and a group without users is skipped; for groups
        // with users [a, b], null and [c] the result is [a, b, c].
        for (int i = 0; groups != null && i < groups.size(); i++) {
            JSONArray list = groups.getJSONObject(i).getJSONArray("users");
            if (list != null) {
                users.addAll(list.toJavaList(RecommendUser2.class));
            }
        }
        callback.onLoaded(users);
    }

    @Override
    public void onFailure(ApiRequest request, int code) {
        callback.onLoaded(new ArrayList<RecommendUser2>());
    }
}
