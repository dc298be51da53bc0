/*
 * Static helpers that build share texts from a ChatSession, the store-page address from the app's
 * package name, and a profile address from ApiConfig's host.
 */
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
        // A null text becomes the empty string, so callers can concatenate the result safely.
        // getDescription returns the same value.
        return feed.getText() == null ? "" : feed.getText();
    }

    /** The picture that goes with a shared post: its first picture, if it has any. */
    public static String getShareImage(ChatSession feed) {
        // Only a PicFeed with at least one picture yields a url. Everything else returns null,
        // which callers must handle.
        if (feed instanceof PicFeed && !((PicFeed) feed).getPics().isEmpty()) {
            return ((PicFeed) feed).getPics().get(0).getUrl();
        }
        return null;
    }

    /** The app's store page, which sharing the app sends. */
    public static String getShareUrl() {
        return "https://play.google.com/store/apps/details?id=" + MyApplication.getAppContext().getPackageName();
    }

    /** The web page of a user's profile, which sharing a profile sends. */
    public static String buildProfileUrl(SortableItem user) {
        // The path is appended to getHost() with no separator, so getHost() has to end with "/"
        // for the address to read correctly.
        return ApiConfig.getHost() + "h5/profile?uid=" + user.getUid();
    }
}
