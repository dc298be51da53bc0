/*
 * Fixed at construction: method code 2, the path user/phone/code with a false second flag, and the
 * phone and areaCode parameters.
 */
package unnamed;

import android.content.Context;

/**
 * Asks the server to text a sign-in code to a number (the pair is the number and its area code).
 */
public class PairItemRequest extends ApiRequest {

    public PairItemRequest(String phone, String areaCode, Context context) {
        super(2, context);
        setPath("user/phone/code", false);
        addParam("phone", phone);
        addParam("areaCode", areaCode);
    }
}
