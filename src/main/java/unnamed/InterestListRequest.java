/*
 * Builds the request for the sign-up interests list, and every constructor sets the same path and
 * offset. The first also adds referrerId. The account-taking ones go through ApiRequest's
 * withToken constructor, and the two-argument account constructor passes true.
 */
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

    /**
     * The interests for a signed-in account, which the server knows from the request's token.
     */
    public InterestListRequest(int offset, Context context, UserSession account) {
        this(offset, context, true, account);
    }

    /**
     * withToken false asks without the account's token (ApiRequest's flag).
     */
    public InterestListRequest(int offset, Context context, boolean withToken, UserSession account) {
        super(1, context, withToken);
        setPath("user/interest/list", true);
        putParam("offset", offset);
    }
}
