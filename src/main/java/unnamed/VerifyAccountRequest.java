/*
 * Builds a request to user/account/verify with no added params; the constructor only sets the
 * path.
 */
package unnamed;

import android.content.Context;

/**
 * Fetches the signed-in account's state from the server, as an AccountInfo.
 */
public class VerifyAccountRequest extends ApiRequest {

    public VerifyAccountRequest(Context context) {
        super(1, context);
        setPath("user/account/verify", true);
    }
}
