/*
 * Checks the chat database that ChatManager opens for the signed-in user. Rows must survive a
 * close and reopen, and a version 5 file left on disk must be migrated to version 6. Each test
 * signs in under its own uid and runs its Room work through offMain, which carries any failure
 * back to the JUnit thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.arch.persistence.db.SimpleSQLiteQuery;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quadetec.im.room.MyDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in user's message database: kept across a reopen, and upgraded from version 5. */
@RunWith(RobolectricTestRunner.class)
public class ImDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The holder keeps its database between tests, so each test signs in as a user of its own. */
    private static void signIn(String uid) {
        UserSession user = new UserSession();
        user.setUid(uid);
        user.setNickName("Ann");
        AccountManager.getInstance().saveAccount(user);
    }

    /**
     * A row in conversation 501_502 whose MID and TIME vary, with "hi " plus the MID as its text.
     */
    private static MESSAGE message(String mid, long time) {
        return new MESSAGE(mid, "501_502", "Bob", null, "502", "Bob", null, 1, 2, time, 1, "hi " + mid,
                null, null, null, null, null, 0);
    }

    /** Room refuses the main thread, so each step runs on a thread of its own. */
    private static void offMain(final Runnable step) throws Exception {
        // The worker thread stores its failure here; join makes it visible before it is read.
        final Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                step.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        thread.start();
        thread.join();
        // Errors, including failed assertions, are rethrown as they are, so JUnit reports them as
        // failures; other throwables are wrapped in an Exception.
        if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        } else if (failure[0] != null) {
            throw new Exception(failure[0]);
        }
    }

    @Test
    public void messagesStayAfterTheDatabaseIsOpenedAgain() throws Exception {
        signIn("501");
        offMain(() -> {
            MyDatabase db = ChatManager.instance.database();
            db.messageDao().insert(message("m1", 1000));
            // The same MID as above with a later time; MID is the table's primary key.
            db.messageDao().insert(message("m1", 2000));
            db.close();
            // The holder is set up again after the close, and the query below goes through
            // database() once more.
            ImDatabaseHolder.INSTANCE.init(context, "someone-else");

            Cursor cursor = ChatManager.instance.database().query(new SimpleSQLiteQuery("SELECT MID, TIME FROM MESSAGE"));
            // One row with the first time, 1000: the second insert did not replace the first, and
            // the row outlived the close.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(1000, cursor.getLong(1));
            cursor.close();
        });
    }

    @Test
    public void aVersion5DatabaseGainsIsGreet() throws Exception {
        signIn("601");
        // The file name the holder must open for uid 601, the MD5 of "IM" plus the uid. The old
        // file is written there before any Room access.
        String name = MD5Helper.md5("IM601");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
        // The version 5 schema: MESSAGE has no IS_GREET column, while SESSION already has one.
        old.execSQL("CREATE TABLE `MESSAGE` (`MID` TEXT NOT NULL, `SID` TEXT NOT NULL, `SESSION_NICK` TEXT NOT NULL, `SESSION_HEAD` TEXT, `SENDER_UID` TEXT NOT NULL, `SENDER_NICK` TEXT NOT NULL, `SENDER_HEAD` TEXT, `SESSION_TYPE` INTEGER NOT NULL, `STATUS` INTEGER NOT NULL, `TIME` INTEGER NOT NULL, `TYPE` INTEGER NOT NULL, `TEXT` TEXT, `THUMB` TEXT, `PIC` TEXT, `AUDIO` TEXT, `VIDEO` TEXT, `FILE_NAME` TEXT, PRIMARY KEY(`MID`))");
        old.execSQL("CREATE TABLE `SESSION` (`SID` TEXT NOT NULL, `SESSION_NICK` TEXT NOT NULL, `SESSION_HEAD` TEXT, `SINGLE_UID` TEXT, `MSG_TYPE` INTEGER, `ENABLE_CHAT` INTEGER, `VISABLE_CHAT` INTEGER, `IS_GREET` INTEGER, `SESSION_TYPE` INTEGER NOT NULL, `TIME` INTEGER NOT NULL, `UNREAD_COUNT` INTEGER NOT NULL, `CONTENT` TEXT, PRIMARY KEY(`SID`))");
        old.execSQL("CREATE TABLE `ACCOUNT_SETTING` (`UID` TEXT NOT NULL, `IM_MESSAGE_CURSOR` TEXT, `MENTION_MSG_UN_READ_COUNT` INTEGER, `COMMENT_MSG_UN_READ_COUNT` INTEGER, `LIKE_MSG_UN_READ_COUNT` INTEGER, PRIMARY KEY(`UID`))");
        old.execSQL("INSERT INTO MESSAGE VALUES ('m0', '501_502', 'Bob', NULL, '502', 'Bob', NULL, 1, 2, 5, 1, 'old', NULL, NULL, NULL, NULL, NULL)");
        // Marked as version 5, so opening it through the holder must migrate it.
        old.setVersion(5);
        old.close();

        offMain(() -> {
            MyDatabase db = ChatManager.instance.database();
            Cursor cursor = db.query(new SimpleSQLiteQuery("SELECT TEXT, IS_GREET FROM MESSAGE"));
            cursor.moveToFirst();
            assertEquals("old", cursor.getString(0));
            // The migrated column exists, and the old row gets null in it.
            assertNull(cursor.isNull(1) ? null : "not null");
            cursor.close();
            // The open database now reports version 6.
            assertEquals(6, db.getOpenHelper().getReadableDatabase().getVersion());
        });
    }
}
