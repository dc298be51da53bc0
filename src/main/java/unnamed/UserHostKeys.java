/*
 * String keys for Bundle entries; KEY_EXPANDED and KEY_IS_SELF must stay distinct so that one
 * entry does not overwrite the other.
 */
package unnamed;

/**
 * Keys of the profile view's state in the profile page's arguments; KEY_IS_SELF marks a visitor's
 * view (no session), whose actions ask to sign up first.
 */
public final class UserHostKeys {
    public static final String KEY_EXPANDED = "user_host_expanded";
    public static final String KEY_IS_SELF = "user_host_is_self";

    private UserHostKeys() {
    }
}
