/*
 * Single callback for a finished login, whatever its outcome.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Gets the answer of a login exchange: the response, the login type used, and 0 or an error code.
 */
public interface LoginCallback {
    void onLoginResult(JSONObject rsp, int loginType, int errCode);
}
