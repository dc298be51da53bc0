/*
 * Data for a reply-to-reply post, kept as a serializable FeedItem. It holds the ids of the
 * comment, the post's author and the reply, the replied-to user by id and name, and an optional
 * quoted PostContent. It also carries an anonymous flag, a source name, a link url and a video
 * url. VideoForwardPublishTask reads id, authorId, replyId and quote when it builds its request.
 */
package unnamed;

/**
 * A reply to a reply (type 5): id is the comment's, authorId the post's, replyId the reply's;
 * replyTo names the one answered, and quote, when set, is also reposted.
 */
public class VideoForwardDraft extends FeedItem {

    /**
     * Fixed so that serialized drafts still read back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String authorId;
    private boolean anonymous;
    private String sourceName;
    private String linkUrl;
    private String replyToId;
    private String replyToName;
    /**
     * Null when there is nothing to repost; the publish task passes it on as it is.
     */
    private PostContent quote;
    private String replyId;
    private String videoUrl;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getAuthorId() { return authorId; }

    public void setAuthorId(String authorId) { this.authorId = authorId; }

    public boolean isAnonymous() { return anonymous; }

    public void setAnonymous(boolean anonymous) { this.anonymous = anonymous; }

    public String getSourceName() { return sourceName; }

    public void setSourceName(String sourceName) { this.sourceName = sourceName; }

    public String getLinkUrl() { return linkUrl; }

    public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }

    public String getReplyToId() { return replyToId; }

    public void setReplyToId(String replyToId) { this.replyToId = replyToId; }

    public String getReplyToName() { return replyToName; }

    public void setReplyToName(String replyToName) { this.replyToName = replyToName; }

    public PostContent getQuote() { return quote; }

    public void setQuote(PostContent quote) { this.quote = quote; }

    public String getReplyId() { return replyId; }

    public void setReplyId(String replyId) { this.replyId = replyId; }

    public String getVideoUrl() { return videoUrl; }

    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
}
