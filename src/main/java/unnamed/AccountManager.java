/*
 * A lazily created singleton holding one UserSession. It is read from the "account"
 * SharedPreferences on first access and written back as fastjson text on every update. Many
 * getters and setters are aliases for getAccount, updateAccount or saveAccount. Avatar upload
 * chains the file upload, a profile update with the new url and the stored account; either branch
 * ends with callback.onFinish and a listener event.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quadetec.zensarex.MyApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the signed-in account. The account is kept in SharedPreferences, so the next start finds
 * it and skips login.
 */
public class AccountManager {
    private static final String PREFS = "account";
    private static final String KEY_SESSION = "session";

    /**
     * volatile makes the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile AccountManager instance;

    /**
     * A copy-on-write list, so listeners may be added or removed while an event is being
     * delivered.
     */
    private final List<UserChangeListener> listeners = new CopyOnWriteArrayList<>();
    private UserSession account;
    /**
     * Tells "not read yet" apart from "read and found nothing", so a missing account costs only
     * one preferences read.
     */
    private boolean loaded;

    public interface UserChangeListener {
        default void onUserChanged(UserSession user) {
        }

        default void onAvatarUpdated() {
        }

        default void onUploadFailed(int code) {
        }
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return MyApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The account, read from the device on first use; null when none was stored. */
    public synchronized UserSession getAccount() {
        if (!loaded) {
            // Set before parsing, so if parsing throws, later calls return null without reading
            // again.
            loaded = true;
            String json = prefs().getString(KEY_SESSION, null);
            if (!TextUtils.isEmpty(json)) {
                account = JSON.parseObject(json, UserSession.class);
            }
        }
        return account;
    }

    public UserSession getCurrentUser() {
        return getAccount();
    }

    public UserSession getSession() {
        return getAccount();
    }

    public UserSession getUserSession() {
        return getAccount();
    }

    public UserSession getCurrentSession() {
        return getAccount();
    }

    public UserSession getUserInfo() {
        return getAccount();
    }

    public boolean isLogin() {
        UserSession session = getAccount();
        // A stored session still counts as logged out when its own isLogin returns false.
        return session != null && session.isLogin();
    }

    public String getUserId() {
        UserSession session = getAccount();
        return session == null ? null : session.getUid();
    }

    public String getAccessToken() {
        UserSession session = getAccount();
        return session == null ? null : session.getAccessToken();
    }

    public boolean isSelf(String uid) {
        // The emptiness check matters: with no account, getUserId is null, and
        // TextUtils.equals(null, null) is true.
        return !TextUtils.isEmpty(uid) && TextUtils.equals(uid, getUserId());
    }

    public boolean isLoginUser(String uid) {
        return isLogin() && isSelf(uid);
    }

    public boolean isCurrentUser(String uid) {
        return isSelf(uid);
    }

    /** Makes the session the current account and stores it. */
    public synchronized void updateAccount(UserSession session) {
        account = session;
        // Marking the account as loaded stops a later getAccount from replacing this session with
        // the stored copy. A null session removes the stored entry.
        loaded = true;
        // apply writes in the background and returns at once, whereas saveAccount's commit blocks
        // until the write is done.
        write(session).apply();
    }

    /** Like updateAccount, but written to the device before it returns. */
    public synchronized void saveAccount(UserSession session) {
        account = session;
        loaded = true;
        write(session).commit();
    }

    public void updateUser(UserSession user) {
        updateAccount(user);
    }

    public void saveUser(UserSession user) {
        saveAccount(user);
    }

    private SharedPreferences.Editor write(UserSession session) {
        SharedPreferences.Editor editor = prefs().edit();
        if (session == null) {
            editor.remove(KEY_SESSION);
        } else {
            editor.putString(KEY_SESSION, JSON.toJSONString(session));
        }
        return editor;
    }

    public void addListener(UserChangeListener listener) {
        // Adding the same listener twice keeps one entry, so it hears each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UserChangeListener listener) {
        listeners.remove(listener);
    }

    public void register(UserChangeListener listener) {
        addListener(listener);
    }

    public void unregister(UserChangeListener listener) {
        removeListener(listener);
    }

    /**
     * Uploads a new avatar picture, then saves its url in the profile on the server and in the
     * account; listeners hear onAvatarUpdated, or onUploadFailed with the error code.
     */
    public void uploadAvatar(final String path, final UploadCallback callback) {
        // onStart comes before the upload begins. Both the success path and every failure path
        // below end in callback.onFinish.
        callback.onStart(path);
        // Named for the picture's checksum, as the publish uploads are, so that each new avatar
        // gets its own address instead of replacing the file that caches hold under the old one.
        String started = UploadManager.getInstance().uploadFileWithCallback(null, path, FileHelper.checksum(path),
                getUserId(), new UploadCallback() {
                    @Override
                    public void onUploadSuccess(final String url) {
                        // Both upload results move to the main thread, so saveAvatar, the profile
                        // update and the listener calls start there.
                        AndroidSchedulers.mainThread().scheduleDirect(() -> saveAvatar(url, callback));
                    }

                    @Override
                    public void onUploadFailed() {
                        AndroidSchedulers.mainThread().scheduleDirect(() -> avatarFailed(ErrorCodes.UNKNOWN, callback));
                    }
                });
        // A null return means the upload did not start, and the failure is reported at once on the
        // calling thread.
        if (started == null) {
            avatarFailed(ErrorCodes.UNKNOWN, callback);
        }
    }

    private void saveAvatar(String url, final UploadCallback callback) {
        UserSession current = getAccount();
        if (current == null) {
            avatarFailed(ErrorCodes.UNKNOWN, callback);
            return;
        }
        // The url is set on the value copy() returns, and updateAccount stores it only after the
        // profile update reports errCode 0.
        final UserSession user = current.copy();
        user.setHeadUrl(url);
        new ProfileUploader().updateProfile(user, 0, (rsp, requestType, errCode) -> {
            if (errCode != 0) {
                // Any nonzero errCode from the profile update reaches listeners unchanged through
                // onUploadFailed.
                avatarFailed(errCode, callback);
                return;
            }
            // The order is: store with apply, then onFinish, then onAvatarUpdated to each
            // listener. onUserChanged is not sent here.
            updateAccount(user);
            callback.onFinish();
            for (UserChangeListener listener : listeners) {
                listener.onAvatarUpdated();
            }
        });
    }

    private void avatarFailed(int code, UploadCallback callback) {
        // onFinish runs before the listener calls. ErrorCodes.UNKNOWN is the code for every
        // failure that happens before the profile update.
        callback.onFinish();
        for (UserChangeListener listener : listeners) {
            listener.onUploadFailed(code);
        }
    }

    /**
     * Listeners hear onUserChanged only through this call; updateAccount and saveAccount do not
     * send it.
     */
    public void notifyUserChanged(UserSession user) {
        for (UserChangeListener listener : listeners) {
            listener.onUserChanged(user);
        }
    }
}
