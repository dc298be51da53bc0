package unnamed;

/**
 * Keys of the profile view's saved state.
 */
public final class UserHostKeys {
    public static final String KEY_EXPANDED = "user_host_expanded";
    public static final String KEY_IS_SELF = "user_host_is_self";

    private UserHostKeys() {
    }
}
