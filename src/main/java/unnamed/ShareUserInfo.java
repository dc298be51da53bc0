/*
 * Immutable holder of an avatar url, a nick and a content text, all public final fields set once
 * in the constructor.
 */
package unnamed;

/**
 * The author shown with a share.
 */
public class ShareUserInfo {

    public final String avatarUrl;
    public final String nick;
    public final String content;

    public ShareUserInfo(String avatarUrl, String nick, String content) {
        this.avatarUrl = avatarUrl;
        this.nick = nick;
        this.content = content;
    }
}
