/*
 * Sends one pair request for an item and user at a time and reports the outcome to the caller's
 * callback as one error code, 0 on success. The loader field acts as the busy flag: load does
 * nothing while it is set, and every completion path clears it before calling back, so a new load
 * may start from inside the callback.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

public class PairItemLoader {

    private PairItemRequest loader;

    private PairItemCallback callback;

    /**
     * A call made while a request is pending returns at once and keeps the earlier callback, so
     * this caller never hears back.
     */
    public void load(String itemId, String userId, PairItemCallback callback) {
        if (loader != null) {
            return;
        }
        this.callback = callback;
        loader = new PairItemRequest(itemId, userId, MyApplication.getAppContext());
        try {
            loader.send(new LoadListener() {

                @Override
                public void onFailure(ApiRequest request, int errorCode) {
                    onLoadError(request, errorCode);
                }

                @Override
                public void onSuccess(ApiRequest request, JSONObject rawData) throws Exception {
                    onLoadSuccess(request);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            loader = null;
            if (callback != null) {
                callback.onResult(ErrorCodes.fromException(e));
            }
        }
    }

    private void onLoadError(ApiRequest request, int errorCode) {
        // A reply from any request other than the pending one is dropped.
        if (loader == request) {
            loader = null;
            if (callback != null) {
                callback.onResult(errorCode);
            }
        }
    }

    private void onLoadSuccess(ApiRequest request) {
        if (loader == request) {
            loader = null;
            if (callback != null) {
                callback.onResult(0);
            }
        }
    }

    public interface PairItemCallback {

        void onResult(int errorCode);
    }
}
