/*
 * Keeps the app's settings in one private SharedPreferences file and tells registered listeners
 * about some of the changes. The singleton owns only the listener list. Every nested helper is
 * static and reads or writes the same file through prefs, so they all share one key space and
 * clear wipes them all. Some setters call getInstance().notify…, so a listener hears of a change
 * only when it has registered on the singleton and the change went through one of those setters. A
 * listener can read the new value back at once, because apply updates the in-memory copy before it
 * writes to disk.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's stored settings, kept in one SharedPreferences file, and the listeners told of changes
 * to the app's state.
 */
public class AppConfig {
    private static final String PREFS_NAME = "app_config";
    /**
     * Created lazily inside the synchronized getInstance, so every caller gets the same object.
     */
    private static AppConfig instance;

    /**
     * The notify loops iterate over a snapshot, so a listener can add or remove listeners during a
     * callback without an exception; the change applies from the next notify on.
     */
    private final CopyOnWriteArrayList<AppStateListener> listeners = new CopyOnWriteArrayList<>();

    public interface AppStateListener {

        /**
         * A stored setting changed: mainKey names its group ("setting"), siteKey the setting.
         */
        default void onSettingChanged(String mainKey, String siteKey) {
        }

        /**
         * Something new is offered under key; hasNew says what ("upgraded").
         */
        default void onSettingUpgraded(String key, String hasNew) {
        }
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    static SharedPreferences prefs(Context context) {
        // The application context is used so that an Activity passed in is not kept; every call
        // returns the same named file.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Same as addAppStateListener.
     */
    public void addListener(AppStateListener listener) {
        addAppStateListener(listener);
    }

    /**
     * Same as removeAppStateListener.
     */
    public void removeListener(AppStateListener listener) {
        removeAppStateListener(listener);
    }

    public void addAppStateListener(AppStateListener listener) {
        // A null listener is ignored, and so is a duplicate (compared with equals), so each
        // listener is called at most once per notify.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAppStateListener(AppStateListener listener) {
        // Removing a listener that was never added does nothing.
        listeners.remove(listener);
    }

    public void notifySettingChanged(String mainKey, String siteKey) {
        // Listeners run synchronously on the caller's thread, in the order they were added.
        for (AppStateListener listener : listeners) {
            listener.onSettingChanged(mainKey, siteKey);
        }
    }

    public void notifySettingUpgraded(String key, String hasNew) {
        for (AppStateListener listener : listeners) {
            listener.onSettingUpgraded(key, hasNew);
        }
    }

    /**
     * Drops every stored setting, as on a switch to another account.
     */
    public void clear(Context context) {
        // Because every helper shares this file, this also resets the splash time, the user ids,
        // the upgrade flags, the quiet hours and the notification switches to their defaults.
        // apply writes in the background, and no listener is told.
        prefs(context).edit().clear().apply();
    }

    public static class Prefs {
        public static boolean getBoolean(String key, Context context) {
            // A key that was never stored reads as false.
            return prefs(context).getBoolean(key, false);
        }

        public static void putBoolean(String key, boolean value, Context context) {
            prefs(context).edit().putBoolean(key, value).apply();
        }
    }

    public static class SplashConfig {
        private static final String KEY_SHOW_TIME = "splash_show_time";

        public static void saveShowTime(Context context) {
            // Stores the current wall-clock time in milliseconds.
            prefs(context).edit().putLong(KEY_SHOW_TIME, System.currentTimeMillis()).apply();
        }

        public static long getShowTime(Context context) {
            // 0 means the splash was never shown.
            return prefs(context).getLong(KEY_SHOW_TIME, 0L);
        }
    }

    public static class UserPrefs {
        private static final String KEY_CURRENT_USER = "current_user_id";
        private static final String KEY_LATEST_PID = "latest_pid";

        public static String getCurrentUserId(Context context) {
            // "" when no user was stored.
            return prefs(context).getString(KEY_CURRENT_USER, "");
        }

        public static String getSecondaryUserId(Context context) {
            // Reads the same key that saveLatestPid writes.
            return prefs(context).getString(KEY_LATEST_PID, "");
        }

        public static void saveLatestPid(String pid, Context context) {
            prefs(context).edit().putString(KEY_LATEST_PID, pid).apply();
        }
    }

    public static class NetworkUtils {
        private static final String KEY_FORCE_UPGRADE = "force_upgrade";
        private static final String KEY_UPGRADE_AVAILABLE = "upgrade_available";
        private static final String KEY_QUIET_START = "quiet_start_time";
        private static final String KEY_QUIET_END = "quiet_end_time";

        public static boolean isNetworkAvailable(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing connectivity service or no active network both count as offline.
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }

        /**
         * Requests are refused while an upgrade is forced.
         */
        public static boolean isEnabled(Context context) {
            // True until setForceUpgrade(true) is stored, and again after clear.
            return !prefs(context).getBoolean(KEY_FORCE_UPGRADE, false);
        }

        public static void setForceUpgrade(boolean force, Context context) {
            prefs(context).edit().putBoolean(KEY_FORCE_UPGRADE, force).apply();
        }

        public static void setUpgradeAvailable(boolean available, Context context) {
            // The flag is stored either way, but listeners are told only when an upgrade becomes
            // available, with the key "setting" and the value "upgraded".
            prefs(context).edit().putBoolean(KEY_UPGRADE_AVAILABLE, available).apply();
            if (available) {
                getInstance().notifySettingUpgraded("setting", "upgraded");
            }
        }

        public static void setQuietStartTime(String time, Context context) {
            // The value is applied before listeners are told, so a listener that reads
            // getQuietStartTime sees the new time.
            prefs(context).edit().putString(KEY_QUIET_START, time).apply();
            getInstance().notifySettingChanged("setting", "notificationStartTime");
        }

        public static void setQuietEndTime(String time, Context context) {
            // As with the start time, listeners hear "notificationEndTime" after the new value is
            // applied.
            prefs(context).edit().putString(KEY_QUIET_END, time).apply();
            getInstance().notifySettingChanged("setting", "notificationEndTime");
        }

        public static String getQuietStartTime(Context context) {
            // "" when no quiet hours were set.
            return prefs(context).getString(KEY_QUIET_START, "");
        }

        public static String getQuietEndTime(Context context) {
            return prefs(context).getString(KEY_QUIET_END, "");
        }

        // The notification categories are on until switched off; the quiet hours are off.
        public static boolean isRepostEnabled(Context context) {
            return prefs(context).getBoolean("notify_repost", true);
        }

        public static void setRepostEnabled(boolean enabled, Context context) {
            // None of the notification switches tell listeners when they change.
            prefs(context).edit().putBoolean("notify_repost", enabled).apply();
        }

        public static boolean isCommentEnabled(Context context) {
            return prefs(context).getBoolean("notify_comment", true);
        }

        public static void setCommentEnabled(boolean enabled, Context context) {
            prefs(context).edit().putBoolean("notify_comment", enabled).apply();
        }

        public static boolean isLikeEnabled(Context context) {
            return prefs(context).getBoolean("notify_like", true);
        }

        public static void setLikeEnabled(boolean enabled, Context context) {
            prefs(context).edit().putBoolean("notify_like", enabled).apply();
        }

        public static boolean isImMessageEnabled(Context context) {
            return prefs(context).getBoolean("notify_im_message", true);
        }

        public static void setImMessageEnabled(boolean enabled, Context context) {
            prefs(context).edit().putBoolean("notify_im_message", enabled).apply();
        }

        public static boolean isStrangerImEnabled(Context context) {
            return prefs(context).getBoolean("notify_stranger_im", true);
        }

        public static void setStrangerImEnabled(boolean enabled, Context context) {
            prefs(context).edit().putBoolean("notify_stranger_im", enabled).apply();
        }

        public static boolean isFollowEnabled(Context context) {
            return prefs(context).getBoolean("notify_follow", true);
        }

        public static void setFollowEnabled(boolean enabled, Context context) {
            prefs(context).edit().putBoolean("notify_follow", enabled).apply();
        }

        public static boolean isNewPostEnabled(Context context) {
            return prefs(context).getBoolean("notify_new_post", true);
        }

        public static void setNewPostEnabled(boolean enabled, Context context) {
            prefs(context).edit().putBoolean("notify_new_post", enabled).apply();
        }

        public static boolean isScheduledEnabled(Context context) {
            // Unlike the other categories, this one is off until it is switched on.
            return prefs(context).getBoolean("notify_scheduled", false);
        }

        public static void setScheduledEnabled(boolean enabled, Context context) {
            prefs(context).edit().putBoolean("notify_scheduled", enabled).apply();
        }
    }
}
