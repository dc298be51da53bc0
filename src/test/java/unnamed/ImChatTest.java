/*
 * Runs chat scenarios between two users on a StandInServer, switching the signed-in account
 * between them in turn. Each step is checked by polling the signed-in user's chat database with
 * SQL, through await, until a row appears. Queries filter on the value they expect to change, so a
 * row still in an earlier state doesn't end the wait.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.persistence.db.SimpleSQLiteQuery;
import android.database.Cursor;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.StandInServer;

/** Chats against the stand-in server: what one user sends reaches the other's sessions, unread. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {

    private StandInServer server;
    private JSONObject ann;
    private JSONObject bob;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        ann = server.store.addUser("Ann", "100");
        bob = server.store.addUser("Bob", "200");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void signIn(JSONObject account) {
        UserSession user = new UserSession();
        user.setUid(account.getString("id"));
        user.setNickName(account.getString("nickName"));
        user.setAccessToken(account.getString("token"));
        AccountManager.getInstance().saveAccount(user);
    }

    /** The holder keeps each user's database between tests (the server's ids start again), so
     * queries pick their own rows. The first row and column that sql gives in the signed-in user's database, once it has one. */
    private static String await(final String sql) throws Exception {
        // Set by the query thread and read here after join.
        final AtomicReference<String> value = new AtomicReference<>();
        for (int i = 0; i < 300 && value.get() == null; i++) {
            // Lets the chat manager's main-thread callbacks run before each query.
            shadowOf(Looper.getMainLooper()).idle();
            // The query runs on its own thread, since the database refuses main-thread access.
            // join makes each round finish before the next one starts.
            Thread thread = new Thread(() -> {
                Cursor cursor = ChatManager.instance.database().query(new SimpleSQLiteQuery(sql));
                if (cursor.moveToFirst()) {
                    value.set(cursor.getString(0));
                }
                cursor.close();
            });
            thread.start();
            thread.join();
            Thread.sleep(20);
        }
        // Null if no row appeared within 300 rounds.
        return value.get();
    }

    @Test
    public void aSentMessageReachesThePeerAsUnread() throws Exception {
        signIn(bob);
        final AtomicReference<Object> opened = new AtomicReference<>();
        ChatManager.instance.openSession(ann.getString("id"), "Ann", null, session -> {
            opened.set(session);
            return null;
        });
        // The session row for Ann appears once openSession completes. Its SID later finds the same
        // conversation in Ann's database.
        String sid = await("SELECT SID FROM SESSION WHERE SINGLE_UID = '" + ann.getString("id") + "'");
        // Uses the session that openSession passed to its callback.
        ChatManager.instance.sendText((com.quadetec.im.room.SESSION) opened.get(), "hello Ann");
        // STATUS <> 1 skips the message while its status is still 1, so the wait ends only when
        // the status changes; it must then be 2.
        assertEquals("2", await("SELECT STATUS FROM MESSAGE WHERE TEXT = 'hello Ann' AND STATUS <> 1"));

        signIn(ann);
        // Pulls the messages sent while Ann was signed out into her database.
        ChatManager.instance.sync();
        assertEquals("1", await("SELECT UNREAD_COUNT FROM SESSION WHERE SESSION_NICK = 'Bob'"));
        assertEquals("hello Ann", await("SELECT TEXT FROM MESSAGE WHERE SID = '" + sid + "'"));

        ChatManager.instance.fetchSession(sid, session -> null);
        // Filtering on zero makes await wait for fetchSession to clear the unread count.
        assertEquals("0", await("SELECT UNREAD_COUNT FROM SESSION WHERE SID = '" + sid + "' AND UNREAD_COUNT = 0"));
    }

    @Test
    public void aMessageTheServerRefusesIsMarkedFailed() throws Exception {
        signIn(bob);
        // A session with a peer id that no server user has, so the send is refused and its status
        // ends at 3.
        ChatManager.instance.sendText(new com.quadetec.im.room.SESSION("x_y", "Nobody", null, "y", 1, 1, 1, 0, 1, 0, 0, null), "lost");
        assertEquals("3", await("SELECT STATUS FROM MESSAGE WHERE TEXT = 'lost' AND STATUS <> 1"));
    }
}
