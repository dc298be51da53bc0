package unnamed;

import android.content.Context;

/**
 * The interests offered at sign-up, from offset on; referrerId names the user who invited this
 * one, when there is one.
 */
public class InterestListRequest extends ApiRequest {

    public InterestListRequest(int offset, Context context, String referrerId) {
        super(1, context);
        setPath("user/interest/list", true);
        putParam("offset", offset);
        putParam("referrerId", referrerId);
    }

}
