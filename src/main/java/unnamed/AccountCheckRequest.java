/*
 * Sends account checks to user/account/check. One call sends a single token under a key chosen by
 * account type, the other sends a payload, a signature and its algorithm. Both run the request
 * with the caller's listener.
 */
package unnamed;

import android.content.Context;

public class AccountCheckRequest extends ApiRequest {


    public AccountCheckRequest(Context context) {
        super(2, context);
        setPath("user/account/check", true);
    }

    public void checkAccount(String token, int accountType, LoadListener listener) throws Exception {
        // Any accountType other than 0, 1 or 2 keeps this default, so an unknown type is sent
        // under the phone key.
        String type = "phone";
        if (accountType == 0) {
            type = "phone";
        } else if (accountType == 1) {
            type = "fbToken";
        } else if (accountType == 2) {
            type = "googleToken";
        }
        addParam(type, token);
        execute(listener);
    }

    public void verifySignature(String sign, String token, String method, LoadListener loadListener) throws Exception {
        // The sign argument goes out as payload and token as signature, with method naming the
        // algorithm.
        putParam("payload", sign);
        putParam("signature", token);
        putParam("signatureAlgorithm", method);
        execute(loadListener);
    }

}
