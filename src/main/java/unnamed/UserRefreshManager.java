/*
 * A single shared instance. refreshUser acts only when the id is the signed-in user's, and then
 * builds a new PersonalInfoViewModel and runs its refresh. For any other id it does nothing.
 */
package unnamed;

/**
 * Reloads a user after their posts changed: the signed-in user's detail is read again into the
 * account; other users are read when their profile opens.
 */
public class UserRefreshManager {

    private static final UserRefreshManager INSTANCE = new UserRefreshManager();

    public static UserRefreshManager getInstance() {
        return INSTANCE;
    }

    public void refreshUser(String userId) {
        if (AccountManager.getInstance().isSelf(userId)) {
            new PersonalInfoViewModel().refresh();
        }
    }
}
