/*
 * Static answers about the app and its user, read from the package manager and the account
 * manager.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.quadetec.zensarex.MyApplication;

import java.util.UUID;

/**
 * What the app says about itself in requests and records: its id, version, the source it stamps
 * on posts, fresh ids for local items, and whether the user has an account.
 */
public class AppInfo {
    private static final String SOURCE = "android";

    /** The app's package name. */
    public static String getAppId() {
        return MyApplication.getAppContext().getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // "" when the package info can't be read.
            return "";
        }
    }

    public static String getSource() {
        return SOURCE;
    }

    /** A new unique id, 32 hex digits. */
    public static String generateId() {
        // A random UUID has 36 characters; removing its 4 hyphens leaves 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 1 for a signed-in user, 0 for a visitor: requests sent without the token tell the server
     * this way.
     */
    public static int getUserType(Context context) {
        // The answer comes from AccountManager alone; the context is not read.
        return AccountManager.getInstance().isLogin() ? 1 : 0;
    }
}
