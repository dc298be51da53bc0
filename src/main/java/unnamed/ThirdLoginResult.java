/*
 * Holds the raw objects from the Facebook, Google and Truecaller SDKs. A listener reads the field
 * that matches the ThirdLoginType it was given.
 */
package unnamed;

import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.truecaller.android.sdk.TrueProfile;

/**
 * What a provider returned; only the field of the provider that signed in is set.
 */
public class ThirdLoginResult {
    public LoginResult facebookResult;
    public GoogleSignInAccount googleAccount;
    public TrueProfile trueCallerProfile;
}
