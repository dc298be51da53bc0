/*
 * Keeps chat state in the signed-in user's database and keeps it in step with the server. Every
 * database task goes through inDatabase, which looks up the database on the calling thread and
 * runs the task on the single worker, so tasks run in submission order and never in parallel. sync
 * pulls messages after the stored cursor and writes sessions, messages and the new cursor in one
 * transaction. Sending stores a message with status 1 first, and post then marks it 2 or 3 from
 * the server's reply. One-to-one session ids are built from both uids in sorted order, so both
 * sides share one sid.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadetec.im.room.MyDatabase;
import com.quadetec.im.room.SESSION;
import com.quadetec.zensarex.MyApplication;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The signed-in user's chats: the local database (one per user, through ImDatabaseHolder) and the
 * server's im/ endpoints. Database work runs on one background thread, so callbacks arrive there;
 * server replies arrive on the main thread and are stored on the background thread.
 * Message status: 1 sending, 2 sent, 3 failed.
 */
public class ChatManager {

    /**
     * Created eagerly, so all callers share one worker thread and one syncing flag.
     */
    public static final ChatManager instance = new ChatManager();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Guards against overlapping syncs. It is set under the manager's lock and cleared once the
     * reply has been stored, the request fails, or the send throws.
     */
    private boolean syncing;

    private ChatManager() {
    }

    private static Context context() {
        return MyApplication.getAppContext();
    }

    private static UserSession user() {
        return AccountManager.getInstance().getCurrentUser();
    }

    /** The current user's database, or null when no one is signed in. */
    public MyDatabase database() {
        UserSession user = user();
        // A user with an empty uid counts as signed out, since the database is opened per uid.
        if (user == null || TextUtils.isEmpty(user.getUid())) {
            return null;
        }
        ImDatabaseHolder.INSTANCE.init(context(), user.getUid());
        return ImDatabaseHolder.INSTANCE.getDatabase();
    }

