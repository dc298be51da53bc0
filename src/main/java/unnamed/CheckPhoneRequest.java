/*
 * Configures an ApiRequest with method code 1, the user/phone/check path, and the phone number as
 * its only parameter.
 */
package unnamed;

import android.content.Context;

/**
 * Asks whether a phone number already has an account; the answer carries "isExist".
 */
public class CheckPhoneRequest extends ApiRequest {

    public CheckPhoneRequest(Context context, String phone) {
        super(1, context);
        setPath("user/phone/check", false);
        addParam("phone", phone);
    }
}
