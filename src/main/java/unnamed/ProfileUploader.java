/*
 * Both public methods build a JSON body and go through send, which posts it to a path. send maps
 * every outcome, a throwing send included, to one onBindResult call that carries the request type.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

import java.util.List;

/**
 * Sends the account's profile, interests and picked tags to the server. The callback gets the
 * caller's request type back with the answer.
 */
public class ProfileUploader {
    private static final int TYPE_TAGS = 3;

    public void updateProfile(UserSession session, int requestType, ProfileCallback callback) {
        JSONObject body = new JSONObject();
        body.put("nickName", session.getNickName());
        body.put("headUrl", session.getHeadUrl());
        body.put("sex", session.getSex());
        body.put("introduction", session.getIntroduction());
        JSONArray interests = new JSONArray();
        // A null interest list is sent as an empty array; otherwise only each interest's id goes
        // out.
        if (session.getInterests() != null) {
            for (InterestSelection.SelectedInterest interest : session.getInterests()) {
                interests.add(interest.getId());
            }
        }
        body.put("interests", interests);
        send("user/profile", body, requestType, callback);
    }

    public void updateTags(List<String> tags, ProfileCallback callback) {
        JSONObject body = new JSONObject();
        body.put("tags", tags);
        // Tags always answer with request type TYPE_TAGS, 3.
        send("user/tags", body, TYPE_TAGS, callback);
    }

    private void send(String path, JSONObject body, final int requestType, final ProfileCallback callback) {
        ApiRequest request = new ApiRequest(2, MyApplication.getAppContext());
        request.setPath(path, true);
        request.setBody(body.toJSONString());
        try {
            request.send(new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, JSONObject result) {
                    // Success carries errCode 0, which is how callers tell it from failure.
                    callback.onBindResult(result, requestType, 0);
                }

                @Override
                public void onFailure(ApiRequest request, int errorCode) {
                    // Failure carries a null response.
                    callback.onBindResult(null, requestType, errorCode);
                }
            });
        } catch (Exception e) {
            // A send that throws still answers the callback, here before send returns, with a code
            // derived from the exception.
            callback.onBindResult(null, requestType, ErrorCodes.fromException(e));
        }
    }
}
