/*
 * Static helpers that fill avatar and name views and hold a few app-wide values. The vip and level
 * arguments never change what the view shows. The name helpers all set plain text, and only
 * showName appends anything. pendingAvatarPath is the only stored value with a setter.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import com.quadetec.zensarex.commonui.widget.VipAvatar;

/**
 * Puts users' pictures into their avatar views.
 */
public class AvatarLoader {

    /**
     * Shows url in avatar, or clears it when there is none.
     */
    public static void load(VipAvatar avatar, String url, int vip) {
        // An empty or null URL passes null, which clears the image instead of loading a blank
        // address.
        avatar.setImageURI(TextUtils.isEmpty(url) ? null : url);
    }

    /**
     * Shows a user's name, followed by their name tag when they have one.
     */
    public static void showName(TextView nameView, String nickname, String tag) {
        // A tag is joined with one space, so the nickname "A" with the tag "B" shows as "A B"; an
        // empty tag leaves the nickname alone.
        nameView.setText(TextUtils.isEmpty(tag) ? nickname : nickname + " " + tag);
    }

    /**
     * Shows a user's nickname in a name view.
     */
    public static void showNickName(TextView nameView, String nickName, int vip) {
        nameView.setText(nickName);
    }

    /**
     * Shows a user's nickname; the name icon, a picture, is not drawn into the text.
     */
    public static void load(TextView nameView, String nameIcon, String nickName) {
        nameView.setText(nickName);
    }

    /**
     * Shows a user's nickname in a name view; the level decides only the header art, not the text.
     */
    public static void setNickName(TextView nameView, int level, String nickName) {
        nameView.setText(nickName);
    }

    /** The label of a verified (VIP) account, or an empty one for an ordinary account. */
    public static String getVipLabel(int vip) {
        // Any positive vip value gets the same localized label, whatever its size; zero or a
        // negative value gives an empty string.
        return vip > 0 ? LocalizedStrings.getString(LocalizedStrings.Module.USER, "user_main_verify") : "";
    }

    /** The report page for a profile; none is set in this build. */
    public static String getProfileBaseUrl() {
        return profileBaseUrl;
    }

    /**
     * These fields are private and nothing in this class assigns profileBaseUrl or webUrl, so
     * their getters return null.
     */
    private static String profileBaseUrl;
    private static String pendingAvatarPath;
    private static String webUrl;

    /** The local picture of an avatar upload still under way, or null. */
    public static String getPendingAvatarPath() {
        return pendingAvatarPath;
    }

    public static void setPendingAvatarPath(String path) {
        // Null may be passed to say no upload is pending; the value is shared across the whole
        // process.
        pendingAvatarPath = path;
    }

    /** The web page that the Mine tab opens when it is left; none is set in this build. */
    public static String getWebUrl() {
        return webUrl;
    }
}
