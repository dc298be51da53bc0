package unnamed;

/**
 * A repost: its own text and counts, and the reposted post as its content. A deleted original
 * comes with deleted set on the content.
 */
public class ForwardDraftMessage extends ChatSession {
    public ChatSession content;

    public ChatSession getContent() {
        return content;
    }

    public ChatSession getSourceSession() {
        return content;
    }
}
