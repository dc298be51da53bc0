package unnamed;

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
}
