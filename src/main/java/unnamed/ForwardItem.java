/*
 * Draft for forwarding an existing post. It adds the ChatSession whose pid becomes the repost id,
 * anonymous and attached flags, and an optional source name, all read by ForwardPublishTask except
 * the attached flag.
 */
package unnamed;

public class ForwardItem extends LocatedDraft {

    private static final long serialVersionUID = 5061614809469269794L;

    private ChatSession media;
    private boolean attached;
    private boolean anonymous;
    /**
     * When empty, ForwardPublishTask sends the repost id as the source instead.
     */
    private String sourceName;

    public ChatSession getMedia() {
        return media;
    }

    public void setMedia(ChatSession media) {
        this.media = media;
    }

    public boolean isAttached() {
        return attached;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
}
