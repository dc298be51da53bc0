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
        avatar.setImageURI(TextUtils.isEmpty(url) ? null : url);
    }

    /**
     * Shows a user's name, followed by their name tag when they have one.
     */
    public static void showName(TextView nameView, String nickname, String tag) {
        nameView.setText(TextUtils.isEmpty(tag) ? nickname : nickname + " " + tag);
    }
}