    /** Runs on the database thread when a user is signed in. */
    private void inDatabase(final DatabaseTask task) {
        // The database is looked up on the calling thread, so a queued task keeps that user's
        // database even if the account changes before it runs. When no one is signed in, the task
        // is dropped without a callback.
        final MyDatabase db = database();
        if (db == null) {
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                task.run(db);
            }
        });
    }

    /** Runs task on the database thread. */
    void onWorker(Runnable task) {
        // Unlike inDatabase, this does not check sign-in; the task must look up the database
        // itself, as the sync reply handler does.
        worker.execute(task);
    }

    private interface DatabaseTask {
        void run(MyDatabase db);
    }

    private ApiRequest request(int method, String path) {
        ApiRequest request = new ApiRequest(method, context());
        // The path is built from the current uid at call time, so callers need a signed-in user.
        request.setPath("im/user/" + user().getUid() + "/" + path, true);
        return request;
    }

    /** The current user's settings row, made on first use. */
    static AccountSetting setting(MyDatabase db, String uid) {
        // The DAO call takes no uid because the database is already per user; uid only fills a new
        // row.
        AccountSetting setting = db.contactDao().getAccountSetting();
        if (setting == null) {
            // A new row has a null cursor and zero mention, comment and like counts, so the first
            // sync sends a null cursor.
            setting = new AccountSetting(uid, null, 0, 0, 0);
            db.contactDao().insert(setting);
        }
        return setting;
    }

    /**
     * Fetches the messages newer than the stored cursor, stores them with their sessions and the
     * sessions' unread counts, and moves the cursor on. One sync runs at a time.
     */
    public void sync() {
        inDatabase(new DatabaseTask() {
            @Override
            public void run(MyDatabase db) {
                // The check and the set happen together under the lock, so only one caller can
                // flip the flag from false to true; any other returns at once.
                synchronized (ChatManager.this) {
                    if (syncing) {
                        return;
                    }
                    syncing = true;
                }
                // The uid is read once here, so the cursor written by store goes to the same user
                // the messages were fetched for.
                final String uid = user().getUid();
                ApiRequest request = request(1, "messages");
                // This is the cursor store wrote last time, so each sync asks only for what came
                // after the previous one.
                request.putParam("cursor", setting(db, uid).getImCursor());
                try {
                    request.send(new LoadListener() {
                        @Override
                        public void onSuccess(ApiRequest request, final JSONObject result) {
                            // The reply is handed back to the worker so that all database writes
                            // stay on the single database thread.
                            onWorker(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The database is looked up again, so a sign-out while the
                                        // request was out skips storing, and the finally still
                                        // clears syncing.
                                        final MyDatabase db = database();
                                        if (db == null) {
                                            return;
                                        }
                                        // One transaction, so readers never see a session between its
                                        // reset and its new unread count.
                                        db.runInTransaction(new Runnable() {
                                            @Override
                                            public void run() {
                                                store(db, uid, result);
                                            }
                                        });
                                        // Counts are refreshed after the transaction commits, so
                                        // they include the new unread numbers.
                                        AllCountManager.instance.refresh(db);
                                    } finally {
                                        syncing = false;
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(ApiRequest request, int errorCode) {
                            // A failure stores nothing and leaves the cursor as it was, so the
                            // next sync asks for the same messages again.
                            syncing = false;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing the flag here too is what lets a later sync start after a send that
                    // threw.
                    syncing = false;
                }
            }
        });
    }

    private void store(MyDatabase db, String uid, JSONObject result) {
        JSONArray sessions = result.getJSONArray("sessions");
        // A missing sessions or messages array counts as empty, through the null checks in the
        // loop conditions.
        for (int i = 0; sessions != null && i < sessions.size(); i++) {
            JSONObject s = sessions.getJSONObject(i);
            String sid = s.getString("sid");
            String nick = s.getString("nick");
            String head = s.getString("head");
            db.sessionDao().insert(new SESSION(sid, nick, head, s.getString("uid"), 1, 1, 1,
                    s.getIntValue("greet"), s.getIntValue("sessionType"), s.getLongValue("time"), 0, null));
            // Each session's unread count is reset, then set from the server's value together with
            // the nick and avatar; a null avatar is passed as an empty string.
            db.sessionDao().clearUnread(sid);
            db.sessionDao().updateSession(sid, s.getIntValue("unread"), nick, head == null ? "" : head);
        }
        JSONArray messages = result.getJSONArray("messages");
        for (int i = 0; messages != null && i < messages.size(); i++) {
            // toMessage fixes status 2, so every message from the server is stored as sent.
            db.messageDao().insert(toMessage(messages.getJSONObject(i)));
        }
        AccountSetting setting = setting(db, uid);
        // Only the cursor changes; the stored mention, comment and like counts are copied into the
        // new row.
        db.contactDao().update(new AccountSetting(uid, result.getString("cursor"), setting.getMentionCount(),
                setting.getCommentCount(), setting.getLikeCount()));
    }

    private static MESSAGE toMessage(JSONObject m) {
        // Arguments follow the MESSAGE constructor's order. Missing numbers read as 0 through
        // getIntValue and getLongValue, and missing strings as null.
        return new MESSAGE(m.getString("mid"), m.getString("sid"), m.getString("sessionNick"), m.getString("sessionHead"),
                m.getString("senderUid"), m.getString("senderNick"), m.getString("senderHead"), m.getIntValue("sessionType"),
                2, m.getLongValue("time"), m.getIntValue("type"), m.getString("text"), m.getString("thumb"), m.getString("pic"),
                m.getString("audio"), m.getString("video"), m.getString("fileName"), m.getIntValue("greet"));
    }

    /** Hands the stored session to callback and marks it read, here and on the server. */
    public void fetchSession(final String sid, final ResultCallback callback) {
        inDatabase(new DatabaseTask() {
            @Override
            public void run(MyDatabase db) {
                SESSION session = db.sessionDao().getSession(sid);
                // Unread is cleared locally before the server is told, so counts drop at once even
                // if the read request fails.
                db.sessionDao().clearUnread(sid);
                AllCountManager.instance.refresh(db);
                try {
                    // Sent with no listener, so the reply is not handled.
                    request(2, "session/" + sid + "/read").send(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A missing session is still marked read, but the callback is not called.
                if (session != null) {
                    callback.invoke(session);
                }
            }
        });
    }

    /** The session with the user uid, made with that user's name and avatar when there is none. */
    public void openSession(final String uid, final String nick, final String avatar, final ResultCallback callback) {
        inDatabase(new DatabaseTask() {
            @Override
            public void run(MyDatabase db) {
                String self = user().getUid();
                // The sid joins both uids in string order with an underscore, so either side
                // builds the same id; for example, self "b" and uid "a" give "a_b".
                String sid = self.compareTo(uid) < 0 ? self + "_" + uid : uid + "_" + self;
                SESSION session = db.sessionDao().getSession(sid);
                if (session == null) {
                    // A null nick is stored as an empty string; the avatar is stored as given.
                    session = new SESSION(sid, nick == null ? "" : nick, avatar, uid, 1, 1, 1, 0, 1, System.currentTimeMillis(), 0, null);
                    db.sessionDao().insert(session);
                }
                // The callback runs on the database thread, whether the session was found or newly
                // made.
                callback.invoke(session);
            }
        });
    }

    /** Asks the server for the customer-service session; failure hands on the error code. */
    public void createChat(final ResultCallback success, final ResultCallback failure) {
        // A signed-out user fails at once with ErrorCodes.UNKNOWN, before request() is reached,
        // since request() needs a signed-in user.
        if (database() == null) {
            failure.invoke(ErrorCodes.UNKNOWN);
            return;
        }
        try {
            request(2, "customer").send(new LoadListener() {
                @Override
                public void onSuccess(ApiRequest request, JSONObject s) {
                    // The reply names the service account, and success receives the session that
                    // openSession finds or makes for it on the worker.
                    openSession(s.getString("uid"), s.getString("nick"), s.getString("head"), success);
                }

                @Override
                public void onFailure(ApiRequest request, int errorCode) {
                    failure.invoke(errorCode);
                }
            });
        } catch (Exception e) {
            failure.invoke(ErrorCodes.fromException(e));
        }
    }

    /** Stores a text message in session as sending and sends it. */
    public void sendText(SESSION session, String text) {
        UserSession self = user();
        // The mid is a random UUID made here, and later status updates find the row by it. Status
        // starts at 1 (sending) and the message type is 1.
        final MESSAGE message = new MESSAGE(UUID.randomUUID().toString(), session.getSid(), session.getSessionNice(),
                session.getSessionHead(), self.getUid(), self.getNickname(), self.getAvatarUrl(), session.getSessionType(),
                1, System.currentTimeMillis(), 1, text, null, null, null, null, null, 0);
        inDatabase(new DatabaseTask() {
            @Override
            public void run(MyDatabase db) {
                db.messageDao().insert(message);
            }
        });
        // The insert is queued before post runs, so on the worker it comes ahead of the status
        // update that the reply queues.
        post(session, message);
    }

    /** Sends a failed message again. */
    public void resend(SESSION session, final MESSAGE message) {
        // The in-memory message shows sending at once, before the worker updates the row.
        message.setStatus(1);
        inDatabase(new DatabaseTask() {
            @Override
            public void run(MyDatabase db) {
                db.messageDao().updateStatus(message.getMid(), 1);
            }
        });
        post(session, message);
    }

    private void post(SESSION session, final MESSAGE message) {
        ApiRequest request = request(2, "send");
        request.putParam("mid", message.getMid());
        request.putParam("sid", message.getSid());
        request.putParam("toUid", session.getSessionUid());
        request.putParam("type", message.getType());
        request.putParam("text", message.getText());
        request.putParam("pic", message.getPic());
        request.putParam("senderNick", message.getSenderNick());
        request.putParam("senderHead", message.getSenderHead());
        request.putParam("peerNick", session.getSessionNice());
        request.putParam("peerHead", session.getSessionHead());
        // Success marks the message sent (2); a failure or a send that throws marks it failed (3),
        // which resend can start over from.
        LoadListener listener = new LoadListener() {
            @Override
            public void onSuccess(ApiRequest request, JSONObject result) {
                setStatus(message, 2);
            }

            @Override
            public void onFailure(ApiRequest request, int errorCode) {
                setStatus(message, 3);
            }
        };
        try {
            request.send(listener);
        } catch (Exception e) {
            e.printStackTrace();
            setStatus(message, 3);
        }
    }

    private void setStatus(final MESSAGE message, final int status) {
        // The object changes at once and the row later on the worker, so a holder of this object
        // sees the new status first.
        message.setStatus(status);
        inDatabase(new DatabaseTask() {
            @Override
            public void run(MyDatabase db) {
                db.messageDao().updateStatus(message.getMid(), status);
            }
        });
    }

    /** A card message's text as a card; text that is not a card gives an empty one (type 0). */
    public CardContent parseCard(String text) {
        try {
            // A null parse result and a parse exception both fall through to an empty card.
            CardContent content = JSON.parseObject(text, CardContent.class);
            if (content != null) {
                return content;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new CardContent();
    }
}
