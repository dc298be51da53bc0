package unnamed;

/**
 * Tells the screens that follow the account that it changed.
 */
public class AccountNotifier {
    private static final AccountNotifier INSTANCE = new AccountNotifier();

    public static AccountNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyAccountChanged(UserSession session, boolean sticky) {
        AccountManager.getInstance().notifyUserChanged(session);
    }
}
