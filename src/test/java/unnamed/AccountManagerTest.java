/*
 * Checks that a saved logged-in session survives a restart. restart clears AccountManager's static
 * instance by reflection, so the next getInstance has to build its state again from what
 * saveAccount stored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @Before
    public void newProcess() throws Exception {
        // Runs before each test as well, so no instance from another test is carried over.
        restart();
    }

    /** Drops the in-memory account, as a new start of the app does; the device's storage stays. */
    private static void restart() throws Exception {
        Field instance = AccountManager.class.getDeclaredField("instance");
        // setAccessible lets the test write the field whatever its declared access.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void storedSessionIsLoggedInOnNextStart() throws Exception {
        assertFalse(AccountManager.getInstance().isLogin());

        UserSession session = new UserSession();
        session.setUid("u1");
        session.setAccessToken("t1");
        session.setLogin(true);
        AccountManager.getInstance().saveAccount(session);

        restart();
        AccountManager next = AccountManager.getInstance();
        assertTrue(next.isLogin());
        assertEquals("t1", next.getAccessToken());
        assertTrue(next.isLoginUser("u1"));
        // isSelf must be false for a user id other than the saved one.
        assertFalse(next.isSelf("u2"));
    }
}
