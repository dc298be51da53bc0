/*
 * One method answers every profile request; requestType tells the caller which request answered.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Gets the answer of a profile update: the response, the request type, and 0 or an error code.
 */
public interface ProfileCallback {
    void onBindResult(JSONObject rsp, int requestType, int errCode);
}
