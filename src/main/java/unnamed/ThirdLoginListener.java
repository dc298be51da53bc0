/*
 * Callbacks for one sign-in attempt, each naming the provider it concerns; success also carries
 * that provider's result.
 */
package unnamed;

/**
 * Hears how a sign-in through ThirdLoginLayout goes.
 */
public interface ThirdLoginListener {
    void onLoginStart(ThirdLoginType type);

    void onLoginSuccess(ThirdLoginType type, ThirdLoginResult result);

    void onLoginFailed(ThirdLoginType type, int errorCode);

    void onLoginCancel(ThirdLoginType type);
}
