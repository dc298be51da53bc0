/*
 * Extends ChatSession with repost fields, and with setters that write into inherited fields under
 * other names. content holds the reposted post, and getContent and getSourceSession both return
 * it. The deleted flag lives on content itself, so without content isRootDeleted is false and
 * setRootDeleted does nothing.
 */
package unnamed;

/**
 * A repost: its own text and counts, and the reposted post as its content. A deleted original
 * comes with deleted set on the content.
 */
public class ForwardDraftMessage extends ChatSession {
    /**
     * Set by HomeFeedSource.parse after conversion, to the ChatSession subclass that the
     * original's own type picks.
     */
    public ChatSession content;
    public String summary;
    public String extra;
    public String source;
    public boolean local;
    public boolean pinned;
    public boolean attached;

    /**
     * These setters fill ChatSession's own fields: nickname, createdTime, uid, avatarUrl and
     * likeCount.
     */
    public void setNickname(String nickname) { this.nickname = nickname; }

    public void setTime(long time) { this.createdTime = time; }

    public void setUserId(String userId) { this.uid = userId; }

    public void setAvatar(String avatar) { this.avatarUrl = avatar; }

    public void setLikeCount(long likeCount) { this.likeCount = likeCount; }

    public void setSummary(String summary) { this.summary = summary; }

    public void setExtra(String extra) { this.extra = extra; }

    public void setSource(String source) { this.source = source; }

    public void setLocal(boolean local) { this.local = local; }

    public void setPinned(boolean pinned) { this.pinned = pinned; }

    public boolean isAttached() { return attached; }

    public void setAttached(boolean attached) { this.attached = attached; }

    /** The reposted post. */
    public void setSession(ChatSession session) { this.content = session; }

    /** Whether the reposted post was deleted. */
    public boolean isRootDeleted() {
        return content != null && content.deleted;
    }

    /**
     * Writes to the shared content object, so every holder of that same ChatSession sees the
     * change.
     */
    public void setRootDeleted(boolean deleted) {
        if (content != null) {
            content.deleted = deleted;
        }
    }

    public ChatSession getContent() {
        return content;
    }

    public ChatSession getSourceSession() {
        return content;
    }
}
