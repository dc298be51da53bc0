/*
 * Sends one request per dismissed uid and ignores its answer.
 */
package unnamed;

import android.content.Context;

/**
 * Tells the server that a recommended user was dismissed, so it is not recommended again.
 */
public class RecommendUserDeleter {

    private final Context context;

    public RecommendUserDeleter(Context context) {
        this.context = context;
    }

    public void delete(String uid) throws Exception {
        ApiRequest request = new ApiRequest(4, context);
        // The uid is appended to the path as given.
        request.setPath("user/recommend/" + uid, true);
        // Both outcomes are ignored; only an exception thrown by send reaches the caller, through
        // delete's throws clause.
        request.send(new LoadListener() {
            @Override
            public void onSuccess(ApiRequest request, com.alibaba.fastjson.JSONObject result) {
            }

            @Override
            public void onFailure(ApiRequest request, int errorCode) {
            }
        });
    }
}
