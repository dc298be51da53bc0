/*
 * Plain serializable data for one comment, nested: children holds replies of the same type, so
 * serializing a comment carries its shown replies along. Each field has a plain accessor, and only
 * addChild does more than store a value.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A comment as the detail page lists it: its id, the post's id, its author, its text with the rich
 * items in it, and the replies shown under it (childrenCount counts them all, shown or not).
 */
public class TextDraftMessage implements Serializable {

    /**
     * Fixes the serial form's version, so instances serialized before a compatible change of the
     * class can still be read.
     */
    private static final long serialVersionUID = 1L;

    private String commentId;
    private String pid;
    private String uid;
    private String nickname;
    private String avatar;
    private String text;
    private List<MediaItem> richItems;
    private long time;
    private long likeCount;
    private boolean liked;
    private boolean pinned;
    private boolean local;
    private boolean hidden;
    private boolean deleted;
    private List<TextDraftMessage> children;
    /**
     * Set only by callers: addChild leaves it unchanged, so it can differ from the size of
     * children.
     */
    private int childrenCount;

    public String getCommentId() { return commentId; }

    public void setCommentId(String commentId) { this.commentId = commentId; }

    public String getPid() { return pid; }

    public void setPid(String pid) { this.pid = pid; }

    public String getUid() { return uid; }

    public void setUid(String uid) { this.uid = uid; }

    public String getNickname() { return nickname; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public String getAvatar() { return avatar; }

    public void setAvatar(String avatar) { this.avatar = avatar; }

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }

    public List<MediaItem> getRichItems() { return richItems; }

    public void setRichItems(List<MediaItem> richItems) { this.richItems = richItems; }

    public long getTime() { return time; }

    public void setTime(long time) { this.time = time; }

    public long getLikeCount() { return likeCount; }

    public void setLikeCount(long likeCount) { this.likeCount = likeCount; }

    public boolean isLiked() { return liked; }

    public void setLiked(boolean liked) { this.liked = liked; }

    public boolean isPinned() { return pinned; }

    public void setPinned(boolean pinned) { this.pinned = pinned; }

    public boolean isLocal() { return local; }

    public void setLocal(boolean local) { this.local = local; }

    public boolean isHidden() { return hidden; }

    public void setHidden(boolean hidden) { this.hidden = hidden; }

    public boolean isDeleted() { return deleted; }

    public void setDeleted(boolean deleted) { this.deleted = deleted; }

    public List<TextDraftMessage> getChildren() { return children; }

    public void setChildren(List<TextDraftMessage> children) { this.children = children; }

    public void addChild(int index, TextDraftMessage child) {
        // Creates the list on first use, so a comment read without replies can still take one;
        // addChild(0, reply) then gives a one-item list.
        if (children == null) children = new ArrayList<>();
        // index must lie between 0 and the list's current size, or List.add throws
        // IndexOutOfBoundsException.
        children.add(index, child);
    }

    public int getChildrenCount() { return childrenCount; }

    public void setChildrenCount(int childrenCount) { this.childrenCount = childrenCount; }
}
