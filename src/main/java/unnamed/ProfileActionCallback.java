/*
 * Each action does nothing by default, so a subclass overrides only the taps it must handle.
 */
package unnamed;

/**
 * The profile's actions that a visitor without an account may tap; the profile view overrides the
 * ones it guards.
 */
public abstract class ProfileActionCallback {

    public void onChatClick() {
    }

    public void onFollowClick() {
    }

    public void onFollowingClick() {
    }

    public void onFollowerClick() {
    }
}
