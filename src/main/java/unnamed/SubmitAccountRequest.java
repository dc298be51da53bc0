/*
 * Builds an ApiRequest for user/account/submit with the phone number and its area code as separate
 * parameters. Sending the request is left to the caller.
 */
package unnamed;

import android.content.Context;

/**
 * Hands the server the number to sign up or sign in with; the server sends it a code.
 */
public class SubmitAccountRequest extends ApiRequest {

    public SubmitAccountRequest(String phone, String areaCode, Context context) {
        super(2, context);
        setPath("user/account/submit", false);
        addParam("phone", phone);
        addParam("areaCode", areaCode);
    }
}
