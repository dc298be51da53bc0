package unnamed;

import com.quadetec.zensarex.MyApplication;

/**
 * The texts that go with a shared post.
 */
public class ShareHelper {

    public static String getTitle(ChatSession feed) {
        return feed.getNickname();
    }

    public static String getDescription(ChatSession feed) {
        return getContent(feed);
    }

    public static String getContent(ChatSession feed) {
        return feed.getText() == null ? "" : feed.getText();
    }

    /** The app's store page, which sharing the app sends. */
    public static String getShareUrl() {
        return "https://play.google.com/store/apps/details?id=" + MyApplication.getAppContext().getPackageName();
    }
}
