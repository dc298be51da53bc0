/*
 * Asks the server for the home banners and reports the outcome to one listener. On success it
 * reports a list and code 0; on failure it reports null and the error code.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.quadetec.zensarex.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the banners of the home header.
 */
public class BannerLoader implements LoadListener {

    public interface Listener {
        void onBannersLoaded(List<BannerItem> banners, int code);
    }

    /**
     * Only the most recent load's listener is kept, so an earlier caller stops hearing answers
     * once another load starts.
     */
    private Listener listener;

    public void load(Listener listener) {
        this.listener = listener;
        ApiRequest request = new ApiRequest(1, MyApplication.getAppContext());
        request.setPath("feed/banners", true);
        request.sendOrFail(this);
    }

    @Override
    public void onSuccess(ApiRequest request, JSONObject result) {
        List<BannerItem> banners = new ArrayList<>();
        JSONArray list = result.getJSONArray("list");
        // A reply without a list gives an empty list with code 0, not a failure, so callers can
        // tell "no banners" from an error.
        if (list != null) {
            banners.addAll(list.toJavaList(BannerItem.class));
        }
        listener.onBannersLoaded(banners, 0);
    }

    @Override
    public void onFailure(ApiRequest request, int errorCode) {
        // Callers must check the list for null here.
        listener.onBannersLoaded(null, errorCode);
    }
}
