/*
 * Loads one user's details by uid and hands the caller the raw response object with error code 0,
 * or null and an error code. While loader is set, new loads are ignored, and each completion path
 * clears it before calling back.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

public class SingleItemLoader {

    private UserDetailRequest loader;
    private SingleItemCallback callback;

    /**
     * A load made while one is pending is dropped silently, and the first caller's callback is
     * kept.
     */
    public void load(String uid, SingleItemCallback callback) {
        if (loader != null) {
            return;
        }
        this.callback = callback;
        loader = new UserDetailRequest(uid, MyApplication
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
            e.printStackTrace();
            loader = null;
            this.callback.onResult(null, ErrorCodes.fromException(e));
        }
    }

    /**
     * Only the pending request's reply is reported; replies from any other request are dropped.
     */
    private void onLoadError(ApiRequest request, int errorCode) {
        if (loader == request) {
            loader = null;
            if (callback != null) {
                callback.onResult(null, errorCode);
            }
        }
    }

    /**
     * The response body is passed through unparsed, so the caller reads the user fields from it.
     */
    private void onLoadSuccess(ApiRequest request, JSONObject rawData) {
        if (loader == request) {
            loader = null;
            if (callback != null) {
                callback.onResult(rawData, 0);
            }
        }
    }

    public interface SingleItemCallback {

        void onResult(JSONObject rawData, int errorCode);
    }
}
