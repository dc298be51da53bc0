// Stand-in for Google Sign-In's GoogleSignInAccount (play-services-auth): only the ID token that
// the app hands to its server. No Google sign-in happens here.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    public GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    /** The account's ID token. */
    public String getIdToken() {
        return idToken;
    }
}
