/*
 * Both methods send one event with the session's source, read at the moment of the call, so they
 * must run before RegisterSession.reset.
 */
package unnamed;

/**
 * Registration milestones, sent through Analytics.
 */
public class RegisterStats {

    public static void onLoginSuccess() {
        Analytics.send("register_login_success", "source", RegisterSession.getInstance().getSource());
    }

    /** The interest step was reached. */
    public static void track() {
        Analytics.send("register_interest_show", "source", RegisterSession.getInstance().getSource());
    }
}
