/*
 * Fetches a list of screen names with a ScreenListRequest built with the fixed argument 1. The
 * callback receives the names and error code 0, or null and an error code. Only one request is
 * pending at a time: load is ignored while loader is set, and each completion clears it before
 * calling back.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class ScreenListLoader {

    private ScreenListCallback callback;
    private ScreenListRequest loader;

    /**
     * A call made while a request is pending leaves the earlier callback in place and gets no
     * result.
     */
    public void load(ScreenListCallback callback) {
        if (loader != null) {
            return;
        }
        this.callback = callback;
        loader = new ScreenListRequest(1, MyApplication
                .getAppContext());
        try {
            loader.send(new LoadListener() {

                @Override
                public void onFailure(ApiRequest request, int errorCode) {
                    onLoadError(request, errorCode);
                }

                @Override
                public void onSuccess(ApiRequest request, JSONObject rawData) throws Exception {
                    onLoadSuccess(request, rawData);
                }
            });
        } catch (Exception e) {
            // A send that throws clears the pending request and reports the mapped error at once.
            e.printStackTrace();
            loader = null;
            if (callback != null) {
                callback.onResult(null, ErrorCodes.fromException(e));
            }
        }
    }

    private void onLoadError(ApiRequest request, int errorCode) {
        // Only the pending request's reply clears the busy state and reports; others are dropped.
        if (loader == request) {
            loader = null;
            if (callback != null) {
                callback.onResult(null, errorCode);
            }
        }
    }

    /**
     * On success the list is never null. A null body, or a missing or empty "screens" array, gives
     * an empty list, while {"screens":["a","b"]} gives ["a", "b"].
     */
    private void onLoadSuccess(ApiRequest request, JSONObject rawData) {
        if (loader == request) {
            loader = null;
            List<String> screens = new ArrayList<>();
            if (rawData != null) {
                JSONArray screenArray = rawData.getJSONArray("screens");
                if (screenArray != null && screenArray.size() > 0) {
                    for (int i = 0; i < screenArray.size(); i++) {
                        screens.add(screenArray.getString(i));
                    }
                }
            }
            if (callback != null) {
                callback.onResult(screens, 0);
            }
        }
    }

    public interface ScreenListCallback {

        void onResult(List<String> screens, int errorCode);
    }
}
