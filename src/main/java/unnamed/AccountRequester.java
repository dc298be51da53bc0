package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.MyApplication;

/**
 * The login exchange: trades a proof of identity (a phone code, or a Facebook, Google or
 * Truecaller credential) for the account's tokens. The login type is 0 for a phone, 1 Facebook,
 * 2 Google and 3 Truecaller, as the account check names them.
 */
public class AccountRequester {

    public void registerWithCode(String verifyCode, String randomCode, LoginCallback callback) {
        JSONObject credential = new JSONObject();
        credential.put("phone", RegisterSession.getInstance().getPhone());
        credential.put("areaCode", RegisterSession.getInstance().getAreaCode());
        credential.put("code", verifyCode);
        credential.put("random", randomCode);
        login(0, credential, callback);
    }

    /** Signs in with a Facebook access token. */
    public void requestVerifyCode(String fbToken, LoginCallback callback) {
        JSONObject credential = new JSONObject();
        credential.put("fbToken", fbToken);
        login(1, credential, callback);
    }

    /** Signs in with a Google ID token. */
    public void requestCodeForPhone(String googleToken, LoginCallback callback) {
        JSONObject credential = new JSONObject();
        credential.put("googleToken", googleToken);
        login(2, credential, callback);
    }

    /** Signs in with a Truecaller profile's signed payload. */
    public void registerWithPassword(String payload, String signature, String algorithm, LoginCallback callback) {
        JSONObject credential = new JSONObject();
        credential.put("payload", payload);
        credential.put("signature", signature);
        credential.put("signatureAlgorithm", algorithm);
        login(3, credential, callback);
    }

    private void login(final int loginType, JSONObject credential, final LoginCallback callback) {
        ApiRequest request = new ApiRequest(2, MyApplication.getAppContext(), false);
        request.setPath("user/login", false);
        credential.put("type", loginType);
        request.setBody(credential.toJSONString());
        try {
            request.send(new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, JSONObject result) {
                    callback.onLoginResult(result, loginType, 0);
                }

                @Override
                public void onFailure(ApiRequest request, int errorCode) {
                    callback.onLoginResult(null, loginType, errorCode);
                }
            });
        } catch (Exception e) {
            callback.onLoginResult(null, loginType, ErrorCodes.fromException(e));
        }
    }
}
