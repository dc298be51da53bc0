/*
 * Comment entry that extends FeedItem with an author id, the id and name of the comment being
 * replied to, an anonymous flag and optional quoted content, all read by CommentPublishTask.
 */
package unnamed;

public class CommentItem extends FeedItem {

    private static final long serialVersionUID = -6621350725870592911L;

    private boolean anonymous;
    private String authorId;
    private String replyToId;
    private String replyToName;
    /**
     * Null or empty text makes CommentPublishTask fall back to the plain body.
     */
    private PostContent quoteText;

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public PostContent getQuoteText() {
        return quoteText;
    }

    public void setQuoteText(PostContent quoteText) {
        this.quoteText = quoteText;
    }

    public String getReplyToId() {
        return replyToId;
    }

    public void setReplyToId(String replyToId) {
        this.replyToId = replyToId;
    }

    public String getReplyToName() {
        return replyToName;
    }

    public void setReplyToName(String replyToName) {
        this.replyToName = replyToName;
    }
}
