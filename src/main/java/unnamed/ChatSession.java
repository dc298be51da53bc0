/*
 * A serializable post record whose public fields are filled from the server. Many getters are
 * aliases, so id, uid, text, trackInfo and createdTime can each be read under several names. Only
 * setLiked enforces a rule, keeping likeCount and likeStatus consistent. liking is transient, so
 * it is not carried when the object is serialized.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * One post of a feed as the server sends it: author, text, counts and like state. Subclasses add
 * the pictures, video, link, poll or reposted post.
 */
public class ChatSession implements Serializable {

    public String id;
    public String text;
    public String title;
    public String target;
    public String uid;
    public String nickname;
    public String nicknameTag;
    public String avatarUrl;
    public int avatarVerifiedType;
    public String translation;
    public String language;
    public long likeCount;
    public long commentCount;
    public long repostCount;
    /**
     * 1 means liked; isLiked tests for exactly 1, so any other value reads as not liked.
     */
    public int likeStatus;
    public long createdTime;
    public int type;
    public boolean trending;
    public boolean deleted;
    public int position;
    public String trackInfo;
    public List<MediaItem> mediaItems;
    /** Whether the signed-in user blocked the author, and follows the author. */
    public boolean block;
    public boolean followed;
    public boolean read;
    /** A like of this post is on its way to the server. */
    public transient boolean liking;

    /**
     * getPid, getItemId, getFeedId and getId all read the same field, so setId changes what each
     * returns.
     */
    public String getPid() {
        return id;
    }

    public String getItemId() {
        return id;
    }

    public String getSource() {
        return trackInfo;
    }

    /** Played time of the post's media; posts here carry none. */
    public long getDuration() {
        // Returns 0 even when mediaItems is set; subclasses may override it.
        return 0L;
    }

    public String getFeedId() {
        return id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNicknameTag() {
        return nicknameTag;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getAvatarVerifiedType() {
        return avatarVerifiedType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the same text as getText; the translation is kept in its own field.
     */
    public String getOriginalText() {
        return text;
    }

    public String getTranslation() {
        return translation;
    }

    public String getLanguage() {
        return language;
    }

    public long getLikeCount() {
        return likeCount;
    }

    /**
     * Widens the int status to long.
     */
    public long getLikeStatus() {
        return likeStatus;
    }

    public boolean isLiked() {
        return likeStatus == 1;
    }

    /**
     * A like counts once: liking an unliked post adds one to its count, unliking takes it off.
     */
    public void setLiked(boolean liked) {
        // For example, with likeCount 10, setLiked(true) on an unliked post gives 11, a second
        // call leaves 11, and setLiked(false) then gives 10.
        if (liked != isLiked()) {
            likeCount += liked ? 1 : -1;
        }
        // The status is written even when unchanged, so any other stored value becomes 0 or 1.
        likeStatus = liked ? 1 : 0;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public long getRepostCount() {
        return repostCount;
    }

    public void setRepostCount(long repostCount) {
        this.repostCount = repostCount;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    /**
     * Reads the same field as getCreatedTime.
     */
    public long getTimestamp() {
        return createdTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isTrending() {
        return trending;
    }

    public boolean isBlock() {
        return block;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isLiking() {
        return liking;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public int getPosition() {
        return position;
    }

    public String getTrackInfo() {
        return trackInfo;
    }

    public List<MediaItem> getMediaItems() {
        return mediaItems;
    }
}
