/*
 * Sends one request for an interest's banners and reports back once through the listener. On
 * success it gives code 0 and the parsed list; otherwise it gives null and the failure code.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import java.util.List;

/**
 * Loads the banners shown over an interest's list (feed/banners for the interest).
 */
public class InterestBannerLoader {

    public interface Listener {
        void onBannersLoaded(List<BannerItem> items, int code);
    }

    public void load(String interestId, final Listener listener) {
        ApiRequest request = new ApiRequest(1, MyApplication.getAppContext());
        request.setPath("feed/banners", true);
        request.putParam("interestId", interestId);
        LoadListener loadListener = new LoadListener() {
            @Override
            public void onSuccess(ApiRequest request, JSONObject result) {
                JSONArray list = result.getJSONArray("list");
                // A reply without a list still reports success with null items, so listeners must
                // allow null on code 0 as well.
                listener.onBannersLoaded(list == null ? null : list.toJavaList(BannerItem.class), 0);
            }

            @Override
            public void onFailure(ApiRequest request, int code) {
                listener.onBannersLoaded(null, code);
            }
        };
        request.sendOrFail(loadListener);
    }
}
