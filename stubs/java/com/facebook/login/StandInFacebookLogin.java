// Stand-in for the Facebook login service (the Facebook app or its web dialog): it signs in the
// Facebook account held here, at once, and hands back the SDK's own LoginResult. Its access token
// is the same at each sign-in of that account.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Collections;

public final class StandInFacebookLogin {
    /** The Facebook account signed in on this device. */
    public static String userId = "100000001";

    private StandInFacebookLogin() {
    }

    public static LoginResult logIn() {
        AccessToken token = new AccessToken("EAAB" + userId, "stand-in-app", userId,
                Collections.singleton("public_profile"), null, null, null, null, null);
        return new LoginResult(token, token.getPermissions(), Collections.<String>emptySet());
    }
}
