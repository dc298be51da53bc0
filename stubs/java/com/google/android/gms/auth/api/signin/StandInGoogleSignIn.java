// Stand-in for Google Sign-In's account picker: it signs in the Google account held here, at once,
// and hands back a GoogleSignInAccount whose ID token names that account.
package com.google.android.gms.auth.api.signin;

public final class StandInGoogleSignIn {
    /** The Google account on this device. */
    public static String email = "asha.k@gmail.com";

    private StandInGoogleSignIn() {
    }

    public static GoogleSignInAccount signIn() {
        return new GoogleSignInAccount("google-id-" + email);
    }
}
