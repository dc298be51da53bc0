/*
 * Callback pair for one ApiRequest: success receives the reply's result object and may throw, and
 * failure receives an int error code.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Receives the outcome of an ApiRequest on the main thread: the "result" object of a reply whose
 * code is 1000, or the error code (the server's code, or one of ErrorCodes).
 */
public interface LoadListener {

    void onSuccess(ApiRequest request, JSONObject result) throws Exception;

    void onFailure(ApiRequest request, int errorCode);
}
